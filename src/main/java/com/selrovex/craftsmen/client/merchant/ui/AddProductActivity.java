/*
 * Lets a merchant create a new product or edit an existing one, then submit it to the server.
 * onCreate picks the mode from the intent: a serialized ProductBean fills every field and sets
 * productId, otherwise only the category id and name come from extras. The main image comes from
 * an EasyPhotos album result, is compressed with Luban, previewed and kept as Base64 in
 * avatarImgString. Detail images reach descMediaList from the embedded PhotoFragment through
 * onImageShowFinished. Categories load over HTTP into cateList, a popup picks one and reports back
 * through an EventBus event with code 6, and a successful submit posts code 7 with the category id
 * before closing.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.selrovex.base.utils.Base64Util;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideEngine;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.picture.PhotoFragment;
import com.selrovex.craftsmen.common.picture.listener.OnImageCallBackListener;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.ConstellationPop;
import com.selrovex.craftsmen.home.bean.IndexCateBean;
import com.selrovex.craftsmen.home.bean.ProductBean;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.tamic.novate.Novate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddProductActivity extends AppCompatActivity implements OnImageCallBackListener {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;

    @BindView(R.id.cate_name_tv)
    TextView cateNameTv;

    @BindView(R.id.product_name_et)
    EditText productNameEt;

    @BindView(R.id.appoint_info_et)
    EditText appointInfoEt;

    @BindView(R.id.use_time_et)
    EditText useTimeEt;

    @BindView(R.id.rule_warn_et)
    EditText ruleWarnEt;

    @BindView(R.id.main_img)
    ImageView mainImg;

    @BindView(R.id.product_price_et)
    EditText productPriceEt;

    @BindView(R.id.product_discount_et)
    EditText productDiscountEt;

    @BindView(R.id.product_stock_et)
    EditText productStockEt;


    /**
     * Popup listing cateList; its selection comes back through onEventMainThread as an EventBus
     * event, not through a callback.
     */
    private ConstellationPop constellationPop;
    /**
     * Sent as main_img: the server URL when an edited product keeps its image, or Base64 of the
     * compressed file after a new pick; stays empty if neither happened.
     */
    private String avatarImgString = "";
    /**
     * Rebuilt from scratch on every submit, so it only holds the last joined detail-image string.
     */
    private String galleryImgString = "";
    /**
     * Detail images; a path containing "http" is treated as an existing server image, any other
     * path as a local file. Replaced wholesale by onImageShowFinished.
     */
    private List<LocalMedia> descMediaList = new ArrayList<>();
    /**
     * Kept under tag "picture" in tab_content2 so the same instance can be looked up after
     * recreation.
     */
    private PhotoFragment descImgfragment;

    /**
     * Passed to RequestInterceptor, which builds each request from these preferences.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Novate novate;
    private CustomApi customApi;
    private Gson gson;
    /**
     * Empty until getCateList succeeds, so the category popup does not open before then.
     */
    private List<IndexCateBean> cateList = new ArrayList<>();
    /**
     * Must be set before submit; comes from the intent or from a popup selection.
     */
    private String selectedCateId;
    /**
     * Empty means create; a non-empty id adds product_id to the request so the server edits that
     * product.
     */
    private String productId = "";
    /**
     * Request code for the album screen, matched in onActivityResult.
     */
    private static int PHOTO_REQUEST = 5;
    private String useTimeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        ButterKnife.bind(this);

        // Registered before the popup can post events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grayBg)
                .init();
        constellationPop = new ConstellationPop(this);

        preferences = getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        customApi = novate.create(CustomApi.class);

        // A ProductBean extra switches the screen into edit mode.
        ProductBean productBean = (ProductBean) getIntent().getSerializableExtra("productBean");
        if (productBean != null) {
            titleBar.setTitleTv("编辑商品");

            productId = productBean.getId();

            selectedCateId = productBean.getCate_id();
            cateNameTv.setText(productBean.getCate_name());
            cateNameTv.setTextColor(getResources().getColor(R.color.colorText33));



            // Keeps the existing URL so an untouched main image is resubmitted unchanged.
            avatarImgString = productBean.getMain_img();

            GlideApp.with(AddProductActivity.this)
                    .load(productBean.getMain_img())
                    .transform(new GlideRoundTransform(5))
                    .into(mainImg);

            productNameEt.setText(productBean.getContent());
            productPriceEt.setText(productBean.getPrice());
            productDiscountEt.setText(productBean.getDiscount_price());
            productStockEt.setText(String.valueOf(productBean.getCount()));
            appointInfoEt.setText(productBean.getAppoint_info());
            useTimeEt.setText(productBean.getUse_time());
            ruleWarnEt.setText(productBean.getRule_warn());
            // Wraps each image URL in a LocalMedia so server images and newly picked files share
            // one list format; these URLs are later sent as-is because they contain "http".
            if (!CollectionUtil.isEmpty(productBean.getDesc())) {
                descMediaList.clear();
                for (int i = 0; i < productBean.getDesc().size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(productBean.getDesc().get(i));
                    descMediaList.add(localMedia);
                }
            }

            // Only a fresh start adds the fragment; after recreation the FragmentManager restores
            // it, and adding again would put a second fragment with the same tag in the container.
            if (savedInstanceState == null) {
                descImgfragment = new PhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("selectMode", 2);
                descImgfragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.tab_content2, descImgfragment, "picture").show(descImgfragment).commit();
            } else {
                descImgfragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("picture");
            }

        }else {
            // Create mode: category id and name come straight from intent extras.
            selectedCateId = getIntent().getStringExtra("cate_id");
            cateNameTv.setText(getIntent().getStringExtra("cate_name"));
            cateNameTv.setTextColor(getResources().getColor(R.color.colorText33));

            if (savedInstanceState == null) {
                descImgfragment = new PhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("selectMode", 2);
                descImgfragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.tab_content2, descImgfragment, "picture").show(descImgfragment).commit();
            } else {
                descImgfragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("picture");
            }
        }

        // The right title text opens the help page only when personal info is loaded and carries a
        // non-empty help URL.
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                PersonalInfoBean personalInfoBean = PersonalInfoManager.getInstance().getPersonalInfoBean();
                if (personalInfoBean != null && !TextUtils.isEmpty(personalInfoBean.getAdd_product_help_url())) {
                    startActivity(new Intent(AddProductActivity.this, JsWebviewActivity.class)
                            .putExtra("appFromPage", "mine")
                            .putExtra("url", personalInfoBean.getAdd_product_help_url()));
                }
            }
        });

        // Asynchronous; until it returns, cateList stays empty.
        getCateList();
    }

    @OnClick({R.id.cate_name_ll, R.id.main_img, R.id.reservation_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cate_name_ll:
                // Mode 2 is passed with the list; the chosen index arrives later as an event with
                // code 6.
                if (!CollectionUtil.isEmpty(cateList)) {
                    constellationPop.setCateData(2, cateList).showPopupWindow();
                }
                break;
            case R.id.main_img:
                // Opens the album; the chosen photo returns to onActivityResult under
                // PHOTO_REQUEST.
                EasyPhotos.createAlbum(
                        AddProductActivity.this,
                        true,
                        GlideEngine.getInstance()
                )
                        .setFileProviderAuthority("com.selrovex.craftsmen.FileProvider")
                        .start(PHOTO_REQUEST);
                break;
            case R.id.reservation_btn:
                addProductAction();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 6 carries the chosen index as text, e.g. info "2" selects cateList.get(2) for both
        // the shown name and selectedCateId. Other codes are ignored.
        switch (event.getCode()) {
            case 6:
                int clickCateIndex = Integer.parseInt(event.getInfo());

                cateNameTv.setText(cateList.get(clickCateIndex).getCate_name());
                cateNameTv.setTextColor(getResources().getColor(R.color.colorText33));
                selectedCateId = cateList.get(clickCateIndex).getId();
                break;
        }
    }

    private void getCateList() {
        HashMap<String, Object> params = new HashMap<>();
        novate.rxGet(Urls.IndexCate, params, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String responseString) {
                LogUtils.i(responseString);
                // Code 1 means success; the list field is then parsed into IndexCateBean objects.
                // Failures are only logged, leaving the popup unusable.
                CommonResultsBean commonResultsBean = gson.fromJson(responseString, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    cateList = gson.fromJson(commonResultsBean.getList(), new TypeToken<List<IndexCateBean>>() {
                    }.getType());

                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

        });
    }

    private void addProductAction() {

        // Checks run in order: category, name, price, discount price, stock. The first blank one
        // shows a toast and returns without any request; values are not checked for being numeric.
        if (TextUtils.isEmpty(selectedCateId)) {
            ToastUtil.showToast("请选择商品分类");
            return;
        }
        String productName = productNameEt.getText().toString();
        if (TextUtils.isEmpty(productName)) {
            ToastUtil.showToast("请填写商品名称");
            return;
        }
        String productPrice = productPriceEt.getText().toString();
        if (TextUtils.isEmpty(productPrice)) {
            ToastUtil.showToast("请填写商品原价");
            return;
        }
        String productDiscount = productDiscountEt.getText().toString();
        if (TextUtils.isEmpty(productDiscount)) {
            ToastUtil.showToast("请填写商品促销价");
            return;
        }

        String productStock = productStockEt.getText().toString();
        if (TextUtils.isEmpty(productStock)) {
            ToastUtil.showToast("请填写商品库存");
            return;
        }

        String appointInfo = appointInfoEt.getText().toString();
        String useTime = useTimeEt.getText().toString();
        String ruleWarn = ruleWarnEt.getText().toString();
        HashMap<String, String> commitMap = new HashMap<>();
        commitMap.put("cate_id", selectedCateId);
        commitMap.put("content", productName);
        commitMap.put("price", productPrice);
        commitMap.put("discount_price", productDiscount);
        commitMap.put("count", productStock);
        // Blank optional fields are replaced by default texts before sending.
        appointInfo = TextUtils.isEmpty(appointInfo) ? "无需预约，如遇消费高峰时间段您可能需要排队" : appointInfo;
        useTime = TextUtils.isEmpty(useTime) ? "平台24小时可用" : useTime;
        ruleWarn = TextUtils.isEmpty(ruleWarn) ? "不再与其他优惠共享" : ruleWarn;
        commitMap.put("appoint_info", appointInfo);
        commitMap.put("use_time", useTime);
        commitMap.put("rule_warn", ruleWarn);
        // 主图：新选的为Base64，编辑时未换则为原图地址；详情图以"&&&"连接，本地图片转Base64
        commitMap.put("main_img", avatarImgString);
        // Reset first so a second submit does not append to the previous string. Example: a remote
        // path U followed by a local file F gives U + "&&&" + Base64 of F; a single image has no
        // separator.
        galleryImgString = "";
        for (int i = 0; i < descMediaList.size(); i++) {
            LocalMedia media = descMediaList.get(i);
            // Uses the compressed file when one exists, otherwise the original path.
            String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            galleryImgString += (i == 0 ? "" : "&&&") + (path.contains("http") ? path : Base64Util.imageToBase64(path));
        }
        commitMap.put("desc", galleryImgString);

        // Only edits send product_id; without it the same endpoint creates a product.
        if (!TextUtils.isEmpty(productId)) {
            commitMap.put("product_id", productId);
        }

        // CommonBaseSubscriber receives this activity; a network failure shows a generic error
        // toast and leaves the form as it is.
        novate.call(customApi.addEditProduct(commitMap), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                // On success the message is shown and, after 1000 ms, an event with code 7 and the
                // category id is posted and the screen closes. Any other code shows the server
                // message and the screen stays open.
                if (bean.getCode() == 1) {
                    ToastUtil.showToast(bean.getMsg());
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SyrEvent syrEvent = new SyrEvent(7);
                            syrEvent.setInfo(selectedCateId);
                            EventBus.getDefault().post(syrEvent);
                            AddProductActivity.this.finish();
                        }
                    }, 1000);

                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {

            // Only the first returned photo is used as the main image.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

            // Builds a file URI from the raw path so Luban can load it.
            Uri uri = Uri.parse("file://" + resultPhotos.get(0).path);

            pressImg(uri);
        }

    }

    private void pressImg(Uri uri) {
        // ignoreBy(100) leaves images under 100 KB uncompressed; the filter also skips empty paths
        // and GIFs.
        Luban.with(AddProductActivity.this)
                .load(uri)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用

                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtils.e(file);
                        // The bitmap feeds the Base64 string, while Glide loads the file itself
                        // for the rounded preview.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                        GlideApp.with(AddProductActivity.this)
                                .load(file)
                                .transform(new GlideRoundTransform(5))
                                .into(mainImg);

                        // Replaces any server URL from edit mode, so the new image is sent as
                        // Base64.
                        avatarImgString = Base64Util.bitmapToBase64(bitmap);
                    }

                    // On failure avatarImgString and the preview keep their previous values.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtil.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    @Override
    public Resources getResources() {
        // Every lookup applies a default Configuration, so system settings such as a larger font
        // scale are reset to default values before resources are returned.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it; the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏软键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Example: an EditText at (40, 200) sized 300x60 counts the touch as inside only for
            // 40 < x < 340 and 200 < y < 260; touches exactly on the border count as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;

            // 点击的是输入框区域，保留点击EditText的事件
            return !isInEt;
        }
        // A null focus or a non-EditText focus never hides the keyboard.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each entry is handled separately: a grant clears the picture cache of images, a denial
        // shows a toast, so several denials show several toasts.
        if (requestCode == 1){
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
                } else {
                    Toast.makeText(this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onImageShowFinished(List<LocalMedia> data) {
        LogUtils.i(data);
        // A null or empty list clears the details; otherwise the fragment's own list object is
        // kept, not a copy, so later changes the fragment makes to it show up here.
        if (CollectionUtil.isEmpty(data)){
            descMediaList.clear();
        }else {
            descMediaList  = data;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
