/*
 * Lets a merchant whose store application was rejected read the rejection reason, correct the
 * store name and certificate photos, and resubmit. On creation it reads the earlier application
 * from BusinessSettleManager, pre-fills the form and image views, and starts the Baidu OCR token
 * request. A chosen photo goes from the album through Luban compression and Base64 encoding to an
 * OCR check, either an ID card side or a business licence, and only a photo that passes replaces
 * the stored value. Submission posts the values through Novate. The address screen reports back
 * through an EventBus event with code 19. The shared flag field must be set before the album
 * opens, because the compression callback reads it to choose the check.
 */
package com.selrovex.craftsmen.client.general;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.selrovex.base.utils.Base64Util;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.StringCheck;
import com.selrovex.base.widget.LoadingDialog;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideEngine;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.BusinessSettleManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.BusinessLicenceBean;
import com.selrovex.craftsmen.mine.bean.BusinessSettleBean;
import com.selrovex.craftsmen.mine.bean.StoreAddressBean;
import com.tamic.novate.Novate;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BusinessReviewFailedActivity extends BaseActivity {

    @BindView(R.id.reason_tv)
    TextView reasonTv;
    @BindView(R.id.store_name_et)
    EditText storeNamet;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.upload_img)
    ImageView uploadImg;
    /**
     * Each of these three holds either the server URL from the rejected application or, after a
     * new photo passes OCR, that photo's Base64 string; submitAction sends whichever is current.
     */
    private String idCardBackImgUrl="";//身份证背面图片URL
    private String idCardFrontImgUrl="";//身份证正面图片URL
    private String businessLicenseUrl="";//营业执照图片Url
    private Novate novate;
    private CustomApi customApi;
    private Gson gson;
    private String province;
    private String city;
    @BindView(R.id.upload_id_card_back_img)
    ImageView uploadIdCardBackImg;
    @BindView(R.id.upload_id_card_back)
    ImageView uploadIdCardBack;
    @BindView(R.id.upload_id_card_front_img)
    ImageView uploadIdCardFrontImg;
    @BindView(R.id.upload_id_card_front)
    ImageView uploadIdCardFront;
    @BindView(R.id.certificate_layout)
    LinearLayout certificateLayout;
    /**
     * Written by onViewClicked before the album opens and read only later in the compression
     * callback, so the most recent tap decides which check runs.
     */
    private int flag = 0;//1代表上传身份证正面,2代表身份证反面,3代表营业执照
    /**
     * Request code that onActivityResult matches to recognise the album result.
     */
    private static int PHOTO_REQUEST = 5;
    /**
     * Both stay 0 unless the saved application has positive coordinates or the address screen
     * reports new ones; they are passed to ConfirmStoreAddressActivity.
     */
    private double latitude,longitude;
    /**
     * Created at the end of setView, which is why showProgressDialog and closeProgressLoading
     * check it for null.
     */
    private LoadingDialog loadingProgressDialog;
    @Override
    public void setView() {
        // The layout must be set before ButterKnife.bind, since binding looks its views up in the
        // content view.
        setContentView(R.layout.activity_business_review_failed);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; registration lets the address screen's event
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        initAccessToken();//初始化百度OCR证件识别token
        gson = new Gson();
        // Requests pass through a RequestInterceptor built from preferences, with caching and
        // logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
        // Runs after ButterKnife.bind because it writes into the bound views.
        initData();
        loadingProgressDialog = new LoadingDialog.Builder(this).setCancelable(false).setShowMessage(false).create();
    }

    /**
     * 初始化驳回数据
     */
    private void initData() {
        // When no application is stored, the bean is null and the form stays empty.
        BusinessSettleBean businessSettleBean = BusinessSettleManager.getInstance().getBusinessSettleBean();
        if (businessSettleBean != null){
            reasonTv.setText(businessSettleBean.getReason());
            storeNamet.setText(businessSettleBean.getShop_name());
            storeAddressTv.setText(businessSettleBean.getAddress());
            // Coordinates are copied only when both are positive; for example gps_x 30.5 with
            // gps_y 0 leaves latitude and longitude at 0.
            if(businessSettleBean.getGps_x() > 0 && businessSettleBean.getGps_y() > 0){
                latitude = businessSettleBean.getGps_x();
                longitude = businessSettleBean.getGps_y();
            }
            // Keeping the existing URL lets a resubmission without a new licence photo still pass
            // the licence check in submitAction.
            if(!TextUtils.isEmpty(businessSettleBean.getBusiness_license())){//营业执照图片已存在
                businessLicenseUrl = businessSettleBean.getBusiness_license();
                GlideApp.with(this)
                        .load(businessSettleBean.getBusiness_license())
                        .into(uploadImg);
            }
            if(!TextUtils.isEmpty(businessSettleBean.getIdentity_card_back())){//身份证反面图片已存在
                idCardBackImgUrl = businessSettleBean.getIdentity_card_back();
                // Hides the upload button for that side so the loaded image is visible.
                uploadIdCardBack.setVisibility(View.GONE);
                GlideApp.with(this)
                        .load(businessSettleBean.getIdentity_card_back())
                        .into(uploadIdCardBackImg);
            }
            if(!TextUtils.isEmpty(businessSettleBean.getIdentity_card_front())){//身份证正面图片已存在
                idCardFrontImgUrl = businessSettleBean.getIdentity_card_front();
                uploadIdCardFront.setVisibility(View.GONE);
                GlideApp.with(this)
                        .load(businessSettleBean.getIdentity_card_front())
                        .into(uploadIdCardFrontImg);
            }
        }
    }

    /**
     * Every listed view funnels here; ButterKnife attaches the listeners in the binding class.
     */
    @OnClick({R.id.more_ll,R.id.store_address_tv,
            R.id.upload_img,R.id.upload_id_card_back_img,R.id.upload_id_card_back,
            R.id.upload_id_card_front_img,R.id.upload_id_card_front,R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both views open the address screen with the current coordinates; its result comes
            // back through EventBus, not onActivityResult.
            case R.id.more_ll:
            case R.id.store_address_tv://店铺定位
                startActivity(new Intent(this,ConfirmStoreAddressActivity.class)
                        .putExtra("lat",latitude)
                        .putExtra("lng",longitude));
                break;
            // Each upload case records in flag which check to run and then opens the same album.
            case R.id.upload_id_card_back_img://上传身份证正面图片
            case R.id.upload_id_card_back://上传身份证正面图片
                flag = 1;
                uploadImage();
                break;
            case R.id.upload_id_card_front_img://上传身份证反面图片
            case R.id.upload_id_card_front://上传身份证反面图片
                flag = 2;
                uploadImage();
                break;
            case R.id.upload_img://上传营业执照图片
                flag = 3;
                uploadImage();
                break;
            case R.id.submit_tv://提交
                submitAction();
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Opens the EasyPhotos album with GlideEngine and the app's FileProvider authority; the
        // pick returns to onActivityResult under PHOTO_REQUEST.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                .start(PHOTO_REQUEST);//PHOTO_REQUEST为请求码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, and the stored values are left as
        // they were.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {//处理相机或图库返回的图片结果
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");//resultPhotos为返回的图片集合
            if (!CollectionUtil.isEmpty(resultPhotos)) {
                // Only the first returned photo is used; its path becomes a file URI for Luban.
                pressImg(Uri.parse("file://" + resultPhotos.get(0).path));
            }
        }
    }

    /***
     * 对图片进行压缩
     */
    private void pressImg(Uri imageUri) {
        // With ignoreBy(100), Luban leaves files under 100 KB uncompressed; the filter passes
        // empty paths and GIFs through unchanged as well.
        Luban.with(this).load(imageUri)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is decoded to a Bitmap and then Base64-encoded; the
                        // File goes to OCR and the Base64 string is what gets stored and sent.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        String bitmapStr = Base64Util.bitmapToBase64(bitmap);//转成图片base64
                        // flag is read when compression finishes; a value of 0 matches no branch,
                        // and the photo is dropped.
                        if (flag == 1) {//上传身份证正面图片
                            recIDCard("front",file,bitmapStr);
                        }
                        if (flag == 2) {//上传身份证反面图片
                            recIDCard("back",file,bitmapStr);
                        }
                        if(flag == 3){//上传营业执照图片
                            recBusinessLicense(file,bitmapStr);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is stored, so the user can simply pick again.
                        ToastUtil.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * 识别身份证
     * @param idCardSide 身份证的正面还是反面
     * @param imgFile 图片文件
     * @param imgStr 图片base64
     */
    private void recIDCard(final String idCardSide, final File imgFile, final String imgStr) {
        // Direction detection is on and image quality is set to 20 before the file is sent to
        // Baidu's ID card recognition.
        IDCardParams param = new IDCardParams();
        param.setImageFile(imgFile);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Every callback path closes this dialog again, including a null result and an error.
        showProgressDialog();
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                closeProgressLoading();
                // A null result closes the dialog and changes nothing.
                if(result != null){
                    // Only an image status of "normal" is accepted; any other status shows a toast
                    // naming the side the user should photograph.
                    if (TextUtils.equals("normal",result.getImageStatus())) {//该照片是完整证件照片
                        // An accepted photo fills the stored value and image view for its side and
                        // hides that side's upload button.
                        if(TextUtils.equals("front",idCardSide)){
                            idCardBackImgUrl = imgStr;
                            uploadIdCardBack.setVisibility(View.GONE);
                            GlideApp.with(BusinessReviewFailedActivity.this)
                                    .load(imgFile)
                                    .into(uploadIdCardBackImg);
                        }else if(TextUtils.equals("back",idCardSide)){
                            idCardFrontImgUrl = imgStr;
                            uploadIdCardFront.setVisibility(View.GONE);
                            GlideApp.with(BusinessReviewFailedActivity.this)
                                    .load(imgFile)
                                    .into(uploadIdCardFrontImg);
                        }
                    } else {
                        if(TextUtils.equals("front",idCardSide)){
                            ToastUtil.showToast("请上传身份证人像面");
                        }else if(TextUtils.equals("back",idCardSide)){
                            ToastUtil.showToast("请上传身份证国徽面");
                        }
                    }
                }
            }
            @Override
            public void onError(OCRError error) {
                // On error the stored value is unchanged and a generic network toast is shown.
                LogUtils.e("error:" + error.getMessage());
                closeProgressLoading();
                ToastUtil.showToast(R.string.toast_net_err);
            }
        });
    }

    /**
     * 验证上传的图是否为营业执照
     * @param imgFile 图片文件
     * @param imgStr 图片base64
     */
    private void recBusinessLicense(final File imgFile, final String imgStr) {
        // The licence check sends only the image file, with no extra recognition options.
        final OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(imgFile);
        showProgressDialog();
        OCR.getInstance(this).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                closeProgressLoading();
                if(result != null){
                    // The raw OCR JSON is parsed into BusinessLicenceBean, and acceptance depends
                    // only on the recognised credit code words.
                    BusinessLicenceBean businessLicenceBean = gson.fromJson(result.getJsonRes(),BusinessLicenceBean.class);
                    //验证统一信用社代码是否为18位
                    if(StringCheck.isLicense18(businessLicenceBean.getWords_result().get社会信用代码().getWords())){
                        // The Base64 string replaces any server URL loaded by initData.
                        businessLicenseUrl = imgStr;
                        GlideApp.with(BusinessReviewFailedActivity.this)
                                .load(imgFile)
                                .into(uploadImg);
                    }else{
                        ToastUtil.showToast("你上传的不是营业执照，请重新上传");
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
     * 提交
     */
    private void submitAction() {
        // The name is trimmed, so input of only spaces counts as empty and is rejected.
        String storeName = storeNamet.getText().toString().trim();

        if (storeName.length() == 0) {
            ToastUtil.showToast(R.string.toast_store_no);
            return;
        }
        // The licence is required, while the ID card sides are optional and are added only when
        // non-empty, so a missing side sends no key at all.
        if (businessLicenseUrl.length() == 0) {
            ToastUtil.showToast(R.string.toast_business_license_no);
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        map.put("shop_name", storeName);
        map.put("business_license",businessLicenseUrl);
        if(!TextUtils.isEmpty(idCardFrontImgUrl)){
            map.put("identity_card_front", idCardFrontImgUrl);//身份证正面
        }
        if(!TextUtils.isEmpty(idCardBackImgUrl)){
            map.put("identity_card_back", idCardBackImgUrl);//身份证反面
        }

        // shopSettlement receives the map through the Novate instance built in setView.
        novate.call(customApi.shopSettlement(map),
                new CommonBaseSubscriber<CommonResultsBean>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onNext(CommonResultsBean ret) {
                        // Code 1 opens the under-review screen and finishes this one, so Back does
                        // not return to the rejected form.
                        if (ret.getCode() == 1) {
                            startActivity(new Intent(BusinessReviewFailedActivity.this, BusinessReviewingActivity.class));
                            finish();
                        } else {
                            // Any other code shows the server's message and leaves the form intact
                            // for another try.
                            ToastUtil.showToast(ret.getMsg());
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Only code 19, the store location result, is handled; other events are ignored.
        if (event.getCode() == 19) {//店铺定位返回
            String infoJson = event.getInfo();
            if (!TextUtils.isEmpty(infoJson)) {
                // The event's JSON fills the store name, address and coordinates, overwriting what
                // the user typed.
                StoreAddressBean storeAddressBean = gson.fromJson(infoJson, StoreAddressBean.class);
                storeNamet.setText(storeAddressBean.getStoreName());
                storeAddressTv.setText(storeAddressBean.getAddress());
                latitude = storeAddressBean.getLatitude();
                longitude = storeAddressBean.getLongitude();
                String provinceStr = storeAddressBean.getProvince();
                // The last character is dropped when the name contains 省 or 市; for example 广东省
                // becomes 广东.
                if (provinceStr.contains("省") || provinceStr.contains("市")) {
                    province = provinceStr.substring(0, provinceStr.length()-1);
                } else {
                    province = provinceStr;
                }
                String cityStr = storeAddressBean.getCity();
                // The same trimming for the city: 深圳市 becomes 深圳.
                if (cityStr.contains("市")) {
                    city = cityStr.substring(0, cityStr.length()-1);
                } else {
                    city = cityStr;
                }
            }
        }
    }

    /**
     * Set to true only when the OCR token request succeeds.
     */
    private boolean hasGotToken = false;  //licence方式的初始化token

    /**
     * licence方式获取token
     */
    private void initAccessToken() {
        // Requested once in setView with the application context, so the request is not tied to
        // this activity's context.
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
        super.onDestroy();
        // Unregistering pairs with the registration in setView, and the OCR instance's resources
        // are released with the screen.
        EventBus.getDefault().unregister(this);
        // 释放内存资源
        OCR.getInstance(this).release();
    }

    //显示进度条
    private void showProgressDialog() {
        // The isShowing check keeps back-to-back calls from showing the dialog twice.
        if (loadingProgressDialog != null) {
            if (!loadingProgressDialog.isShowing()) {
                loadingProgressDialog.show();
            }
        }
    }

    /**
     * Public, unlike showProgressDialog; it dismisses only a dialog that is showing, so extra
     * calls are harmless.
     */
    public void closeProgressLoading() {
        if (loadingProgressDialog != null) {
            if (loadingProgressDialog.isShowing()) {
                loadingProgressDialog.dismiss();
            }
        }
    }
}
