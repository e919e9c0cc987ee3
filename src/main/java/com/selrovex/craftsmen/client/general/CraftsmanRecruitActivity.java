/*
 * Builds a craftsman recruitment form and posts it in one request. The form holds personal fields,
 * hobby tags, specialty checkboxes, an avatar, two ID-card photos, up to nine gallery photos and a
 * workplace address. A picked image is shrunk by Tiny and turned into Base64. The avatar and
 * gallery photos are then checked by a face-recognition endpoint through Novate, and ID cards by
 * the OCR SDK; those paths store an image in the fields that submitAction reads only after the
 * check accepts it. The shared flag field tells the asynchronous compression callback which target
 * a pick was for, while allPhotoList, multiImageList, photoStrings and showedPhotoCount together
 * track the filled gallery slots. Constellation and store address arrive as EventBus events, so
 * the activity registers in setView and unregisters in onDestroy, which also releases the OCR
 * instance.
 */
package com.selrovex.craftsmen.client.general;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.selrovex.base.utils.Base64Util;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.DpToPx;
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
import com.selrovex.craftsmen.common.manager.RecruitInfoManager;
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
import com.selrovex.craftsmen.mine.bean.CraftsmanRecruitBean;
import com.selrovex.craftsmen.mine.bean.HobbyBean;
import com.selrovex.craftsmen.mine.bean.SpecialtyBean;
import com.selrovex.craftsmen.mine.bean.StoreAddressBean;
import com.tamic.novate.Novate;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>Description: 工匠招募</p>
 */
public class CraftsmanRecruitActivity extends BaseActivity {

