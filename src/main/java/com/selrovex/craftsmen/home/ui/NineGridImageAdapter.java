/*
 * RecyclerView adapter in which each row is a nine-grid of images filled from one ImageUrlBean,
 * using its URL list and span type. The show style picks the row layout, and a Picasso-backed grid
 * adapter draws each cell with rounded corners. A tap on a cell opens PictureSelector's external
 * preview of that row's images. The preview only opens when the activity constructor with a
 * picture style was used. It leaves out a fixed placeholder URL and shifts the tapped index to
 * match.
 */
package com.selrovex.craftsmen.home.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.ItemImageLongClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.picasso.PicassoRoundTransform;
import com.selrovex.craftsmen.common.picture.GlideEngine;
import com.selrovex.craftsmen.home.bean.ImageUrlBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageAdapter extends RecyclerView.Adapter<NineGridImageAdapter.ImageViewHolder> {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<ImageUrlBean> imageUrlList;
    /**
     * Only 1 selects the fill layout; every other value falls back to the grid layout.
     */
    private int mShowStyle; //0 == 宫格布局，保持图片比例, 1==填充
    private PictureParameterStyle mPictureParameterStyle;

    /**
     * Adapter-wide flag shared by all holders; it is reset and recomputed on every tap, so it only
     * describes the row last tapped.
     */
    private boolean hasPlaceHolder = false;


    /**
     * This constructor leaves mActivity and mPictureParameterStyle null, so taps never open a
     * preview.
     */
    public NineGridImageAdapter(Context context, List<ImageUrlBean> list, int type) {
        this.imageUrlList = list;
        mInflater = LayoutInflater.from(context);
        this.mShowStyle = type;
    }

    public NineGridImageAdapter(Activity activity, List<ImageUrlBean> list, int type, PictureParameterStyle pictureParameterStyle) {
        this.mActivity = activity;
        this.imageUrlList = list;
        mInflater = LayoutInflater.from(activity);
        this.mShowStyle = type;
        this.mPictureParameterStyle = pictureParameterStyle;
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mShowStyle == 1) {
            return new ImageViewHolder(mInflater.inflate(R.layout.item_image_fill_style, parent, false));
        } else {
            return new ImageViewHolder(mInflater.inflate(R.layout.item_image_grid_style, parent, false));
        }
    }



    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The list is kept by reference, so a caller that changes it must notify the adapter
        // before the next bind.
        ImageUrlBean bean = imageUrlList.get(position);
        holder.bind(bean);
    }

    @Override
    public int getItemCount() {
        return imageUrlList.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Typed as String because each image is addressed by its URL.
         */
        private NineGridImageView<String> mNglContent;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // mAdapter is a field initializer, which Java runs before this constructor body, so it
            // is already set here.
            mNglContent = (NineGridImageView) itemView.findViewById(R.id.ngl_images);
            mNglContent.setAdapter(mAdapter);
            mNglContent.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // A null style means the first constructor was used; the tap is then ignored.
                    if (null != mPictureParameterStyle) {
                        List<LocalMedia> mLocalMedia = new ArrayList<>();
                        hasPlaceHolder = false;
                        for (int i = 0; i < list.size(); i++) {
                            // Entries equal to the placeholder URL are left out of the preview
                            // list and set hasPlaceHolder for this tap.
                            if ("https://pic4.zhimg.com/02685b7a5f2d8cbf74e1fd1ae61d563b_xll123.jpg".equals(list.get(i))) {
                                hasPlaceHolder = true;
                            } else {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(list.get(i));
                                mLocalMedia.add(localMedia);
                            }
                        }
                        // If every URL was the placeholder, or the list was empty, there is
                        // nothing to preview.
                        if (!CollectionUtil.isEmpty(mLocalMedia)) {
                            /**
                             * 外部预览图片
                             */
                            // The placeholder sits at index 2; the images after it are one
                            // further on in the grid than in the preview list.
                            if (hasPlaceHolder && index == 2) {
                                return;
                            }
                            // Example: a grid of a, b, placeholder, c and a tap on index 3 give
                            // the preview list a, b, c and start position 2, which is c.
                            PictureSelector.create(mActivity)
                                    .setPictureStyle(mPictureParameterStyle)
                                    .isNotPreviewDownload(false)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(hasPlaceHolder && index > 2 ? index - 1 : index, mLocalMedia);
                        }
                    }
                }
            });
            mNglContent.setItemImageLongClickListener(new ItemImageLongClickListener<String>() {
                @Override
                public boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {
                    // Returning true consumes the long press, so nothing else reacts to it.
                    return true;
                }
            });
        }

        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Each cell loads its URL through Picasso, rounded with radius 5 and scaled to fit
                // the ImageView.
                Picasso.with(context).load(s).transform(new PicassoRoundTransform(5)).fit().into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            }


            @Override
            protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {
                return true;
            }
        };

        public void bind(ImageUrlBean bean) {
            // Hands the bean's URL list and span type to the grid view, which shows them through
            // mAdapter.
            mNglContent.setImagesData(bean.getImgUrlList(), bean.getmSpanType());
        }
    }
}
