/*
 * Collects a shop-settlement application. The user types a shop name, picks a store address on
 * ConfirmStoreAddressActivity, and photographs the ID card sides and a business licence. Each
 * picked photo is compressed with Luban and turned into a Base64 string, then checked with the
 * Baidu OCR SDK; only images that pass are kept in the Base64 fields and shown as previews. The
 * shared flag field records which upload button was tapped, so it must be set before uploadImage
 * opens the album, and it is read again when compression finishes. Submission posts the kept
 * Base64 strings through Novate and, on result code 1, moves to BusinessReviewingActivity.
 */
package com.selrovex.craftsmen.client.general;

import android.content.Intent;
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
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.BusinessLicenceBean;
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

/**
 * 客户端商家入驻
 */
public class BusinessSettledActivity extends BaseActivity {
    @BindView(R.id.store_name_et)
    EditText storeNamet;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.upload_img)
    ImageView uploadImg;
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
     * Request code given to the album and matched in onActivityResult; results with any other code
     * are ignored there.
     */
    private static int PHOTO_REQUEST = 5;
    /**
     * Holds the Base64 of the image the OCR accepted as side "front", which is the side picked
     * from the back-labelled views; it stays empty until then and is sent only when non-empty.
     */
    private String idCardBackImgUrl = "";//身份证背面图片base64
    /**
     * Holds the Base64 of the image the OCR accepted as side "back", picked from the
     * front-labelled views; it stays empty until then and is sent only when non-empty.
     */
    private String idCardFrontImgUrl = "";//身份证正面图片base64
    /**
     * Stays empty until an image passes StringCheck.isLicense18 on its recognised credit code in
     * recBusinessLicense; submitAction refuses to send while it is empty.
     */
    private String businessLicenseUrl = "";//营业执照图片base64
    private Novate novate;
    private CustomApi customApi;
    /**
     * Which upload was last requested: 1 for the back-labelled ID views, 2 for the front-labelled
     * ones, 3 for the licence; at 0, before any tap, a finished compression starts no OCR call.
     */
    private int flag = 0;
    /**
     * Coordinates from the last address event, passed to ConfirmStoreAddressActivity as lat and
     * lng; both are 0.0 until an event arrives.
     */
    private double latitude;
    private double longitude;
    private LoadingDialog loadingProgressDialog;
    private boolean hasGotToken = false;
    private String province;
    private String city;
    private Gson gson;

    /**
     * The EventBus registration here is paired with the unregister in onDestroy. The OCR token
     * request starts here, before any recognition can be triggered. Novate is built with the
     * preferences interceptor and with cache and logging off, and customApi is created from it for
     * submitAction.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_business_settled);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);//EventBus注册
        initAccessToken();
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
        // Non-cancelable, so the user cannot dismiss it during a recognition; both callbacks of
        // each OCR call close it.
        loadingProgressDialog = new LoadingDialog.Builder(this).setCancelable(false).setShowMessage(false).create();

    }


    @OnClick({R.id.upload_id_card_back_img, R.id.upload_id_card_back, R.id.upload_img, R.id.upload_id_card_front_img, R.id.upload_id_card_front, R.id.more_ll, R.id.store_address_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Both views for an ID side share a case, so either one starts the same upload. The flag
        // is set before uploadImage because the picked photo only arrives later, through
        // onActivityResult.
        switch (view.getId()) {
            case R.id.upload_id_card_back_img://上传身份证背面照片
            case R.id.upload_id_card_back:
                flag = 1;
                uploadImage();
                break;
            case R.id.upload_img://上传营业执照
                flag = 3;
                uploadImage();
                break;
            case R.id.upload_id_card_front_img://上传身份证正面照片
            case R.id.upload_id_card_front:
                flag = 2;
                uploadImage();
                break;
            case R.id.more_ll:
            case R.id.store_address_tv:
                // startActivity is used rather than startActivityForResult, so no result comes
                // back here; the name, address and coordinates are updated when a code-19 event
                // reaches onEventMainThread.
                startActivity(new Intent(BusinessSettledActivity.this, ConfirmStoreAddressActivity.class).putExtra("lat", latitude).putExtra("lng", longitude));
                break;
            case R.id.submit_tv://商家入驻提交
                submitAction();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void uploadImage() {
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                .start(PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves flag and the stored images untouched.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!CollectionUtil.isEmpty(resultPhotos)) {
                // Only the first photo is used; its filesystem path is wrapped as a file URI for
                // Luban.
                pressImg(Uri.parse("file://" + resultPhotos.get(0).path));
            }
        }
    }

    /**
     * 压缩图片
     */
    private void pressImg(Uri mUri) {
        // Luban works asynchronously and reports through the listener below; ignoreBy(100) leaves
        // files under 100 KB uncompressed.
        Luban.with(this)
                .load(mUri)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are left uncompressed; for example "a.GIF"
                        // lowercases to "a.gif" and is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The Base64 is built from the compressed file before recognition, but it
                        // is stored only if the OCR accepts the image.
                        String pressImgUrl = Base64Util.bitmapToBase64(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        // Flag 1, from the back-labelled views, is sent to the OCR as side
                        // "front"; flag 2 is sent as "back".
                        if (flag == 1) {
                            recIDCard("front", file, pressImgUrl);
                        }
                        if (flag == 2) {//身份证反面
                            recIDCard("back", file, pressImgUrl);
                        }
                        if (flag == 3) {//获取营业执照识别信息
                            recBusinessLicense(file, pressImgUrl);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * 使用SDK提供的通用接口识别身份证件获取证件信息
     */
    private void recIDCard(final String idCardSide, final File file, final String msg) {

        // 身份证识别参数设置
        IDCardParams param = new IDCardParams();
        // The SDK reads the compressed file itself; the Base64 string in msg is kept only for the
        // submit request.
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Shown before the call and closed in both callbacks, whatever the outcome.
        showProgressDialog();
        // 调用身份证识别服务
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                closeProgressLoading();
                // A null result only closes the dialog, with no message, and keeps the earlier
                // image.
                if (result != null) {
                    // Any image status other than "normal" rejects the photo with a prompt for the
                    // matching side and leaves the stored Base64 unchanged.
                    if (TextUtils.equals("normal", result.getImageStatus())) {
                        if (TextUtils.equals("front", idCardSide)) {
                            // Side "front" fills idCardBackImgUrl and the back-labelled preview;
                            // the placeholder is hidden so the preview can be seen.
                            idCardBackImgUrl = msg;
                            uploadIdCardBack.setVisibility(View.GONE);
                            GlideApp.with(BusinessSettledActivity.this).load(file).into(uploadIdCardBackImg);
                        } else if (TextUtils.equals("back", idCardSide)) {
                            idCardFrontImgUrl = msg;
                            uploadIdCardFront.setVisibility(View.GONE);
                            GlideApp.with(BusinessSettledActivity.this).load(file).into(uploadIdCardFrontImg);
                        }
                    } else {
                        if (TextUtils.equals("front", idCardSide))
                            ToastUtil.showToast("请上传身份证人像面");
                        else if (TextUtils.equals("back", idCardSide))
                            ToastUtil.showToast("请上传身份证国徽面");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e("error:" + error.getMessage());
                closeProgressLoading();
                // On failure the stored image for that side keeps its earlier value, so the user
                // must pick again.
                ToastUtil.showToast(R.string.toast_net_err);
            }
        });
    }

    /**
     * 使用SDK提供的通用接口识别营业执照证件获取证件信息
     */
    private void recBusinessLicense(final File file, final String msg) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(file);
        showProgressDialog();
        // 调用营业执照识别服务
        OCR.getInstance(this).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                closeProgressLoading();
                if (result != null) {
                    // The raw JSON is parsed into BusinessLicenceBean; only the recognised
                    // credit-code words decide whether the image is accepted.
                    BusinessLicenceBean businessLicence = gson.fromJson(result.getJsonRes(), BusinessLicenceBean.class);
                    if (StringCheck.isLicense18(businessLicence.getWords_result().get社会信用代码().getWords())) {//正确的营业执照
                        // Only an accepted licence replaces the stored Base64 and preview; a
                        // rejected one keeps any licence accepted earlier.
                        businessLicenseUrl = msg;
                            GlideApp.with(BusinessSettledActivity.this).load(file).into(uploadImg);
                    } else {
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
     * 商家入驻提交
     */
    private void submitAction() {
        // Trimmed, so a name of only spaces counts as empty.
        String shopName = storeNamet.getText().toString().trim();
        if (shopName.length() == 0) {
            ToastUtil.showToast(R.string.toast_store_no);
            return;
        }
        if (businessLicenseUrl.length() == 0) {
            ToastUtil.showToast(R.string.toast_business_license_no);
            return;
        }
        // Shop name and licence are required; the ID images are added only when set, so they are
        // optional in the request.
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_name", shopName);
        map.put("business_license", businessLicenseUrl);
        if (!TextUtils.isEmpty(idCardFrontImgUrl))
            map.put("identity_card_front", idCardFrontImgUrl);
        if (!TextUtils.isEmpty(idCardBackImgUrl))
            map.put("identity_card_back", idCardBackImgUrl);
        novate.call(customApi.shopSettlement(map), new CommonBaseSubscriber<CommonResultsBean>(BusinessSettledActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                // Code 1 opens the review screen and closes this one; any other code shows the
                // server message and keeps the form.
                if (bean.getCode() == 1) {
                    startActivity(new Intent(BusinessSettledActivity.this, BusinessReviewingActivity.class));
                    finish();
                } else
                    ToastUtil.showToast(bean.getMsg());
            }
        });

    }

    /**
     * 总线获取返回经纬度
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Only events with code 19 are handled; all others are ignored.
        if (event.getCode() == 19) {
            String info = event.getInfo();
            if (!TextUtils.isEmpty(info)) {
                StoreAddressBean storeAddressBean = gson.fromJson(info, StoreAddressBean.class);
                storeNamet.setText(storeAddressBean.getStoreName());
                storeAddressTv.setText(storeAddressBean.getAddress());
                latitude = storeAddressBean.getLatitude();
                longitude = storeAddressBean.getLongitude();
                // 去掉省、市名称末尾的“省”“市”
                String province = storeAddressBean.getProvince();
                // Drops the last character when 省 or 市 appears, e.g. "广东省" gives "广东" and "上海市"
                // gives "上海".
                if (province.contains("省") || province.contains("市")) {
                    this.province = province.substring(0, province.length() - 1);
                } else {
                    this.province = province;
                }
                String city = storeAddressBean.getCity();
                // For example "杭州市" gives "杭州"; a name without 市 is kept whole.
                if (city.contains("市")) {
                    this.city = city.substring(0, city.length() - 1);
                } else {
                    this.city = city;
                }
            }
        }

    }

    /**
     * 获取AccessToken
     */
    private void initAccessToken() {
        // Requested once from setView; success only sets hasGotToken, and failure is logged.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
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
        // Unregistering pairs with the register in setView, and the OCR instance is released along
        // with the screen.
        EventBus.getDefault().unregister(this);
        OCR.getInstance(this).release();
    }

    /**
     * 展示进度窗
     */
    private void showProgressDialog() {
        // The isShowing check stops two calls in a row from showing the dialog twice.
        if (loadingProgressDialog != null && !loadingProgressDialog.isShowing()) {
            loadingProgressDialog.show();
        }
    }

    /**
     * 关闭进度窗
     */
    public void closeProgressLoading() {
        // Does nothing when the dialog is already closed, so both OCR callbacks can call it
        // freely.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
