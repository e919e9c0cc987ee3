/*
 * Shows a recruit application that the server rejected, prefilled from the bean held by
 * RecruitInfoManager, and lets the user edit and resubmit it. setView binds the views, builds the
 * Novate client, requests an OCR token, sizes the three photo rows and wires the specialty grid
 * and hobby tags, then calls initData to fill every field. Picked images are compressed with Tiny
 * and Base64-encoded; avatar and gallery photos must pass a face-recognition POST, while identity
 * card sides must pass OCR ID card recognition. Gallery state lives in parallel collections
 * (allPhotoList, multiImageList, photoStrings) plus showedPhotoCount, which the add and remove
 * paths keep in step. submitAction validates the form and posts it, and EventBus events bring back
 * the chosen constellation and store address.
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
 * Registers with EventBus and initialises the OCR instance in setView, then undoes both in
 * onDestroy, so those calls must stay paired.
 */
public class RecruitReviewFailedActivity extends BaseActivity {

    /**
     * Filled once in initData with the rejection reason from the stored bean; nothing else writes
     * it.
     */
    @BindView(R.id.reason_tv)
    TextView reasonTv;//审核失败的原因
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.gender_male_img)
    ImageView genderMaleImg;//男性
    @BindView(R.id.gender_female_img)
    ImageView genderFemaleImg;//女性
    @BindView(R.id.wechat_et)
    EditText wechatEt;//微信号
    @BindView(R.id.phone_et)
    EditText phoneEt;//手机号
    /**
     * Hobby tags; the live selection is kept in preSelectHobby by the tag click listener, not read
     * back from the layout at submit time.
     */
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    /**
     * Its text is both the display and the value: submitAction reads it directly, and a code 4
     * SyrEvent from the constellation popup overwrites it.
     */
    @BindView(R.id.constellation_tv)
    TextView constellationTv;//星座
    private ConstellationPop constellationPop;
    @BindView(R.id.desc_et)
    EditText descEt;//简介
    @BindView(R.id.desc_count_tv)
    TextView descCountTv;//简介计数
    @BindView(R.id.head_img)
    ImageView headImg;//头像
    /**
     * Starts as the avatar URL from the bean and is replaced by the Base64 of the compressed
     * picture once the face check passes; submitAction requires it to be non-empty and sends
     * whichever form it holds.
     */
    private String avatarImgString = "";//头像
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;//相册图片父布局
    @BindView(R.id.image_layout2)
    LinearLayout imageLayout2;
    @BindView(R.id.image_layout3)
    LinearLayout imageLayout3;
    /**
     * The nine gallery cells; addImageViews puts them into showImageViews in this order, so list
     * index i is cell i + 1.
     */
    @BindView(R.id.image_1)
    ImageView imageView1;//第1张图片
    @BindView(R.id.image_2)
    ImageView imageView2;//第2张图片
    @BindView(R.id.image_3)
    ImageView imageView3;//第3张图片
    @BindView(R.id.image_4)
    ImageView imageView4;//第4张图片
    @BindView(R.id.image_5)
    ImageView imageView5;//第5张图片
    @BindView(R.id.image_6)
    ImageView imageView6;//第6张图片
    @BindView(R.id.image_7)
    ImageView imageView7;//第7张图片
    @BindView(R.id.image_8)
    ImageView imageView8;//第8张图片
    @BindView(R.id.image_9)
    ImageView imageView9;//第9张图片
    /**
     * Only shown or hidden by the code; the clicks that delete a photo arrive on the delete_rl_N
     * containers.
     */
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
     * Passed in this order to ConstellationPop; the chosen name comes back through a code 4
     * SyrEvent.
     */
    List<String> constellationData = Arrays.asList("摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座");
    /**
     * Placeholder for the portrait side, hidden once an image is loaded; clicking it or the image
     * behind it both start a flag 1 pick.
     */
    @BindView(R.id.upload_id_card_back)
    ImageView uploadIdCardBack;//上传身份证人像面
    @BindView(R.id.upload_id_card_back_img)
    ImageView uploadIdCardBackImg;
    @BindView(R.id.upload_id_card_front)
    ImageView uploadIdCardFront;//上传身份证国徽面
    @BindView(R.id.upload_id_card_front_img)
    ImageView uploadIdCardFrontImg;
    /**
     * Rebuilt on every submit by joining photoStrings with "&&&" and sent as imgs.
     */
    private String galleryImgString = "";//相册图片字符串
    @BindView(R.id.store_name_et)
    EditText storeNamet;//门店名称
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;//门店地址
    @BindView(R.id.certificate_layout)
    LinearLayout certificateLayout;
    /**
     * Holds the portrait side: the URL from the bean, or the Base64 of a new image accepted by OCR
     * with side "front"; it is sent as identity_card_back only when non-empty.
     */
    private String idCardBackImgUrl = "";//身份证人像面图片
    private String idCardFrontImgUrl = "";//身份证国徽面图片

    private LoadingDialog loadingProgressDialog;
    /**
     * Set on click before uploadImage and read only later, inside the compression callback in
     * pressImg: 1 routes to OCR "front", 2 to OCR "back", 3 to the avatar face check.
     */
    private int flag = 0;//区分 上传 身份证人像面 国徽面 头像
    /**
     * Empty until a gender is chosen or loaded; "1" marks the male image, "2" the female one, and
     * submitAction rejects it while empty.
     */
    private String gender = "";//性别
    private String specialityId = "";//专长id
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    List<String> hobbyList = new ArrayList<>();
    /**
     * preSelectPos holds indexes the server marked checked and is used only to paint the initial
     * tags; preSelectHobby holds names, is toggled by tag clicks and is joined into the hobby
     * parameter.
     */
    private ArrayList<Integer> preSelectPos = new ArrayList<>();
    private ArrayList<String> preSelectHobby = new ArrayList<>();
    /**
     * Loaded from the bean's gps_x and gps_y or from a code 19 event; they stay 0.0 if neither
     * supplies them, and that value is then sent as "0.0".
     */
    private double latitude;
    private double longitude;
    private List<ImageView> showImageViews = new ArrayList<>();//所有显示图片imageview
    private List<ImageView> deleteImageViews = new ArrayList<>();//所有删除按钮
    /**
     * Request code for adding one gallery photo through image_9; CERTIFICATE_REQUEST (4) covers
     * the avatar and ID card picks.
     */
    private static int PHOTO_REQUEST = 5;//选择相册 request code
    /**
     * allPhotoList, multiImageList and photoStrings are indexed by slot and must keep equal
     * lengths; photoStrings holds the URL for a server image and the Base64 for a newly added one.
     */
    private List<Photo> allPhotoList = new ArrayList<>();//所有照片
    private List<LocalMedia> multiImageList = new ArrayList<>();//第三方相册容器
    private List<String> photoStrings = new ArrayList<>();
    @BindView(R.id.speciality_recy)
    RecyclerView specialityRecy;
    /**
     * Null until initData assigns the bean's list; tapping a row mutates these beans in place and
     * submitAction reads their is_checked values.
     */
    private ArrayList<SpecialtyBean> specialityDatas;
    private SpecialityAdapter specialityAdapter;
    private PictureParameterStyle mPictureParameterStyle;
    private Novate novate;
    private CustomApi customApi;
    private Gson gson;
    /**
     * Every compression in this class uses these options; the 540 by 960 bound is set in setView
     * before any pick can happen.
     */
    private Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions();
    /**
     * Order matters: views must be bound before any use, addImageViews must run before initData
     * because showSelectPhotos indexes showImageViews, and the specialty adapter must exist before
     * initData calls setNewData, so initData comes last.
     */
    @Override
    public void setView() {
        //审核失败 修改
        setContentView(R.layout.activity_recruit_review_failed);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initAccessToken();
        constellationPop = new ConstellationPop(this);
        descEt.addTextChangedListener(textWatcher2);
        gson = new Gson();
        // Requests go through RequestInterceptor with the preferences inherited from BaseActivity,
        // with caching and logging turned off; customApi is built from this client for the final
        // submit.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
        // Cannot be cancelled by the user, so only the callbacks that call closeProgressLoading
        // dismiss it.
        loadingProgressDialog = new LoadingDialog.Builder(this).setCancelable(false).setShowMessage(false).create();
        compressOptions.width = 540;
        compressOptions.height = 960;
        addImageViews();

        mPictureParameterStyle = PictureSelectorStyleUtil.getPictureParameterStyle(RecruitReviewFailedActivity.this);
        // Each photo row gets a third of the screen width minus 70 dp as its height; if 70 dp is
        // 210 px on a 1080 px screen, every row is (1080 - 210) / 3 = 290 px tall.
        int screenWidth = ScreenUtils.getScreenWidth() - DpToPx.dip2px(RecruitReviewFailedActivity.this, 70);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        params.height = screenWidth / 3;
        imageLayout.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageLayout2.getLayoutParams();
        params2.height = screenWidth / 3;
        imageLayout2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageLayout3.getLayoutParams();
        params3.height = screenWidth / 3;
        imageLayout3.setLayoutParams(params3);
        // specialityDatas is still null here; initData later swaps in the bean's list through
        // setNewData.
        specialityAdapter = new SpecialityAdapter(specialityDatas);
        specialityRecy.setLayoutManager(new GridLayoutManager(RecruitReviewFailedActivity.this, 2));
        specialityAdapter.bindToRecyclerView(specialityRecy);
        specialityRecy.setAdapter(specialityAdapter);
        specialityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips is_checked on the tapped bean, sets the icon from the new state, then
                // rebinds every row, whose convert reads is_checked again.
                ImageView singleCheckView = (ImageView) adapter.getViewByPosition(position, R.id.speciality_checked);
                SpecialtyBean data = (SpecialtyBean) adapter.getItem(position);
                if (data.getIs_checked() == 1) {
                    specialityDatas.get(position).setIs_checked(0);
                } else {
                    specialityDatas.get(position).setIs_checked(1);
                }
                singleCheckView.setImageResource(data.getIs_checked() == 1 ? R.mipmap.checked_multi_on : R.mipmap.checked_multi_off);
                adapter.notifyDataSetChanged();
            }
        });
        // Toggles by name, so two tags with the same name would be added and removed together; the
        // tag is repainted here because getView only reflects preSelectPos from load time.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                TextView mTextView = (TextView) view.findViewById(R.id.text_tv);
                ImageView mCheckImg = (ImageView) view.findViewById(R.id.check_img);
                String hobbyName = hobbyList.get(position);
                if (preSelectHobby.contains(hobbyName)) {
                    preSelectHobby.remove(hobbyName);
                    mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    mTextView.setTextColor(getResources().getColor(R.color.colorText33));
                    mCheckImg.setVisibility(View.GONE);
                } else {
                    preSelectHobby.add(hobbyName);
                    mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected2));
                    mTextView.setTextColor(getResources().getColor(R.color.colorTextGreenBobby));
                    mCheckImg.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });
        initData();
    }

    /**
     * The insertion order defines slot indexes for every other gallery method, and both lists must
     * hold exactly nine views.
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
     * Does nothing when no bean is stored. A sex other than 1 or 2 leaves gender empty, so
     * submitAction asks the user to choose one.
     */
    private void initData() {
        CraftsmanRecruitBean recruitBean = RecruitInfoManager.getInstance().getRecruitBean();
        if (recruitBean != null) {
            reasonTv.setText(recruitBean.getReason());
            nameEt.setText(recruitBean.getName());
            if (recruitBean.getSex() == 1) {
                gender = "1";
                genderMaleImg.setImageResource(R.mipmap.checked_single_on);
                genderFemaleImg.setImageResource(R.mipmap.checked_single_off);
            } else if (recruitBean.getSex() == 2) {
                gender = "2";
                genderFemaleImg.setImageResource(R.mipmap.checked_single_on);
                genderMaleImg.setImageResource(R.mipmap.checked_single_off);
            }
            wechatEt.setText(recruitBean.getWx_id());
            phoneEt.setText(recruitBean.getPhone());
            // Receives the bean's hobby list and iterates it directly.
            showHobbyData(recruitBean.getHobby());
            if (!TextUtils.isEmpty(recruitBean.getConstellation())) {
                constellationTv.setTextColor(getResources().getColor(R.color.colorText33));
                constellationTv.setText(recruitBean.getConstellation());
            } else {
                constellationTv.setTextColor(getResources().getColor(R.color.colorText99));
            }
            descEt.setText(recruitBean.getDesc());
            if (!TextUtils.isEmpty(recruitBean.getDesc())) {
                descCountTv.setText(recruitBean.getDesc().length() + "/200");
            }
            // From here on this list is both the adapter's data and the one submitAction reads.
            specialityDatas = recruitBean.getSpecialty();
            specialityAdapter.setNewData(specialityDatas);
            //头像
            GlideApp.with(this).load(recruitBean.getAvator()).into(headImg);
            avatarImgString = recruitBean.getAvator();
            // 相册
            ArrayList<String> imgs = recruitBean.getImgs();
            if (!CollectionUtil.isEmpty(imgs)) {
                List<Photo> list = new ArrayList<>();
                for (int index = 0; index < imgs.size(); index++) {
                    if (index == 9) {
                        break;
                    }
                    // Wraps each URL in a Photo so the shared display path treats server images
                    // like picked ones; later code reads it back through path.
                    Photo photo = new Photo(null, null, imgs.get(index), 0, 0, 0, 0, 0, null);
                    list.add(photo);
                }
                // Status 0 stores the URLs themselves in photoStrings, so unchanged server images
                // are resubmitted as URLs rather than re-encoded.
                showSelectPhotos(list, 0);
            }
            //身份证人像面
            if (!TextUtils.isEmpty(recruitBean.getIdentity_card_back())) {
                // The server URL is kept as the value to resubmit, and the placeholder is hidden
                // so the loaded image shows.
                idCardBackImgUrl = recruitBean.getIdentity_card_back();
                uploadIdCardBack.setVisibility(View.GONE);
                GlideApp.with(this).load(recruitBean.getIdentity_card_back()).into(uploadIdCardBackImg);
            }
            //身份证国徽面
            if (!TextUtils.isEmpty(recruitBean.getIdentity_card_front())) {
                idCardFrontImgUrl = recruitBean.getIdentity_card_front();
                uploadIdCardFront.setVisibility(View.GONE);
                GlideApp.with(this).load(recruitBean.getIdentity_card_front()).into(uploadIdCardFrontImg);
            }
            // 门店
            storeNamet.setText(recruitBean.getShop_name());
            storeAddressTv.setText(recruitBean.getShop_address());
            // parseDouble throws NumberFormatException if gps_x or gps_y is not numeric; empty
            // strings are skipped and leave the coordinate at 0.0.
            if (!TextUtils.isEmpty(recruitBean.getGps_x())) {
                latitude = Double.parseDouble(recruitBean.getGps_x());
            }
            if (!TextUtils.isEmpty(recruitBean.getGps_y())) {
                longitude = Double.parseDouble(recruitBean.getGps_y());
            }
            // Either may be null; submitAction sends province and city only when non-empty.
            province = recruitBean.getShop_province();
            city = recruitBean.getShop_city();
        }
    }

    /**
     * hobbyList index i matches index i of hobbyBeans, which is what preSelectPos and the position
     * passed to the tag click listener rely on.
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
        // The limit equals the tag count, so any number of hobbies can be selected.
        flowLayout.setMaxSelectCount(hobbyList.size());
        // Inflates one tag per hobby name and paints it selected when its position is in
        // preSelectPos.
        TagAdapter<String> checkedAdapter = new TagAdapter<String>(hobbyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout childView = (RelativeLayout) LayoutInflater.from(RecruitReviewFailedActivity.this).inflate(R.layout.item_flow_hobby_green, flowLayout, false);
                TextView mTextView = (TextView) childView.findViewById(R.id.text_tv);
                ImageView mCheckImg = (ImageView) childView.findViewById(R.id.check_img);
                mTextView.setText(s);
                if (preSelectPos.contains(position)) {
                    mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_selected2));
                    mTextView.setTextColor(getResources().getColor(R.color.colorTextGreenBobby));
                    mCheckImg.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_comment_tab_unselected));
                    mTextView.setTextColor(getResources().getColor(R.color.colorText33));
                    mCheckImg.setVisibility(View.GONE);
                }
                return childView;
            }
        };
        flowLayout.setAdapter(checkedAdapter);
        // Also marks the server-checked positions in TagFlowLayout's own selection state.
        checkedAdapter.setSelectedList(preSelectPos);
    }

    /**
     * Shop location names; filled by initData or by a code 19 event, which strips a trailing
     * suffix character.
     */
    private String city;
    private String province;
    /**
     * Updates the "n/200" counter; above 200 it only shows a toast and leaves the counter at its
     * previous value without truncating, so pasting from 50 to 250 characters leaves "50/200".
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
            int descLength = s.length();
            if (descLength > 200) {
                ToastUtil.showToast("简介不能超过200个字");
            } else {
                descCountTv.setText(descLength + "/200");
            }
        }
    };

    /**
     * Dispatches every bound click by view id; cells 1 to 8 only open a preview, and image_9 is
     * the only cell that adds a photo.
     */
    @OnClick({R.id.constellation_ll, R.id.more_ll, R.id.head_img, R.id.upload_id_card_back, R.id.upload_id_card_front,
            R.id.upload_id_card_back_img, R.id.upload_id_card_front_img, R.id.image_9, R.id.image_8, R.id.image_7, R.id.image_6, R.id.image_5,
            R.id.image_4, R.id.image_3, R.id.image_2, R.id.image_1, R.id.gender_male_img, R.id.gender_female_img, R.id.store_address_tv,
            R.id.submit_tv, R.id.delete_rl_1, R.id.delete_rl_2, R.id.delete_rl_3, R.id.delete_rl_4, R.id.delete_rl_5, R.id.delete_rl_6,
            R.id.delete_rl_7, R.id.delete_rl_8, R.id.delete_rl_9
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both open the address picker with the current coordinates; the picked store returns
            // as a code 19 SyrEvent, not through onActivityResult.
            case R.id.more_ll:
            case R.id.store_address_tv:
                Intent addressIntent = new Intent(this, ConfirmStoreAddressActivity.class);
                addressIntent.putExtra("lat", latitude);
                addressIntent.putExtra("lng", longitude);
                startActivity(addressIntent);
                break;
            case R.id.constellation_ll:
                // Opens the popup with the current text passed along as the existing choice.
                constellationPop.setConstellationData(1, constellationData, constellationTv.getText().toString()).showPopupWindow();
                break;
            case R.id.head_img:
                // flag must be set before uploadImage, because pressImg reads it when compression
                // finishes.
                flag = 3;
                uploadImage();
                break;
            case R.id.upload_id_card_back:
            case R.id.upload_id_card_back_img:
                //身份证人像面
                flag = 1;
                uploadImage();
                break;
            case R.id.upload_id_card_front:
            case R.id.upload_id_card_front_img:
                //身份证国徽面
                flag = 2;
                uploadImage();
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
            case R.id.image_9:
                // With all nine slots filled the ninth cell previews its photo; otherwise it opens
                // the album for one more.
                if (showedPhotoCount == 9) {
                    showImageGallery(8);
                } else {
                    // One photo only; the result arrives as PHOTO_REQUEST and goes through the
                    // face check before it takes a slot.
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                            .setCount(1)
                            .start(PHOTO_REQUEST);
                }
                break;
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
                // Handles the ninth slot inline: it removes index 8 from each list and turns the
                // ninth cell back into the upload button instead of repainting the others; this
                // button is shown only when nine photos are present.
                allPhotoList.remove(8);
                multiImageList.remove(8);
                photoStrings.remove(8);
                GlideApp.with(this).load(R.mipmap.mine_evaluate_upload).into(imageView9);
                delete9.setVisibility(View.GONE);
                showedPhotoCount--;
                break;
            case R.id.submit_tv:
                submitAction();
                break;
            default:
                break;

        }
    }

    /**
     * Opens the album for a single-purpose pick; the result comes back as CERTIFICATE_REQUEST and
     * pressImg uses only its first photo, routed by flag.
     */
    private void uploadImage() {
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                .start(CERTIFICATE_REQUEST);
    }

    private static int CERTIFICATE_REQUEST = 4;//从相册选择 图片

    /**
     * EasyPhotos returns the selection as Photo objects under the "keyOfEasyPhotosResult" extra;
     * both branches act only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            // 返回图片地址
            final ArrayList<Photo> pathList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            showSelectPhoto(pathList);
        }
        //获取从相册选择的图片结果  人像面 国徽面 头像
        if (requestCode == CERTIFICATE_REQUEST && resultCode == RESULT_OK) {
            final ArrayList<Photo> pathList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!CollectionUtil.isEmpty(pathList)) {
                pressImg(pathList);
            }
        }

    }

    /**
     * Compresses the first picked photo to 540 by 960, Base64-encodes it and sends it to the face
     * check as type 2; the slot is filled only when the server accepts it, and a failed
     * compression drops the pick silently.
     */
    private void showSelectPhoto(final List<Photo> pathList) {
        Tiny.getInstance().source(pathList.get(0).path).asBitmap().withOptions(compressOptions).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                if (!isSuccess || bitmap == null) {
                    return;
                }
                String info = Base64Util.bitmapToBase64(bitmap);
                recognitionFace(info, pathList, 2);
            }
        });
    }

    /**
     * Number of occupied gallery slots, which is also the index of the next free one; it gates
     * preview clicks and whether image_9 adds or previews.
     */
    private int showedPhotoCount = 0;

    private void showSelectPhotos(List<Photo> pathList, int status) {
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
        showedPhotoCount = showedPhotoCount + pathList.size();
        allPhotoList.addAll(pathList);
        if (status == 1) {
            List<String> allPaths = new ArrayList<>();
            for (int i = 0; i < pathList.size(); i++) {
                allPaths.add(pathList.get(i).path);
            }
            pressImgs(allPaths);
        } else {
            for (int i = 0; i < pathList.size(); i++) {
                photoStrings.add(pathList.get(i).path);
            }
        }
    }

    /**
     * Compresses the first picked image, then routes by flag; OCR receives the original file,
     * while the compressed Base64 is what gets stored if recognition accepts it.
     */
    private void pressImg(final List<Photo> pathList) {
        Tiny.getInstance().source(pathList.get(0).path).asBitmap().withOptions(compressOptions).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                if (!isSuccess || bitmap == null) {
                    return;
                }
                String info = Base64Util.bitmapToBase64(bitmap);
                if (flag == 1) {//身份证 人像面
                    File file = new File(pathList.get(0).path);
                    recIDCard("front", file, info);
                }
                if (flag == 2) {//身份证 国徽面
                    File file = new File(pathList.get(0).path);
                    recIDCard("back", file, info);
                }
                if (flag == 3) {//头像
                    recognitionFace(info, pathList, 1);
                }
            }
        });
    }
    /**
     * Posts base64Img and type to the face-recognition endpoint; type 1 is the avatar and type 2 a
     * gallery photo. Only a response code of 1 updates state, and the dialog opened here is closed
     * in every callback.
     */
    private void recognitionFace(final String info, final List<Photo> pathList, final int type) {
        Map map = new HashMap();
        map.put("base64Img", info);
        map.put("type", type);
        showProgressDialog();
        novate.rxPost(Urls.FaceRecognition, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                closeProgressLoading();
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                if (bean.getCode() == 1) {
                    if (type == 1) {
                        avatarImgString = info;
                        GlideApp.with(RecruitReviewFailedActivity.this).load(pathList.get(0).path).into(headImg);
                    } else if (type == 2) {
                        GlideApp.with(RecruitReviewFailedActivity.this)
                                .load(Uri.parse("file://" + pathList.get(0).path))
                                .into(showImageViews.get(showedPhotoCount));
                        deleteImageViews.get(showedPhotoCount).setVisibility(View.VISIBLE);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(pathList.get(0).path);
                        multiImageList.add(localMedia);
                        showedPhotoCount++;
                        allPhotoList.addAll(pathList);
                        photoStrings.add(info);
                    }
                } else {
                    // The server's message explains the rejection, such as no face detected.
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
     * Runs OCR ID card recognition on the original file with direction detection on and image
     * quality 20; the side string is "front" or "back", and only an imageStatus of "normal" is
     * accepted.
     */
    private void recIDCard(final String idCardSide, File file, final String info) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        showProgressDialog();
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                closeProgressLoading();
                if (result != null) {
                    if (TextUtils.equals("normal", result.getImageStatus())) {
                        // A "front" result is stored in idCardBackImgUrl and shown in the
                        // portrait-side views; a "back" result goes to idCardFrontImgUrl and the
                        // emblem-side views, matching the field comments.
                        if (TextUtils.equals("front", idCardSide)) {//人像面
                            idCardBackImgUrl = info;
                            uploadIdCardBack.setVisibility(View.GONE);
                            GlideApp.with(RecruitReviewFailedActivity.this).load(file).into(uploadIdCardBackImg);
                        } else if (TextUtils.equals("back", idCardSide)) {//国徽面
                            idCardFrontImgUrl = info;
                            uploadIdCardFront.setVisibility(View.GONE);
                            GlideApp.with(RecruitReviewFailedActivity.this).load(file).into(uploadIdCardFrontImg);

                        }
                    } else {
                        if (TextUtils.equals("front", idCardSide)) {
                            ToastUtil.showToast("请上传身份证人像面");
                        } else if (TextUtils.equals("back", idCardSide)) {
                            ToastUtil.showToast("请上传身份证国徽面");
                        }
                    }

                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e("error:" + error.getMessage());
                closeProgressLoading();
                ToastUtil.showToast(R.string.toast_net_err);
            }
        });
    }

    /**
     * Starts one compression per path and appends each Base64 string to photoStrings as its
     * callback fires.
     */
    private void pressImgs(List<String> pathList) {

        for (int i = 0; i < pathList.size(); i++) {
            Tiny.getInstance().source(pathList.get(i)).asBitmap().withOptions(compressOptions).compress(new BitmapCallback() {
                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                    String info = Base64Util.bitmapToBase64(bitmap);
                    photoStrings.add(info);
                }
            });
        }
    }

    /**
     * Removes the same index from all three lists, repaints slots 0 to size - 1 from allPhotoList,
     * then clears the slot just past the end. With 5 photos, deleting index 1 repaints slots 0 to
     * 3 and greys slot 4; with 9, the remaining 8 leave slot 8 as the upload button.
     */
    private void removePhoto(int index) {
        allPhotoList.remove(index);
        multiImageList.remove(index);
        photoStrings.remove(index);
        for (int i = 0; i < allPhotoList.size(); i++) {
            if (allPhotoList.get(i).path.contains("https://")) {
                GlideApp.with(this).load(allPhotoList.get(i).path).into(showImageViews.get(i));
            } else {
                GlideApp.with(this).load(Uri.parse("file://" + allPhotoList.get(i).path)).into(showImageViews.get(i));
            }
            deleteImageViews.get(i).setVisibility(View.VISIBLE);
        }
        if (allPhotoList.size() == 8) {
            GlideApp.with(this).load(R.mipmap.mine_evaluate_upload).into(showImageViews.get(allPhotoList.size()));
        } else {
            GlideApp.with(this).load(R.drawable.bg_btn_gray_5dp).into(showImageViews.get(allPhotoList.size()));
        }
        deleteImageViews.get(allPhotoList.size()).setVisibility(View.GONE);
        showedPhotoCount--;
    }

    /**
     * Ignores clicks on empty slots; otherwise previews multiImageList starting at the clicked
     * photo.
     */
    private void showImageGallery(int position) {
        if (position >= showedPhotoCount) {
            return;
        }
        PictureSelector.create(this)
                .setPictureStyle(mPictureParameterStyle)
                // 是否禁止图片预览文件下载功能
                .isNotPreviewDownload(false)
                .imageEngine(com.selrovex.craftsmen.common.picture.GlideEngine.createGlideEngine())
                // 图片预览
                .openExternalPreview(position, multiImageList);
    }

    /**
     * Checks fields in page order and stops at the first failure with a toast, so only one problem
     * is reported per tap; hobby names are joined with commas, so "a" and "b" become "a,b".
     */
    private void submitAction() {
        String nameText = nameEt.getText().toString().trim();
        if (nameText.length() == 0) {
            ToastUtil.showToast("请填写您的姓名");
            return;
        }
        if (gender.length() == 0) {
            ToastUtil.showToast("请选择您的性别");
            return;
        }
        String wechatText = wechatEt.getText().toString().trim();
        if (wechatText.length() == 0) {
            ToastUtil.showToast("请填写您的微信号");
            return;
        }
        String phoneText = phoneEt.getText().toString().trim();
        if (phoneText.length() == 0) {
            ToastUtil.showToast("请填写您的手机号");
            return;
        }
        if (CollectionUtil.isEmpty(preSelectHobby)) {
            ToastUtil.showToast("请选择爱好");
            return;
        }
        String aihaoId = "";
        for (int i = 0; i < preSelectHobby.size(); i++) {
            if (i == preSelectHobby.size() - 1) {
                aihaoId = aihaoId + preSelectHobby.get(i);
            } else {
                aihaoId = aihaoId + preSelectHobby.get(i) + ",";
            }
        }
        // Taken straight from the TextView, so whatever text it holds is sent as the
        // constellation.
        String starSign = constellationTv.getText().toString();
        if (TextUtils.isEmpty(starSign)) {
            ToastUtil.showToast("请选择星座");
            return;
        }
        String descString = descEt.getText().toString();
        //专长
        specialityId = "";
        ArrayList<SpecialtyBean> specialtyList = new ArrayList<>();
        for (int i = 0; i < specialityDatas.size(); i++) {
            SpecialtyBean specialtyBean = specialityDatas.get(i);
            if (specialtyBean.getIs_checked() == 1) {
                specialtyList.add(specialtyBean);
            }
        }
        for (int j = 0; j < specialtyList.size(); j++) {
            if (j == specialtyList.size() - 1) {
                specialityId = specialityId + specialtyList.get(j).getId();
            } else {
                specialityId = specialityId + specialtyList.get(j).getId() + ",";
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
        // Fewer than three photos shows a toast and scrolls to the bottom; the scroll is posted so
        // it runs after the current message.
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
        // Joins slot strings with "&&&": a server URL and one new photo give "URL&&&Base64".
        galleryImgString = "";
        for (int i = 0; i < photoStrings.size(); i++) {
            if (i == photoStrings.size() - 1) {
                galleryImgString = galleryImgString + photoStrings.get(i);
            } else {
                galleryImgString = galleryImgString + photoStrings.get(i) + "&&&";
            }
        }
        LogUtils.i("galleryImgString:" + photoStrings.size() + "--" + galleryImgString.length());
        String storeTitle = storeNamet.getText().toString().trim();// 门店名称
        if (storeTitle.length() == 0) {
            ToastUtil.showToast("请输入工作单位");
            return;
        }
        String addressString = storeAddressTv.getText().toString().trim();//门店地址
        // The address view still holding its placeholder text means no address was chosen.
        if (TextUtils.equals("请选择单位地址", addressString)) {
            ToastUtil.showToast("请选择单位地址");
            return;
        }
        //提交
        HashMap<String, String> params = new HashMap<>();
        params.put("name", nameText);
        params.put("sex", gender);
        params.put("wx_id", wechatText);
        params.put("phone", phoneText);
        params.put("specialty", specialityId);
        params.put("hobby", aihaoId);
        params.put("constellation", starSign);//星座
        if (!TextUtils.isEmpty(descString)) {
            params.put("desc", descString);//简介
        } else {
            params.put("desc", "");//简介
        }
        params.put("avator", avatarImgString);//头像
        params.put("imgs", galleryImgString);//相册
        if (!TextUtils.isEmpty(idCardFrontImgUrl)) {
            params.put("identity_card_front", idCardFrontImgUrl);//身份证国徽面
        }
        if (!TextUtils.isEmpty(idCardBackImgUrl)) {
            params.put("identity_card_back", idCardBackImgUrl);//身份证人像面
        }
        params.put("shop_name", storeTitle);//门店
        params.put("shop_address", addressString);//地址
        params.put("gps_x", String.valueOf(latitude));
        params.put("gps_y", String.valueOf(longitude));
        if (!TextUtils.isEmpty(province)) {
            params.put("shop_province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("shop_city", city);//城市
        }
        //审核失败再次提交
        novate.call(customApi.userRecruit(params), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                LogUtils.i("success");
                if (commonResultsBean.getCode() == 1) {
                    startActivity(new Intent(RecruitReviewFailedActivity.this, RecruitReviewingActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }
        });
    }

    /**
     * Code 4 carries the chosen constellation; code 19 carries the chosen store as JSON. The
     * province loses its last character whenever it contains the province or city marker, so "广东省"
     * becomes "广东" and "北京市" becomes "北京"; the city does the same for the city marker.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode() == 4) {
            constellationTv.setText(event.getInfo());
        }
        if (event.getCode() == 19) {
            String info = event.getInfo();
            if (!TextUtils.isEmpty(info)) {
                StoreAddressBean bean = gson.fromJson(info, StoreAddressBean.class);
                storeNamet.setText(bean.getStoreName());
                storeAddressTv.setText(bean.getAddress());
                latitude = bean.getLatitude();
                longitude = bean.getLongitude();
                String pro = bean.getProvince();
                if (pro.contains("省") || pro.contains("市")) {
                    province = pro.substring(0, pro.length() - 1);
                } else {
                    province = pro;
                }
                String cit = bean.getCity();
                if (cit.contains("市")) {
                    city = cit.substring(0, cit.length() - 1);
                } else {
                    city = cit;
                }
            }
        }
    }

    /**
     * Binds each specialty's name and check icon from is_checked and registers root_view as a
     * child click target, which is what fires the onItemChildClick listener set in setView.
     */
    class SpecialityAdapter extends BaseQuickAdapter<SpecialtyBean, BaseViewHolder> {

        public SpecialityAdapter(List<SpecialtyBean> data) {
            super(R.layout.item_speciality, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpecialtyBean item) {
            helper.setText(R.id.cate_name_tv, item.getCate_name());
            helper.setImageResource(R.id.speciality_checked, item.getIs_checked() == 1 ? R.mipmap.checked_multi_on : R.mipmap.checked_multi_off);
            helper.addOnClickListener(R.id.root_view);
        }
    }

    /**
     * Set true once the OCR token request succeeds.
     */
    private boolean hasGotToken = false;

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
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

    /**
     * Mirrors setView: unregisters from EventBus and releases the OCR instance initialised there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OCR.getInstance(this).release();
    }

    /**
     * Showing only when hidden keeps repeated requests from stacking; closeProgressLoading
     * likewise dismisses only a dialog that is showing.
     */
    private void showProgressDialog() {
        if (loadingProgressDialog != null && !loadingProgressDialog.isShowing()) {
            loadingProgressDialog.show();
        }
    }

    public void closeProgressLoading() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
