/*
 * Lets a craftsman view and edit a profile of hobby tags, a constellation, a description of up to
 * 200 characters, an avatar and up to nine gallery photos. setView binds the views, builds the
 * HTTP client and the nine photo slots, and then loads the current profile to fill the widgets. A
 * new avatar or gallery photo is compressed to a Base64 bitmap and posted to the face-recognition
 * endpoint (type 1 for the avatar, 2 for a gallery photo), and it is taken into the screen only
 * when the reply has code 1. Gallery state lives in three lists kept in step slot by slot, plus
 * showedPhotoCount, which the add, delete and preview handlers all read and change. submitAction
 * checks the fields and posts them joined into strings; the activity is registered on EventBus in
 * setView and unregistered in onDestroy.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.selrovex.base.utils.Base64Util;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.DpToPx;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.base.widget.CustomScrollView;
import com.selrovex.base.widget.LoadingDialog;
import com.selrovex.base.widget.flowlayout.FlowLayout;
import com.selrovex.base.widget.flowlayout.TagAdapter;
import com.selrovex.base.widget.flowlayout.TagFlowLayout;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideEngine;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.picture.PictureSelectorStyleUtil;
import com.selrovex.craftsmen.common.utils.ScreenUtils;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.ConstellationPop;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.mine.bean.HobbyBean;
import com.selrovex.craftsmen.mine.bean.IntroductionBean;
import com.tamic.novate.Novate;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*个人简介*/
public class MyIntroductionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.desc_et)
    EditText descEt;
    @BindView(R.id.desc_count_tv)
    TextView descCountTv;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.image_layout2)
    LinearLayout imageLayout2;
    @BindView(R.id.image_layout3)
    LinearLayout imageLayout3;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    private Gson gson;
    private CustomApi customApi;
    private Novate novate;
    private LoadingDialog loadingProgressDialog;
    private ConstellationPop constellationPop;
    private IntroductionBean mIntroductionBean;
    /**
     * Holds the server avatar string after loading, or the Base64 of a newly accepted avatar;
     * submitAction refuses to post while it is empty.
     */
    private String avatarImgString = "";
    /**
     * Rebuilt from photoStrings on each submit, so values from an earlier attempt never carry
     * over.
     */
    private String galleryImgString = "";
    /**
     * Request codes that onActivityResult uses to tell the avatar picker's result from the gallery
     * picker's.
     */
    private static int AVATAR_REQUEST = 3;
    private static int PHOTO_REQUEST = 5;
    private PictureParameterStyle mPictureParameterStyle;

    @BindView(R.id.image_1)
    ImageView imageView1;
    @BindView(R.id.image_2)
    ImageView imageView2;
    @BindView(R.id.image_3)
    ImageView imageView3;
    @BindView(R.id.image_4)
    ImageView imageView4;
    @BindView(R.id.image_5)
    ImageView imageView5;
    @BindView(R.id.image_6)
    ImageView imageView6;
    @BindView(R.id.image_7)
    ImageView imageView7;
    @BindView(R.id.image_8)
    ImageView imageView8;
    @BindView(R.id.image_9)
    ImageView imageView9;
    @BindView(R.id.delete_1)
    ImageView delete1;
    @BindView(R.id.delete_2)
    ImageView delete2;
    @BindView(R.id.delete_3)
    ImageView delete3;
    @BindView(R.id.delete_4)
    ImageView delete4;
    @BindView(R.id.delete_5)
    ImageView delete5;
    @BindView(R.id.delete_6)
    ImageView delete6;
    @BindView(R.id.delete_7)
    ImageView delete7;
    @BindView(R.id.delete_8)
    ImageView delete8;
    @BindView(R.id.delete_9)
    ImageView delete9;

    /**
     * The twelve constellation names handed to the popup, together with the text currently shown.
     */
    List<String> constellationData = Arrays.asList("摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座");
    /**
     * Hobby names in server order; a tag's position in the flow layout indexes into this list.
     */
    List<String> hobbyList = new ArrayList<>();

    /**
     * Only paints the initial selection when the adapter builds its views; later tag taps do not
     * update it.
     */
    private ArrayList<Integer> preSelectPos = new ArrayList<>();//已选中爱好的位置
    /**
     * The live selection: tag taps add or remove names here, and submitAction joins it into the
     * hobby parameter.
     */
    private ArrayList<String> preSelectHobby = new ArrayList<>();//已选中爱好

    /**
     * Its width and height are set to 540 by 960 in setView before any compression runs.
     */
    Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions();
    /**
     * One Photo per filled gallery slot, in slot order; its size drives removePhoto and the
     * three-photo minimum on submit.
     */
    private List<Photo> allPhotoList = new ArrayList<>();
    /**
     * The upload value for each slot: the server string for photos loaded at start, or the Base64
     * text for photos added on this screen.
     */
    private List<String> photoStrings = new ArrayList<>();

    /**
     * Preview list passed to PictureSelector, kept in the same order as allPhotoList.
     */
    private List<LocalMedia> multiImageList = new ArrayList<>();
    /**
     * Number of filled slots, which is also the index of the next empty slot; for example, with
     * four photos the next one goes into slot index 4.
     */
    private int showedPhotoCount = 0;
    /**
     * The nine slot images and their delete icons, in slot order, filled by addImageViews.
     */
    private List<ImageView> showImageViews = new ArrayList<>();
    private List<ImageView> deleteImageViews = new ArrayList<>();

    /**
     * Order matters: views are bound before use, and addImageViews runs before getIntroductionInfo
     * because the response fills the slot lists.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_my_introduction);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
        // The loading dialog cannot be cancelled and shows no message; showProgressDialog and
        // closeProgressLoading control it.
        loadingProgressDialog = new LoadingDialog.Builder(MyIntroductionActivity.this).setCancelable(false).setShowMessage(false).create();
        constellationPop = new ConstellationPop(this);
        descEt.addTextChangedListener(textWatcher2);
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // The help page opens only after the profile has loaded, because its URL comes
                // from the response.
                if (mIntroductionBean == null) {
                    return;
                }
                startActivity(new Intent(MyIntroductionActivity.this, JsWebviewActivity.class)
                        .putExtra("appFromPage", "mine")
                        .putExtra("url", mIntroductionBean.getIntroduce_help_url()));
            }
        });

        compressOptions.width = 540;
        compressOptions.height = 960;
        addImageViews();
        mPictureParameterStyle = PictureSelectorStyleUtil.getPictureParameterStyle(this);
        // Each photo row is as tall as one third of the width left after 70dp; for example, on a
        // 1080px screen at density 3, 70dp is 210px, so each row is (1080 - 210) / 3 = 290px.
        int imageWidth = (ScreenUtils.getScreenWidth() - DpToPx.dip2px(this, 70)) / 3;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        layoutParams1.height = imageWidth;
        imageLayout.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageLayout2.getLayoutParams();
        layoutParams2.height = imageWidth;
        imageLayout2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageLayout3.getLayoutParams();
        layoutParams3.height = imageWidth;
        imageLayout3.setLayoutParams(layoutParams3);
        // A tap toggles the hobby by name in preSelectHobby and repaints the tapped view by hand
        // with the same styles the adapter uses; returning true marks the tap as handled.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView textTv = view.findViewById(R.id.text_tv);
                ImageView checkImg = view.findViewById(R.id.check_img);
                String hobbyString = hobbyList.get(position);
                if (preSelectHobby.contains(hobbyString)) {
                    preSelectHobby.remove(hobbyString);
                    textTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    textTv.setTextColor(getResources().getColor(R.color.colorText33));
                    checkImg.setVisibility(View.GONE);
                } else {
                    preSelectHobby.add(hobbyString);
                    textTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected));
                    textTv.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                    checkImg.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // Runs last, after the slot lists and the flow layout listener are ready.
        getIntroductionInfo();

    }

    /*获取个人简介*/
    private void getIntroductionInfo() {
        // Sends a GET with no parameters; only a reply with code 1 is used, and its list field is
        // parsed a second time into IntroductionBean.
        Map<String, Object> params = new HashMap<>();
        novate.rxGet(Urls.CraftsmanIntroduce, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                LogUtils.i(s);
                CommonResultsBean commonResultsBean = gson.fromJson(s, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    mIntroductionBean = gson.fromJson(commonResultsBean.getList(), IntroductionBean.class);
                    if (mIntroductionBean != null) {
                        ArrayList<HobbyBean> hobbyBeanArrayList = mIntroductionBean.getHobby();
                        showHobbyData(hobbyBeanArrayList);
                        // Dark text when a constellation is already set, grey when it is empty.
                        if (!TextUtils.isEmpty(mIntroductionBean.getConstellation())) {
                            constellationTv.setTextColor(getResources().getColor(R.color.colorText33));
                        } else {
                            constellationTv.setTextColor(getResources().getColor(R.color.colorText99));
                        }
                        constellationTv.setText(mIntroductionBean.getConstellation());
                        // Setting the text also fires textWatcher2, which rewrites the counter for
                        // any length up to 200.
                        descEt.setText(mIntroductionBean.getDesc());
                        if (!TextUtils.isEmpty(mIntroductionBean.getDesc())){
                            descCountTv.setText(mIntroductionBean.getDesc().length() + "/200");
                        }
                        GlideApp.with(MyIntroductionActivity.this).load(mIntroductionBean.getAvator()).into(headImg);
                        // A loaded avatar counts as present, so submitting without changing it
                        // passes the avatar check.
                        avatarImgString = mIntroductionBean.getAvator();
                        ArrayList<String> imgStringList = mIntroductionBean.getImgs();
                        // For example, twelve URLs give Photo objects for the first nine only,
                        // since the loop stops at i == 9.
                        if (!CollectionUtil.isEmpty(imgStringList)) {
                            List<Photo> photoList = new ArrayList<>();
                            // 最多显示9张
                            for (int i = 0; i < imgStringList.size() && i != 9; i++) {
                                // Only the path is filled in; the other Photo fields stay null or
                                // zero because just the path is read later.
                                photoList.add(new Photo(null, null, imgStringList.get(i), 0, 0, 0, 0, 0, null));
                            }
                            // Starts at slot 0 with flag 0, so photoStrings stores these server
                            // strings as they are, with no re-encoding.
                            showSelectPhotos(photoList, 0);
                        }
                    }
                }
            }

            // A failed load is only logged and the widgets keep their layout defaults.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Turns the hobby beans into names and records the checked ones; for example, A (checked), B
     * and C (checked) give positions [0, 2] and names [A, C].
     */
    private void showHobbyData(ArrayList<HobbyBean> hobbyBeanArrayList) {
        hobbyList.clear();
        for (int i = 0; i < hobbyBeanArrayList.size(); i++) {
            HobbyBean hobbyBean = hobbyBeanArrayList.get(i);
            hobbyList.add(hobbyBean.getName());
            if (hobbyBean.getIs_checked() == 1) {
                preSelectPos.add(i);
                preSelectHobby.add(hobbyBean.getName());
            }
        }
        // The limit equals the number of tags, so every hobby can be selected at once.
        flowLayout.setMaxSelectCount(hobbyList.size());
        TagAdapter<String> tagAdapter = new TagAdapter<String>(hobbyList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag view is inflated with the flow layout as parent but not attached,
                // leaving attachment to the flow layout.
                RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(MyIntroductionActivity.this).inflate(R.layout.item_flow_hobby,
                        flowLayout, false);
                TextView textTv = linearLayout.findViewById(R.id.text_tv);
                ImageView checkImg = linearLayout.findViewById(R.id.check_img);
                textTv.setText(s);
                if (preSelectPos.contains(position)) {
                    textTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected));
                    textTv.setTextColor(getResources().getColor(R.color.colorTextOrangePercent));
                    checkImg.setVisibility(View.VISIBLE);
                } else {
                    textTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    textTv.setTextColor(getResources().getColor(R.color.colorText33));
                    checkImg.setVisibility(View.GONE);
                }
                return linearLayout;
            }
        };
        // setSelectedList follows setAdapter so the flow layout's own selection matches the
        // positions painted in getView.
        flowLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(preSelectPos);
    }

    /**
     * List index i maps to slot i + 1 in the layout, which the add, remove and preview code all
     * rely on.
     */
    private void addImageViews() {
        showImageViews.add(imageView1);
        showImageViews.add(imageView2);
        showImageViews.add(imageView3);
        showImageViews.add(imageView4);
        showImageViews.add(imageView5);
        showImageViews.add(imageView6);
        showImageViews.add(imageView7);
        showImageViews.add(imageView8);
        showImageViews.add(imageView9);
        deleteImageViews.add(delete1);
        deleteImageViews.add(delete2);
        deleteImageViews.add(delete3);
        deleteImageViews.add(delete4);
        deleteImageViews.add(delete5);
        deleteImageViews.add(delete6);
        deleteImageViews.add(delete7);
        deleteImageViews.add(delete8);
        deleteImageViews.add(delete9);

    }


    /**
     * Text over 200 characters only shows a toast: the text is not cut, and the counter keeps its
     * last value, such as 200/200.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int count = s.length();
            if (count > 200) {
                ToastUtil.showToast("简介不能超过200个字");
            } else {
                descCountTv.setText(count + "/200");
            }
        }
    };

    /**
     * Slots 1 to 8 open a preview, which showImageGallery ignores for empty slots; slot 9 is also
     * the add button until a ninth photo fills it.
     */
    @OnClick({R.id.head_img, R.id.constellation_ll, R.id.submit_tv, R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4,
            R.id.image_5, R.id.image_6, R.id.image_7, R.id.image_8, R.id.image_9,
            R.id.delete_rl_1, R.id.delete_rl_2, R.id.delete_rl_3, R.id.delete_rl_4, R.id.delete_rl_5,
            R.id.delete_rl_6, R.id.delete_rl_7, R.id.delete_rl_8, R.id.delete_rl_9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_img:
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                        .start(AVATAR_REQUEST);
                break;
            case R.id.constellation_ll:
                constellationPop.setConstellationData(1, constellationData, constellationTv.getText().toString())
                        .showPopupWindow();
                break;
            case R.id.submit_tv:
                submitAction();
                break;
            case R.id.image_1:
                showImageGallery(0);
                break;
            case R.id.image_2:
                showImageGallery(1);
                break;
            case R.id.image_3:
                showImageGallery(2);
                break;
            case R.id.image_4:
                showImageGallery(3);
                break;
            case R.id.image_5:
                showImageGallery(4);
                break;
            case R.id.image_6:
                showImageGallery(5);
                break;
            case R.id.image_7:
                showImageGallery(6);
                break;
            case R.id.image_8:
                showImageGallery(7);
                break;
            case R.id.image_9: //添加相片
                // With nine photos, slot 9 holds a photo, so it opens a preview instead of the
                // album.
                if (showedPhotoCount == 9) { //如果已经达到9张就查看图片
                    showImageGallery(8);
                } else {
                    // Picks one photo at a time; onActivityResult sends it through compression and
                    // face recognition before it fills a slot.
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                            .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                            .setCount(1)
                            .start(PHOTO_REQUEST);
                }
                break;

            case R.id.delete_rl_1:
                removePhoto(0);
                break;
            case R.id.delete_rl_2:
                removePhoto(1);
                break;
            case R.id.delete_rl_3:
                removePhoto(2);
                break;
            case R.id.delete_rl_4:
                removePhoto(3);
                break;
            case R.id.delete_rl_5:
                removePhoto(4);
                break;
            case R.id.delete_rl_6:
                removePhoto(5);
                break;
            case R.id.delete_rl_7:
                removePhoto(6);
                break;
            case R.id.delete_rl_8:
                removePhoto(7);
                break;
            case R.id.delete_rl_9:
                // The last slot has no slot after it to shift into, so it is cleared here
                // directly: the three lists lose index 8 and the add icon returns.
                int removeIndex2 = 8;
                allPhotoList.remove(removeIndex2);
                multiImageList.remove(removeIndex2);
                photoStrings.remove(removeIndex2);
                GlideApp.with(this).load(R.mipmap.mine_evaluate_upload).into(imageView9);
                delete9.setVisibility(View.GONE);
                showedPhotoCount--;
                break;
        }
    }

    /**
     * Only RESULT_OK is handled; the result list is read under the key the album returns its
     * selection in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            showSelectPhoto(resultPhotos);
        }
        if (requestCode == AVATAR_REQUEST && resultCode == RESULT_OK) {
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            pressImg(resultPhotos);
        }
    }

    /**
     * Compresses the first chosen picture to a bitmap of at most 540 by 960, encodes it as Base64
     * and submits it as an avatar (type 1); if compression fails, the choice is dropped without a
     * message.
     */
    private void pressImg(final List<Photo> pathList) {
        Tiny.getInstance().source(pathList.get(0).path).asBitmap().withOptions(compressOptions).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                if (!isSuccess || bitmap == null) {
                    return;
                }
                String userImgString = Base64Util.bitmapToBase64(bitmap);
                recognitionFace(userImgString, pathList, 1);
            }
        });
    }

    /**
     * The dialog opens before the POST and is closed in each of the three callbacks. Code 1 with
     * type 1 replaces the avatar, code 1 with type 2 appends a gallery photo, and any other code
     * shows the server message.
     */
    private void recognitionFace(final String userImgString, final List<Photo> photoList, final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("base64Img", userImgString);
        params.put("type", type);
        showProgressDialog();
        novate.rxPost(Urls.FaceRecognition, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                closeProgressLoading();
                CommonResultsBean bean = gson.fromJson(s, CommonResultsBean.class);
                if (bean.getCode() == 1) {
                    if (type == 1) {
                        // The avatar field takes the Base64 text, while the image view loads the
                        // local file path.
                        avatarImgString = userImgString;
                        GlideApp.with(MyIntroductionActivity.this).load(photoList.get(0).path).into(headImg);
                    } else if (type == 2) {
                        // Fills slot showedPhotoCount; the add button opens the album only while
                        // the count is below 9, so this index stays in range.
                        GlideApp.with(MyIntroductionActivity.this).load(Uri.parse("file://" + photoList.get(0).path)).into(showImageViews.get(showedPhotoCount));
                        deleteImageViews.get(showedPhotoCount).setVisibility(View.VISIBLE);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(photoList.get(0).path);
                        multiImageList.add(localMedia);
                        // The counter and all three lists grow together, keeping each slot's
                        // entries at the same index.
                        showedPhotoCount++;
                        allPhotoList.addAll(photoList);
                        photoStrings.add(userImgString);
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                closeProgressLoading();
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                closeProgressLoading();
            }
        });
    }

    /**
     * Compresses each URI and appends its Base64 to photoStrings as each callback arrives.
     */
    private void pressImgs(List<Uri> resultUris) {
        for (int i = 0; i < resultUris.size(); i++) {
            Tiny.getInstance().source(resultUris.get(i)).asBitmap().withOptions(compressOptions)
                    .compress(new BitmapCallback() {
                        @Override
                        public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                            String userImgString = Base64Util.bitmapToBase64(bitmap);
                            photoStrings.add(userImgString);
                        }
                    });
        }
    }

    /**
     * Same flow as pressImg, but the picture is submitted as a gallery photo (type 2).
     */
    private void showSelectPhoto(List<Photo> resultPhotos) {
        Tiny.getInstance().source(resultPhotos.get(0).path).asBitmap().withOptions(compressOptions).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                if (!isSuccess || bitmap == null) {
                    return;
                }
                String userImgString = Base64Util.bitmapToBase64(bitmap);
                recognitionFace(userImgString, resultPhotos, 2);
            }
        });
    }

    private void showSelectPhotos(List<Photo> resultPhotos, int flag) {
        for (int i = 0; i < resultPhotos.size(); i++) {
            if (resultPhotos.get(i).path.contains("https://")) {
                GlideApp.with(this).load(resultPhotos.get(i).path).into(showImageViews.get(showedPhotoCount + i));
            } else {
                GlideApp.with(this).load(Uri.parse("file://" + resultPhotos.get(i).path)).into(showImageViews.get(showedPhotoCount + i));
            }
            deleteImageViews.get(showedPhotoCount + i).setVisibility(View.VISIBLE);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(resultPhotos.get(i).path);
            multiImageList.add(localMedia);
        }
        showedPhotoCount+=resultPhotos.size();
        allPhotoList.addAll(resultPhotos);
        // Flag 1 stores Base64 versions of the photos; any other flag stores the raw paths in
        // photoStrings.
        if (flag == 1) {
            List<Uri> uriList = new ArrayList<>();
            for (int i = 0; i < resultPhotos.size(); i++) {
                uriList.add(Uri.parse("file://" + resultPhotos.get(i).path));
            }
            pressImgs(uriList);
        } else {
            for (int i = 0; i < resultPhotos.size(); i++) {
                photoStrings.add(resultPhotos.get(i).path);
            }
        }
    }

    /**
     * Removes one slot's entries from all three lists, then redraws the remaining photos into
     * slots 0 to size - 1 so later photos move down one place.
     */
    private void removePhoto(int index) {
        allPhotoList.remove(index);
        multiImageList.remove(index);
        photoStrings.remove(index);
        for (int i = 0; i < allPhotoList.size(); i++) {
            if (allPhotoList.get(i).path.contains("https://")) {
                GlideApp.with(MyIntroductionActivity.this).load(allPhotoList.get(i).path).into(showImageViews.get(i));
            } else {
                GlideApp.with(MyIntroductionActivity.this).load(Uri.parse("file://" + allPhotoList.get(i).path)).into(showImageViews.get(i));
            }
            deleteImageViews.get(i).setVisibility(View.VISIBLE);
        }
        // The freed slot after the last photo shows the add icon if it is slot 9 (eight photos
        // left), and otherwise a grey background. For example, removing one of five photos leaves
        // slot index 4 grey with its delete icon hidden.
        if (allPhotoList.size() == 8) {
            GlideApp.with(this).load(R.mipmap.mine_evaluate_upload).into(showImageViews.get(allPhotoList.size()));
        } else {
            GlideApp.with(this).load(R.drawable.bg_btn_gray_5dp).into(showImageViews.get(allPhotoList.size()));
        }
        deleteImageViews.get(allPhotoList.size()).setVisibility(View.GONE);
        showedPhotoCount--;
    }

    /**
     * Only filled slots open a preview, which starts at the tapped index within multiImageList.
     */
    private void showImageGallery(int index) {
        if (index < showedPhotoCount) {
            PictureSelector.create(MyIntroductionActivity.this)
                    .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                    .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                    .imageEngine(com.selrovex.craftsmen.common.picture.GlideEngine.createGlideEngine())  //设置使用的图片加载引擎
                    .openExternalPreview(index, multiImageList);  //预览图片
        }
    }

    /*提交修改*/
    private void submitAction() {
        // The checks run in order (hobbies, constellation, avatar, at least three photos), and the
        // first one that fails shows a toast and stops the submit; the description may be empty.
        if (CollectionUtil.isEmpty(preSelectHobby)) {
            ToastUtil.showToast("请选择爱好");
            return;
        }
        // Comma-joined with no trailing separator; for example, [A, B, C] gives "A,B,C".
        String hobby = "";
        for (int i = 0; i < preSelectHobby.size(); i++) {
            if (i == preSelectHobby.size() - 1) {
                hobby += preSelectHobby.get(i);
            } else {
                hobby += preSelectHobby.get(i) + ",";
            }
        }
        String constellation = constellationTv.getText().toString();
        if (TextUtils.isEmpty(constellation)) {
            ToastUtil.showToast("请选择星座");
            return;
        }
        String desc = descEt.getText().toString();
        if (TextUtils.isEmpty(avatarImgString)) {
            ToastUtil.showToast("请上传头像");
            return;
        }
        if (allPhotoList.size() < 3) {
            ToastUtil.showToast("相册添加图片最少3张");
            // Posting to the handler runs the scroll after the current message has been handled,
            // moving the page to its bottom.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            return;
        }
        // Joined with "&&&"; for example, a server URL u1 and a new Base64 string b give "u1&&&b".
        galleryImgString = "";
        for (int i = 0; i < photoStrings.size(); i++) {
            if (i == photoStrings.size() - 1) {
                galleryImgString += photoStrings.get(i);
            } else {
                galleryImgString += photoStrings.get(i) + "&&&";
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("form", "浙江省金华市婺城区");
        params.put("hobby", hobby);
        params.put("constellation", constellation);
        // The desc key is always sent, as an empty string when the box is blank.
        if (!TextUtils.isEmpty(desc)) {
            params.put("desc", desc);
        } else {
            params.put("desc", "");
        }
        params.put("avator", avatarImgString);
        params.put("imgs", galleryImgString);
        novate.call(customApi.modifyIntroduce(params), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                LogUtils.i(commonResultsBean);
                // On code 1 a toast appears and the screen closes 800 ms later; any other code
                // shows the server message and stays open.
                if (commonResultsBean.getCode() == 1) {
                    ToastUtil.showToast("提交成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 800);
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }
        });

    }

    /**
     * Without a thread mode, EventBus delivers on the posting thread; only code 4 is used, and it
     * writes the event info into the constellation text.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        switch (event.getCode()) {
            case 4:
                constellationTv.setText(event.getInfo());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters to match the register call in setView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The isShowing checks make repeated show and close calls harmless.
     */
    private void showProgressDialog() {
        if (loadingProgressDialog != null) {
            if (!loadingProgressDialog.isShowing()) {
                loadingProgressDialog.show();
            }
        }
    }

    public void closeProgressLoading() {
        if (loadingProgressDialog != null) {
            if (loadingProgressDialog.isShowing()) {
                loadingProgressDialog.dismiss();
            }
        }
    }
}