    /**
     * Nine gallery thumbnail slots. addImageViews lists them in the same order as the delete_1 to
     * delete_9 badges, so index i in showImageViews pairs with index i in deleteImageViews and
     * with entry i of the three parallel photo lists.
     */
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
    @BindView(R.id.desc_count_tv)
    TextView descCountTv;
    @BindView(R.id.desc_et)
    EditText descEt;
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
     * Three rows of three gallery slots each; setView overrides each row's height with one third
     * of the usable screen width.
     */
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.image_layout2)
    LinearLayout imageLayout2;
    @BindView(R.id.image_layout3)
    LinearLayout imageLayout3;
    @BindView(R.id.speciality_recy)
    RecyclerView specialityRecy;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.gender_female_img)
    ImageView genderFemaleImg;
    @BindView(R.id.gender_male_img)
    ImageView genderMaleImg;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.wechat_et)
    EditText wechatEt;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.upload_id_card_front)
    ImageView uploadIdCardFront;
    @BindView(R.id.upload_id_card_front_img)
    ImageView uploadIdCardFrontImg;
    @BindView(R.id.upload_id_card_back)
    ImageView uploadIdCardBack;
    @BindView(R.id.upload_id_card_back_img)
    ImageView uploadIdCardBackImg;
    @BindView(R.id.certificate_layout)
    LinearLayout certificateLayout;
    @BindView(R.id.store_name_et)
    EditText storeNamet;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Picker for the constellation. Its result is not read from this object; onEventMainThread
     * fills constellationTv when a SyrEvent with code 4 arrives.
     */
    private ConstellationPop constellationPop;

    private SpecialityAdapter specialityAdapter;
    /**
     * Specialty rows taken from the stored recruit bean. It stays unset until initData finds a
     * bean. The item click listener flips each row's is_checked between 1 and 0 in place, and
     * submitAction reads the flags.
     */
    private ArrayList<SpecialtyBean> specialityDatas;

    private Gson gson;
    private Novate novate;
    private CustomApi customApi;
    /**
     * Base64 of the accepted avatar, set only when face recognition with type 1 returns code 1.
     * While it is empty, submitAction stops with a toast.
     */
    private String avatarImgString = "";
    /**
     * Rebuilt from photoStrings on every submit, so stale content from an earlier attempt never
     * leaks into the request.
     */
    private String galleryImgString = "";
    private LoadingDialog loadingProgressDialog;

    /**
     * Twelve names handed to ConstellationPop together with the text currently shown.
     */
    List<String> constellationData = Arrays.asList(
            "摩羯座",
            "水瓶座",
            "双鱼座",
            "白羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座"
    );

    /**
     * Base64 of the ID-card images, set in recIDCard only when OCR reports a normal image status.
     * Each is added to the request only when non-empty, so both are optional for submit.
     */
    private String idCardBackImgUrl = "";
    private String idCardFrontImgUrl = "";

    /**
     * 1 is set by the back-side buttons, 2 by the front-side buttons and 3 by the avatar. It is
     * read inside pressImg's compression callback, so whatever value it holds when that callback
     * runs decides where the image goes.
     */
    private int flag = 0; //判断是选择头像、身份证正面、身份证反面

    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Request codes matched in onActivityResult. Code 4 serves avatar and ID-card picks, which are
     * compressed by pressImg; code 5 serves single gallery picks handled by showSelectPhoto.
     */
    private static int CERTIFICATE_REQUEST = 4;//证书选择
    private static int PHOTO_REQUEST = 5;//相册选择
    /**
     * Holds "1" or "2" after a gender icon is tapped; it stays empty until then, which blocks
     * submitAction.
     */
    private String gender = "";
    private String specialityId = "";
    /**
     * These stay 0.0 until a code-19 event supplies the store location. They are passed to the
     * address screen and sent as gps_x and gps_y.
     */
    private double latitude;
    private double longitude;
    /**
     * Stay null until a code-19 event arrives; submitAction leaves them out of the request while
     * null or empty.
     */
    private String province, city;

    /**
     * Tag names in display order; a click position indexes into this list.
     */
    List<String> hobbyList = new ArrayList<>();
    /**
     * preSelectPos holds only the positions the stored data marked as checked and drives the first
     * rendering. preSelectHobby holds the names currently selected; tag clicks toggle it and
     * submitAction joins it.
     */
    private ArrayList<Integer> preSelectPos = new ArrayList<>();
    private ArrayList<String> preSelectHobby = new ArrayList<>();

    /**
     * Filled by addImageViews with the nine slots and their delete badges.
     */
    private List<ImageView> showImageViews = new ArrayList<>();
    private List<ImageView> deleteImageViews = new ArrayList<>();

    /**
     * These lists grow and shrink together: an accepted gallery photo is appended to all three,
     * and removals drop the same index from each. multiImageList feeds the full-screen preview and
     * photoStrings holds the Base64 strings sent as imgs.
     */
    private List<Photo> allPhotoList = new ArrayList<>(); //图片
    private List<LocalMedia> multiImageList = new ArrayList<>();//大图图片

    /**
     * Read from the "from" intent extra, default 0. A value of 1 makes a successful submit also
     * post SyrEvent(18).
     */
    private int fromFlag = 0;

    private List<String> photoStrings = new ArrayList<>();

    /**
     * One set of Tiny options shared by every compression in this screen.
     */
    private Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions(); //图片压缩

    /**
     * Called by BaseActivity to build the screen. Views are bound first because every later step
     * touches them. OCR token setup starts early so ID-card recognition can follow. The data load
     * runs last, after the adapters and listeners exist.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_craftsman_recruit);
        ButterKnife.bind(this);
        // Registration must match the unregister in onDestroy; the constellation and address
        // events depend on it.
        EventBus.getDefault().register(this);
        initAccessToken();
        constellationPop = new ConstellationPop(this);

        // Keeps the character counter in descCountTv updated as the description is edited.
        descEt.addTextChangedListener(textWatcher2);

        gson = new Gson();

        fromFlag = getIntent().getIntExtra("from", 0);

        // Novate client with request headers handled by RequestInterceptor and caching and logging
        // switched off. It serves both the face-recognition rxPost and the final userRecruit call
        // through customApi.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
        // Not cancelable, so the user cannot dismiss it while a request runs. showProgressDialog
        // opens it and every callback of the two recognition requests closes it.
        loadingProgressDialog = new LoadingDialog.Builder(this).setCancelable(false).setShowMessage(false).create();

        // Caps compressed images at 540 by 960 before Base64 encoding, which keeps the JSON
        // payloads of the face check and the submit small.
        compressOptions.width = 540;
        compressOptions.height = 960;

        // Must run after ButterKnife.bind, because it reads the bound image and delete views.
        addImageViews();

        mPictureParameterStyle = PictureSelectorStyleUtil.getPictureParameterStyle(this);


        // Worked example: if dip2px turns 70 into 210 on a 1080-pixel-wide screen, picWidth is 870
        // and each row gets a height of 870 / 3 = 290.
        int dataSize = 3; // 每排的图片数
        int boderWidth = 35; // 图片间隔
        int picWidth = ScreenUtils.getScreenWidth() - DpToPx.dip2px(this, boderWidth * 2);
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        ivParams.height = picWidth / dataSize; // 根据每排的图片数定义显示高度
        imageLayout.setLayoutParams(ivParams);
        LinearLayout.LayoutParams ivParams2 = (LinearLayout.LayoutParams) imageLayout2.getLayoutParams();
        ivParams2.height = picWidth / dataSize; // 根据每排的图片数定义显示高度
        imageLayout2.setLayoutParams(ivParams2);
        LinearLayout.LayoutParams ivParams3 = (LinearLayout.LayoutParams) imageLayout3.getLayoutParams();
        ivParams3.height = picWidth / dataSize; // 根据每排的图片数定义显示高度
        imageLayout3.setLayoutParams(ivParams3);

        // specialityDatas is not loaded yet at this point; initData at the end of setView hands
        // the real list over with setNewData.
        specialityAdapter = new SpecialityAdapter(specialityDatas);
        specialityRecy.setLayoutManager(new GridLayoutManager(this, 2));
        specialityAdapter.bindToRecyclerView(specialityRecy);
        specialityRecy.setAdapter(specialityAdapter);
        // Taps reach this listener because convert registers root_view as a child click target.
        specialityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView check = (ImageView) adapter.getViewByPosition(position, R.id.speciality_checked);
                SpecialtyBean specialtyBean = (SpecialtyBean) adapter.getItem(position);
                // Flips the flag on the element at the same position in specialityDatas, which is
                // the list submitAction scans.
                if (specialtyBean.getIs_checked() == 1) {
                    specialityDatas.get(position).setIs_checked(0);
                } else {
                    specialityDatas.get(position).setIs_checked(1);
                }
                check.setImageResource(specialtyBean.getIs_checked() == 1 ? R.mipmap.checked_multi_on : R.mipmap.checked_multi_off);
                // A full refresh makes convert redraw every row's icon from its is_checked value.
                adapter.notifyDataSetChanged();

            }
        });
        // Toggles a hobby by name in preSelectHobby and restyles the tapped tag view directly
        // instead of re-running the adapter.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView textTv = (TextView) view.findViewById(R.id.text_tv);
                ImageView checkImg = (ImageView) view.findViewById(R.id.check_img);
                String hobby = hobbyList.get(position);
                if (preSelectHobby.contains(hobby)) {
                    preSelectHobby.remove(hobby);
                    textTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    textTv.setTextColor(getResources().getColor(R.color.colorText33));
                    checkImg.setVisibility(View.GONE);
                } else {
                    preSelectHobby.add(hobby);
                    textTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected2));
                    textTv.setTextColor(getResources().getColor(R.color.colorTextGreenBobby));
                    checkImg.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        // Last step, because showHobbyData and setNewData need the flow layout and the specialty
        // adapter set up above.
        initData();
    }

    /**
     * The order of the additions fixes the index mapping used by showImageGallery, removePhoto and
     * recognitionFace, so slot i and badge i must stay at the same position.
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

    private void initData() {
        // Pulls the recruit data held by RecruitInfoManager. When it returns null, no hobbies or
        // specialties are shown and specialityDatas stays unset.
        CraftsmanRecruitBean craftsmanRecruitBean = RecruitInfoManager.getInstance().getRecruitBean();
        if (craftsmanRecruitBean != null) {
            showHobbyData(craftsmanRecruitBean.getHobby());
            specialityDatas = craftsmanRecruitBean.getSpecialty();
            specialityAdapter.setNewData(specialityDatas);
        }


    }

    /**
     * Example: for hobbies A (checked), B and C (checked), hobbyList becomes [A, B, C],
     * preSelectPos becomes [0, 2] and preSelectHobby becomes [A, C].
     */
    private void showHobbyData(ArrayList<HobbyBean> hobbyBeans) {
        hobbyList.clear();
        for (int i = 0; i < hobbyBeans.size(); i++) {
            HobbyBean hobbyBean = hobbyBeans.get(i);
            hobbyList.add(hobbyBean.getName());
            if (hobbyBean.getIs_checked() == 1) {
                preSelectPos.add(i);
                preSelectHobby.add(hobbyBean.getName());
            }
        }
        // Setting the limit to the number of tags lets every tag be selected at once.
        flowLayout.setMaxSelectCount(hobbyList.size());
        TagAdapter<String> tagAdapter = new TagAdapter<String>(hobbyList) {

            // Styles each tag as selected or not from preSelectPos. The same drawables and colors
            // are used by the click listener, so the two must change together.
            @Override
            public View getView(FlowLayout parent, int position, String hobby) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(CraftsmanRecruitActivity.this).inflate(R.layout.item_flow_hobby_green,
                        flowLayout, false);
                TextView tvName = (TextView) layout.findViewById(R.id.text_tv);
                ImageView checkImg = (ImageView) layout.findViewById(R.id.check_img);
                tvName.setText(hobby);
                if (preSelectPos.contains(position)) {
                    tvName.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected2));
                    tvName.setTextColor(getResources().getColor(R.color.colorTextGreenBobby));
                    checkImg.setVisibility(View.VISIBLE);
                } else {
                    tvName.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    tvName.setTextColor(getResources().getColor(R.color.colorText33));
                    checkImg.setVisibility(View.GONE);
                }

                return layout;
            }

        };
        flowLayout.setAdapter(tagAdapter);
        // Passes the stored positions to TagFlowLayout as its initial selection.
        tagAdapter.setSelectedList(preSelectPos);
    }

    /**
     * One ButterKnife handler for every clickable view on the form; the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.gender_female_img, R.id.gender_male_img, R.id.constellation_ll, R.id.submit_tv, R.id.head_img,
            R.id.image_1,
            R.id.image_2,
            R.id.image_3,
            R.id.image_4,
            R.id.image_5,
            R.id.image_6,
            R.id.image_7,
            R.id.image_8,
            R.id.image_9,
            R.id.delete_rl_1,
            R.id.delete_rl_2,
            R.id.delete_rl_3,
            R.id.delete_rl_4,
            R.id.delete_rl_5,
            R.id.delete_rl_6,
            R.id.delete_rl_7,
            R.id.delete_rl_8,
            R.id.delete_rl_9,
            R.id.upload_id_card_front,
            R.id.upload_id_card_front_img,
            R.id.upload_id_card_back,
            R.id.upload_id_card_back_img,
            R.id.store_address_tv,
            R.id.more_ll})
    public void onViewClicked(View view) {
        // ID-card and avatar taps set flag before opening the picker, because the compression
        // callback decides the target from flag.
        switch (view.getId()) {
            // The two gender icons work as a radio pair: each tap stores its code and swaps both
            // images.
            case R.id.gender_male_img:
                gender = "1";
                genderMaleImg.setImageResource(R.mipmap.checked_single_on);
                genderFemaleImg.setImageResource(R.mipmap.checked_single_off);
                break;
            case R.id.gender_female_img:
                gender = "2";
                genderFemaleImg.setImageResource(R.mipmap.checked_single_on);
                genderMaleImg.setImageResource(R.mipmap.checked_single_off);
                break;

            // Opens the picker with the list and the current text; the choice is applied when a
            // code-4 event reaches onEventMainThread.
            case R.id.constellation_ll:
                constellationPop.setConstellationData(1, constellationData, constellationTv.getText().toString())
                        .showPopupWindow();
                break;

            case R.id.submit_tv:
                submitAction();
                break;

            case R.id.upload_id_card_back:
            case R.id.upload_id_card_back_img:
                flag = 1;
                uploadImage();
                break;

            case R.id.upload_id_card_front:
            case R.id.upload_id_card_front_img:
                flag = 2;
                uploadImage();
                break;
            case R.id.head_img:
                flag = 3;
                uploadImage();
                break;

            // Slots 1 to 8 only preview; showImageGallery ignores taps on slots that are still
            // empty.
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
            case R.id.image_9:
                // Slot 9 previews once all nine slots are filled. Otherwise it opens a
                // single-photo album under request code 5, which leads to showSelectPhoto and the
                // face check.
                if (showedPhotoCount == 9) {
                    showImageGallery(8);
                } else {
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，[配置Glide为图片加载引擎]
                            .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                            .setCount(1)//最大选择图片数量，1表示单选
                            .start(PHOTO_REQUEST);//请求码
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
            // Reached only when slot 9 holds a photo, because its badge is hidden otherwise. Since
            // this is the last index, nothing needs to shift; the three lists drop entry 8 and the
            // slot goes back to the upload icon.
            case R.id.delete_rl_9:
                // 删除最后一张，恢复上传按钮
                allPhotoList.remove(8);
                multiImageList.remove(8);
                photoStrings.remove(8);
                GlideApp.with(this).load(R.mipmap.mine_evaluate_upload).into(imageView9);
                delete9.setVisibility(View.GONE);
                showedPhotoCount--;
                break;

            // Opens the address screen with the current coordinates, which are 0.0 before any
            // address is chosen; the result is applied when a code-19 event arrives.
            case R.id.store_address_tv:
            case R.id.more_ll:
                startActivity(new Intent(this, ConfirmStoreAddressActivity.class)
                        .putExtra("lat", latitude)
                        .putExtra("lng", longitude)
                );
                break;
        }
    }

    /**
     * 拍照/相册
     */
    private void uploadImage() {
        // Opens the album with a camera button under request code 4; onActivityResult then passes
        // the pick to pressImg, which reads flag.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，[配置Glide为图片加载引擎]
                .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider").start(CERTIFICATE_REQUEST);
    }

    /**
     * Both branches read the picked photos from the extra "keyOfEasyPhotosResult". A result that
     * is cancelled or not OK stores nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            List<Photo> photoList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            showSelectPhoto(photoList);
        }
        if (requestCode == CERTIFICATE_REQUEST && resultCode == RESULT_OK) {
            List<Photo> photoList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Empty selections are ignored, because pressImg reads the first photo.
            if (!CollectionUtil.isEmpty(photoList)) {
                pressImg(photoList);
            }
        }
    }

    /**
     * Compresses the first picked photo, encodes it and sends it for face recognition as type 2. A
     * failed compression or a null bitmap returns silently, so the photo is simply not added.
     */
    private void showSelectPhoto(List<Photo> pathList) {
        Tiny.getInstance()
                .source(pathList.get(0).path) //原图
                .asBitmap() //转为bitmap
                .withOptions(compressOptions) //配置压缩参数
                .compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                        if (!isSuccess || bitmap == null) {
                            return;
                        }
                        String imgString = Base64Util.bitmapToBase64(bitmap);
                        recognitionFace(imgString, pathList, 2);
                    }
                });
    }

    /**
     * Number of filled gallery slots, which is also the index of the next free slot. It goes up
     * only when recognitionFace accepts a gallery photo and down in the delete paths.
     */
    private int showedPhotoCount = 0;

    private void showSelectPhotos(List<Photo> pathList) {
        for (int i = 0; i < pathList.size(); i++) {
            if (pathList.get(i).path.contains("https://")) {
                GlideApp.with(this).load(pathList.get(i).path).into(showImageViews.get(showedPhotoCount + i));
            } else {
                GlideApp.with(this).load(Uri.parse("file://" + pathList.get(i).path)).into(showImageViews.get(showedPhotoCount + i));
            }
            deleteImageViews.get(showedPhotoCount + i).setVisibility(View.VISIBLE);

            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(pathList.get(i).path);
            multiImageList.add(localMedia);
        }
        showedPhotoCount += pathList.size();
        allPhotoList.addAll(pathList);
        if (flag == 1) {
            List<Uri> uriList = new ArrayList<>();
            for (int i = 0; i < pathList.size(); i++) {
                uriList.add(Uri.parse("file://" + pathList.get(i).path));
            }
            pressImgs(uriList);
        } else {
            for (int i = 0; i < pathList.size(); i++) {
                photoStrings.add(pathList.get(i).path);
            }
        }
    }


    /**
     * Compresses only the first picked photo, then routes it by flag to ID-card OCR or to face
     * recognition as an avatar. A failed compression drops the pick without a message.
     */
    private void pressImg(List<Photo> pathList) {
        Tiny.getInstance()
                .source(pathList.get(0).path) //原图
                .asBitmap() //转为bitmap
                .withOptions(compressOptions) //配置压缩参数
                .compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                        if (!isSuccess || bitmap == null) {
                            return;
                        }
                        String imgString = Base64Util.bitmapToBase64(bitmap);
                        // The side string sent to OCR here is also the value recIDCard uses to
                        // choose which field and image view get the result, so these mappings and
                        // the ones in recIDCard must change together.
                        if (flag == 1) {
                            File file = new File(pathList.get(0).path);
                            recIDCard("front", file, imgString);
                        }
                        if (flag == 2) {
                            File file = new File(pathList.get(0).path);
                            recIDCard("back", file, imgString);
                        }
                        if (flag == 3) {
                            recognitionFace(imgString, pathList, 1);
                        }
                    }
                });
    }

    /**
     * 人脸识别
     *
     * @param imgString 图片base64
     */
    private void recognitionFace(String imgString, List<Photo> pathList, int type) {
        // Sends the Base64 image and the type to the face-recognition URL. The accepted image is
        // then stored as the avatar for type 1 or appended to the gallery for type 2.
        Map<String, Object> params = new HashMap<>();
        params.put("base64Img", imgString);
        params.put("type", type); //1头像人脸识别；2.相册人脸识别

        // The dialog opens before the request, and onNext, onError and onCancel each close it.
        showProgressDialog();
        novate.rxPost(Urls.FaceRecognition, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CraftsmanRecruitActivity.this.closeProgressLoading();
                CommonResultsBean baseBean = gson.fromJson(response, CommonResultsBean.class);
                // Only code 1 counts as accepted; anything else shows the server message and
                // stores nothing.
                if (baseBean.getCode() == 1) {
                    if (type == 1) {
                        avatarImgString = imgString;
                        GlideApp.with(CraftsmanRecruitActivity.this).load(pathList.get(0).path).into(headImg);
                    } else if (type == 2) {
                        GlideApp.with(CraftsmanRecruitActivity.this).load(Uri.parse("file://" + pathList.get(0).path)).into(showImageViews.get(showedPhotoCount));
                        deleteImageViews.get(showedPhotoCount).setVisibility(View.VISIBLE);

                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(pathList.get(0).path);
                        multiImageList.add(localMedia);
                        showedPhotoCount++;
                        allPhotoList.addAll(pathList);
                        photoStrings.add(imgString);

                    }

                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                CraftsmanRecruitActivity.this.closeProgressLoading();
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                CraftsmanRecruitActivity.this.closeProgressLoading();
            }
        });
    }

    /**
     * 图片识别
     */
    private void recIDCard(String side, final File file, String imgString) {
        // Sets up the OCR request with the original file, the side, direction detection and image
        // quality.
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);
        param.setImageQuality(20);

        showProgressDialog();
        // 调用身份证识别服务
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                CraftsmanRecruitActivity.this.closeProgressLoading();
                if (result != null) {
                    // Only an image status of "normal" stores the Base64 string and replaces the
                    // upload button with the photo. A null result changes nothing, and any other
                    // status shows a toast asking for the correct side of the card.
                    if (TextUtils.equals("normal", result.getImageStatus())) {
                        if (TextUtils.equals("front", side)) {
                            idCardBackImgUrl = imgString;
                            uploadIdCardBack.setVisibility(View.GONE);

                            GlideApp.with(CraftsmanRecruitActivity.this).load(file).into(uploadIdCardBackImg);
                        } else if (TextUtils.equals("back", side)) {
                            idCardFrontImgUrl = imgString;
                            uploadIdCardFront.setVisibility(View.GONE);
                            GlideApp.with(CraftsmanRecruitActivity.this).load(file).into(uploadIdCardFrontImg);
                        }

                    } else {
                        if (TextUtils.equals("front", side)) {
                            ToastUtil.showToast("请上传身份证人像面");
                        } else if (TextUtils.equals("back", side)) {
                            ToastUtil.showToast("请上传身份证国徽面");
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e("error:" + error.getMessage());
                CraftsmanRecruitActivity.this.closeProgressLoading();
                ToastUtil.showToast(R.string.toast_net_err);
            }
        });
    }


    private void pressImgs(List<Uri> pathList) {
        for (int i = 0; i < pathList.size(); i++) {
            Tiny.getInstance()
                    .source(pathList.get(i)) //原图
                    .asBitmap() //转为bitmap
                    .withOptions(compressOptions) //配置压缩参数
                    .compress(new BitmapCallback() {
                        @Override
                        public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                            String imgString = Base64Util.bitmapToBase64(bitmap);
                            photoStrings.add(imgString);
                        }
                    });
        }
    }

    /**
     * Example: with 5 photos, removing index 1 leaves 4 entries. Slots 0 to 3 are reloaded from
     * allPhotoList with badges shown, slot 4 is reset and loses its badge, and the count drops to
     * 4.
     */
    private void removePhoto(int position) {
        allPhotoList.remove(position);
        multiImageList.remove(position);
        photoStrings.remove(position);
        for (int i = 0; i < allPhotoList.size(); i++) {
            if (allPhotoList.get(i).path.contains("https://")) {
                GlideApp.with(this).load(allPhotoList.get(i).path).into(showImageViews.get(i));
            } else {
                GlideApp.with(this).load(Uri.parse("file://" + allPhotoList.get(i).path)).into(showImageViews.get(i));
            }
            deleteImageViews.get(i).setVisibility(View.VISIBLE);
        }
        // When 8 remain, the freed slot is the ninth one, which must show the upload icon again
        // because slot 9 is the one that opens the picker. Any other freed slot gets the plain
        // gray background.
        if (allPhotoList.size() == 8) {
            GlideApp.with(this).load(R.mipmap.mine_evaluate_upload).into(showImageViews.get(allPhotoList.size()));
        } else {
            GlideApp.with(this).load(R.drawable.bg_btn_gray_5dp).into(showImageViews.get(allPhotoList.size()));
        }
        deleteImageViews.get(allPhotoList.size()).setVisibility(View.GONE);

        showedPhotoCount--;
    }

    /**
     * Taps on empty slots are ignored, so index is always a valid position in multiImageList.
     */
    private void showImageGallery(int index) {
        if (index >= showedPhotoCount)
            return;
        PictureSelector.create(CraftsmanRecruitActivity.this)
                .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                .isNotPreviewDownload(false)
                .imageEngine(com.selrovex.craftsmen.common.picture.GlideEngine.createGlideEngine())
                .openExternalPreview(index, multiImageList);
    }

    /**
     * 提交修改用户资料
     */
    private void submitAction() {
        // Checks run in a fixed order: name, gender, WeChat ID, phone, hobbies, constellation,
        // specialties, avatar, at least three gallery photos, store name and store address. The
        // first failed check shows a toast and returns without sending anything.
        String nameStr = nameEt.getText().toString().trim();
        if (nameStr.length() == 0) {
            ToastUtil.showToast("请填写您的姓名");
            return;
        }
        if (gender.length() == 0) {
            ToastUtil.showToast("请选择您的性别");
            return;
        }
        String wechatId = wechatEt.getText().toString().trim();
        if (wechatId.length() == 0) {
            ToastUtil.showToast("请填写您的微信号");
            return;
        }
        String phoneStr = phoneEt.getText().toString().trim();
        if (phoneStr.length() == 0) {
            ToastUtil.showToast("请填写您的手机号");
            return;
        }

        if (CollectionUtil.isEmpty(preSelectHobby)) {
            ToastUtil.showToast("请选择爱好");
            return;
        }
        // Joins the selected hobbies with commas and no trailing comma; for example [A, C] becomes
        // "A,C".
        String hobby = "";
        for (int i = 0; i < preSelectHobby.size(); i++) {
            if (i == preSelectHobby.size() - 1) {
                hobby += preSelectHobby.get(i);
            } else {
                hobby += preSelectHobby.get(i) + ",";
            }
        }
        String constellationStr = constellationTv.getText().toString();
        if (TextUtils.isEmpty(constellationStr)) {
            ToastUtil.showToast("请选择星座");
            return;
        }
        String desc = descEt.getText().toString();

        // Cleared first so repeated submit taps do not keep appending IDs. The checked rows are
        // then joined the same way, for example IDs 3 and 7 become "3,7".
        specialityId = "";
        ArrayList<SpecialtyBean> specialityList = new ArrayList<>();
        for (int i = 0; i < specialityDatas.size(); i++) {
            SpecialtyBean specialtyBean = specialityDatas.get(i);
            int isChecked = specialtyBean.getIs_checked();
            if (isChecked == 1) {
                specialityList.add(specialtyBean);
            }
        }
        for (int i = 0; i < specialityList.size(); i++) {
            if (i == specialityList.size() - 1) {
                specialityId += specialityList.get(i).getId();
            } else {
                specialityId += specialityList.get(i).getId() + ",";
            }

        }
        if (specialityId.length() == 0) {
            ToastUtil.showToast("请选择您的职业");
            return;
        }

        if (TextUtils.isEmpty(avatarImgString)) {
            ToastUtil.showToast("请上传头像");
            return;
        }
        // The scroll is posted to the handler so it runs after the toast call returns, moving the
        // view down to the gallery rows.
        if (allPhotoList.size() < 3) {
            ToastUtil.showToast("相册添加图片最少3张");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            return;
        }

        // Joins the Base64 strings with "&&&"; three photos give p1&&&p2&&&p3.
        galleryImgString = "";
        for (int i = 0; i < photoStrings.size(); i++) {
            if (i == photoStrings.size() - 1) {
                galleryImgString += photoStrings.get(i);
            } else {
                galleryImgString += photoStrings.get(i) + "&&&";
            }
        }

        LogUtils.i("galleryImgString:" + photoStrings.size() + "--" + galleryImgString.length());

        String storeName = storeNamet.getText().toString().trim();
        if (storeName.length() == 0) {
            ToastUtil.showToast("请输入工作单位");
            return;
        }
        String storeAddress = storeAddressTv.getText().toString().trim();
        // The text still equals the placeholder prompt until a code-19 event sets a real address,
        // so a match means no address was chosen.
        if (TextUtils.equals("请选择单位地址", storeAddress)) {
            ToastUtil.showToast("请选择单位地址");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", nameStr); //姓名
        params.put("sex", gender); //性别(1-男，2-女)
        params.put("wx_id", wechatId); //微信号
        params.put("phone", phoneStr); //电话号码

        params.put("specialty", specialityId); //职业ID,多个用“，”分割
        params.put("hobby", hobby); //兴趣爱好,多个用“，”分割
        params.put("constellation", constellationStr); //星座
        // The description is always sent, as an empty string when nothing was typed.
        if (!TextUtils.isEmpty(desc))
            params.put("desc", desc); //简介
        else
            params.put("desc", "");

        params.put("avator", avatarImgString); //用户头像
        params.put("imgs", galleryImgString); //相册,多个用&&&连接
        if (!TextUtils.isEmpty(idCardFrontImgUrl))
            params.put("identity_card_front", idCardFrontImgUrl); //身份证正面
        if (!TextUtils.isEmpty(idCardBackImgUrl))
            params.put("identity_card_back", idCardBackImgUrl); //身份证背面
        params.put("shop_name", storeName); //单位名称
        params.put("shop_address", storeAddress); //单位地址
        params.put("gps_x", String.valueOf(latitude)); //店铺纬度
        params.put("gps_y", String.valueOf(longitude)); //店铺经度
        if (!TextUtils.isEmpty(province))
            params.put("shop_province", province);
        if (!TextUtils.isEmpty(city))
            params.put("shop_city", city);

        // Submits the form through the CustomApi interface. On code 1 it optionally notifies the
        // caller through event 18, opens the review screen and closes this one; any other code
        // shows the server message and keeps the form.
        novate.call(customApi.userRecruit(params), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean baseBean) {
                if (baseBean.getCode() == 1) {
                    if (fromFlag == 1) {
                        SyrEvent syrEvent = new SyrEvent(18);
                        EventBus.getDefault().post(syrEvent);
                    }
                    startActivity(new Intent(CraftsmanRecruitActivity.this, RecruitReviewingActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * 简介字数监听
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
            // The text is not cut off: over 200 characters only a toast appears and the counter
            // keeps its last value; for example 150 characters show "150/200".
            int length = s.length();
            if (length > 200) {
                ToastUtil.showToast("简介不能超过200个字");
            } else {
                descCountTv.setText(length + "/200");
            }
        }
    };

    /**
     * Code 4 sets the constellation text and its normal color. Code 19 carries a StoreAddressBean
     * as JSON that fills the store name, address, coordinates, province and city.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode() == 4) { //星座
            constellationTv.setText(event.getInfo());
            constellationTv.setTextColor(getResources().getColor(R.color.colorText33));
        }
        if (event.getCode() == 19) { //工位信息地址
            String mapStr = event.getInfo();
            if (!TextUtils.isEmpty(mapStr)) {
                StoreAddressBean storeAddressBean = gson.fromJson(mapStr, StoreAddressBean.class);
                storeNamet.setText(storeAddressBean.getStoreName());
                storeAddressTv.setText(storeAddressBean.getAddress());

                latitude = storeAddressBean.getLatitude();
                longitude = storeAddressBean.getLongitude();

                String provinceStr = storeAddressBean.getProvince();
                // Drops the last character whenever the province contains either suffix; for
                // example a province ending in the city suffix loses it, and a name without either
                // suffix is kept as is.
                if (provinceStr.contains("省") || provinceStr.contains("市")) {
                    province = provinceStr.substring(0, provinceStr.length() - 1);
                }else
                    province = provinceStr;
                String cityStr = storeAddressBean.getCity();
                // The city is trimmed the same way but only for the city suffix, and the result is
                // sent as shop_city.
                if (cityStr.contains("市")) {
                    city = cityStr.substring(0, cityStr.length() - 1);
                } else {
                    city = cityStr;
                }
            }

        }
    }

    private boolean hasGotToken = false;

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // Requests the OCR access token from the license file. A failure is only logged, so later
        // ID-card recognition will report its own error.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.e("licence方式获取token失败" + error.getMessage());
            }
        }, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register call in setView, and the OCR instance obtained there
        // is released here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 释放内存资源
        OCR.getInstance(this).release();
    }

    /**
     * Grid adapter for the specialty checkboxes; each row shows the category name and a check icon
     * read from is_checked.
     */
    class SpecialityAdapter extends BaseQuickAdapter<SpecialtyBean, BaseViewHolder> {

        public SpecialityAdapter(List<SpecialtyBean> data) {
            super(R.layout.item_speciality, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpecialtyBean item) {
            helper.setText(R.id.cate_name_tv, item.getCate_name());
            helper.setImageResource(R.id.speciality_checked, item.getIs_checked() == 1 ? R.mipmap.checked_multi_on : R.mipmap.checked_multi_off);
            // Registers root_view as a child click target so row taps reach the listener set in
            // setView.
            helper.addOnClickListener(R.id.root_view);
        }
    }

    /**
     * 显示Progress动画
     */
    private void showProgressDialog() {
        // The guard avoids showing the dialog twice when a new request starts while it is already
        // visible.
        if (loadingProgressDialog != null && !loadingProgressDialog.isShowing()) {
            loadingProgressDialog.show();
        }
    }

    /**
     * 关闭Progress动画
     */
    public void closeProgressLoading() {
        // Safe to call from any callback path, because it only dismisses a dialog that is actually
        // showing.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
