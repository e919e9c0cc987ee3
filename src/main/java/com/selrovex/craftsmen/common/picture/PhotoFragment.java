/*
 * Fragment showing a four-column grid of picked images, followed by an add cell while the count is
 * below the limit. Tapping the add cell checks storage permission and opens PictureSelector with
 * the current picks, and the returned list replaces selectList. Deleting a cell removes that item
 * from selectList. Both paths end in changed(), which refreshes the grid and passes the list to
 * the host if it implements OnImageCallBackListener. selectList is saved to and restored from the
 * instance state bundle, so the picks survive recreation.
 */
package com.selrovex.craftsmen.common.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.picture.listener.OnImageCallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片九宫格：已选图片（可删除）加一个添加格，添加格打开PictureSelector相册。
 * 参数 "selectMode"：PictureConfig.MULTIPLE（默认，最多9张）或 SINGLE（1张）。
 * 每次增删后把当前图片列表交给宿主Activity（OnImageCallBackListener）。
 * 没有存储权限时向宿主Activity申请（请求码1，宿主在onRequestPermissionsResult里处理）。
 */
public class PhotoFragment extends Fragment {

    /**
     * Limit for MULTIPLE mode; maxNum() returns 1 in SINGLE mode instead.
     */
    private static final int MAX_NUM = 9;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private int selectMode;
    /**
     * Shared by the adapter, the gallery call and the listener, and replaced as a whole when a
     * gallery result arrives, not merged.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PhotoAdapter adapter;
    /**
     * Stays null when the host does not implement the interface, and changed() then only refreshes
     * the grid.
     */
    private OnImageCallBackListener listener;

    public PhotoFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnImageCallBackListener) {
            listener = (OnImageCallBackListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any mode other than SINGLE gets the nine-image limit from maxNum().
        selectMode = getArguments() == null ? PictureConfig.MULTIPLE
                : getArguments().getInt("selectMode", PictureConfig.MULTIPLE);
        // Restores the picks saved in onSaveInstanceState, and otherwise keeps the empty list.
        if (savedInstanceState != null && PictureSelector.obtainSelectorList(savedInstanceState) != null) {
            selectList = PictureSelector.obtainSelectorList(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_photo, container, false);
        // Four columns, with every cell inflated from item_photo.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private int maxNum() {
        return selectMode == PictureConfig.SINGLE ? 1 : MAX_NUM;
    }

    /**
     * 打开相册（已选的图片带入相册保持选中）
     */
    private void openGallery() {
        Activity activity = requireActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request goes to the activity, so the result arrives in the activity's
            // onRequestPermissionsResult and not here.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            // The gallery does not open on this tap, so after granting permission the user taps
            // add again.
            return;
        }
        // Starting from the fragment with CHOOSE_REQUEST routes the result to onActivityResult
        // below. selectionData pre-checks the current picks, so the returned list is the whole
        // selection.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureStyle(PictureSelectorStyleUtil.getPictureParameterStyle(activity))
                .selectionMode(selectMode)
                .maxSelectNum(maxNum())
                .isCamera(true)
                .isCompress(true)
                .selectionData(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current list untouched.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            changed();
        }
    }

    private void changed() {
        // A full refresh is used because both the item count and the add cell's position can
        // shift.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onImageShowFinished(selectList);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate through PictureSelector.obtainSelectorList.
        PictureSelector.saveSelectorList(outState, selectList);
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The add cell shows only below the limit: with 3 of 9 picked there are 4 cells, with
            // 9 picked there are 9 cells and no add cell, and in SINGLE mode one pick hides it.
            return selectList.size() < maxNum() ? selectList.size() + 1 : selectList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is the slot right after the last photo, and when the list is full no
            // position equals its size.
            return position == selectList.size() ? TYPE_ADD : TYPE_PHOTO;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            // One plain holder serves both view types, and the child views are looked up at bind
            // time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ImageView photoImg = holder.itemView.findViewById(R.id.photo_img);
            View deleteImg = holder.itemView.findViewById(R.id.photo_delete_img);
            if (getItemViewType(position) == TYPE_ADD) {
                deleteImg.setVisibility(View.GONE);
                // Glide is scoped to the fragment, so loads stop with the fragment's lifecycle.
                GlideApp.with(PhotoFragment.this).load(R.mipmap.mine_evaluate_upload).into(photoImg);
                photoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                    }
                });
                return;
            }
            LocalMedia media = selectList.get(position);
            // Prefers the compressed file when compression has run, since the gallery is opened
            // with isCompress(true).
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            GlideApp.with(PhotoFragment.this).load(path).centerCrop().into(photoImg);
            // Clears any click listener left from when this recycled holder showed the add cell.
            photoImg.setOnClickListener(null);
            deleteImg.setVisibility(View.VISIBLE);
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, because the bind-time
                    // position can be stale after earlier removals. The range check skips
                    // NO_POSITION (-1) and out-of-range indexes.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < selectList.size()) {
                        selectList.remove(index);
                        changed();
                    }
                }
            });
        }
    }
}
