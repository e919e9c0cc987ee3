/*
 * Lets a merchant create or edit a product with only a category, a name, an original price and a
 * promotional price. setView builds the HTTP client and fills the form, either from a passed
 * product (edit) or from a passed category (new). It then fetches the category list that feeds the
 * picker. A pick comes back through EventBus as an index into that list and updates the selected
 * category id. Submission checks the four inputs, posts them with the product id added only when
 * editing, and on success posts the chosen category id on EventBus and closes.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.ConstellationPop;
import com.selrovex.craftsmen.home.bean.IndexCateBean;
import com.selrovex.craftsmen.home.bean.ProductBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加商品2 简易版
 */
public class AddProductActivity2 extends BaseActivity {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.cate_name_tv)
    TextView cateNameTv;
    @BindView(R.id.product_name_et)
    EditText productNameEt;
    @BindView(R.id.product_price_et)
    EditText productPriceEt;
    @BindView(R.id.product_discount_et)
    EditText productDiscountEt;

    /**
     * Category picker opened from the category row, and only once cateList has items.
     */
    private ConstellationPop constellationPop;
    private Novate novate;
    private Gson gson;
    private CustomApi customApi;

    /**
     * Starts empty and is replaced only by a successful category response. Until then tapping the
     * category row does nothing, and picker positions always index into this list.
     */
    private List<IndexCateBean> cateList = new ArrayList<>();
    /**
     * Stays empty for a new product; a non-empty value turns the submit request into an edit by
     * adding product_id.
     */
    private String productId = "";
    /**
     * Category id sent with the request. It is null when a new product is opened without a cate_id
     * extra, which blocks submission until a category is picked.
     */
    private String selectedCateId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_add_product2);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; category picks reach onEventMainThread
        // only while registered.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grayBg)
                .init();
        constellationPop = new ConstellationPop(this);
        gson = new Gson();
        // One client serves both the string GET for categories and the typed addEditProduct call.
        // The interceptor is built from the inherited preferences, and caching and logging are
        // off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);

        // Edit values come straight from the bean, so the price fields show whatever strings it
        // holds, and selectedCateId is taken from the bean instead of the intent extras.
        ProductBean bean = (ProductBean) getIntent().getSerializableExtra("productBean");
        if (bean != null) {
            //编辑页面进入
            titleBar.setTitleTv("编辑商品");
            productId = bean.getId();
            selectedCateId = bean.getCate_id();
            cateNameTv.setText(bean.getCate_name());
            cateNameTv.setTextColor(getResources().getColor(R.color.colorText33));
            productNameEt.setText(bean.getContent());
            productPriceEt.setText(bean.getPrice());
            productDiscountEt.setText(bean.getDiscount_price());
        } else {
            //新增商品，使用传入的分类
            selectedCateId = getIntent().getStringExtra("cate_id");
            cateNameTv.setText(getIntent().getStringExtra("cate_name"));
            cateNameTv.setTextColor(getResources().getColor(R.color.colorText33));
        }

        // Called in both modes, since an edit also needs the list before the category can be
        // changed.
        getCateList();
    }

    /**
     * 获取商品分类列表
     */
    private void getCateList() {
        HashMap<String, Object> params = new HashMap<>();
        novate.rxGet(Urls.IndexCate, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Any code other than 1, or a request error, leaves cateList as it was.
                if (resultsBean.getCode() == 1) {
                    cateList = gson.fromJson(resultsBean.getList(),
                            new TypeToken<List<IndexCateBean>>() {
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

    @OnClick({R.id.cate_name_ll, R.id.reservation_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reservation_btn:
                addProductAction();
                break;
            case R.id.cate_name_ll:
                // Keeps the picker from opening with no data while the list request is pending or
                // has failed.
                if (!CollectionUtil.isEmpty(cateList)) {
                    //选择分类
                    constellationPop.setCateData(2, cateList).showPopupWindow();
                }
                break;
        }
    }

    /**
     * 添加或编辑商品
     */
    private void addProductAction() {
        // Checks run in the order category, name, original price, promotional price; the first
        // empty one shows its toast and stops. Inputs are sent as typed text, with no number
        // parsing and no comparison of the two prices.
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
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", selectedCateId);
        params.put("content", productName);
        params.put("price", productPrice);
        params.put("discount_price", productDiscount);
        // Null and empty both count as new here, so a bean with a null id also submits as a new
        // product.
        if (!TextUtils.isEmpty(productId)) {
            //编辑
            params.put("product_id", productId);
        }
        novate.call(customApi.addEditProduct(params), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean beans) {
                // On code 1 the page stays open for 1000 ms with the server message shown, then
                // posts event 7 carrying selectedCateId and finishes. Any other code only shows
                // the message and leaves the form as it is for another attempt.
                if (beans.getCode() == 1) {
                    ToastUtil.showToast(beans.getMsg());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //延迟通知并关闭页面
                            SyrEvent event2 = new SyrEvent(7);
                            //返回所选分类的id
                            event2.setInfo(selectedCateId);
                            EventBus.getDefault().post(event2);
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showToast(beans.getMsg());
                }
            }
        });
    }


    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        switch (event.getCode()) {
            case 6:
                //选择商品分类
                int position = Integer.parseInt(event.getInfo());
                cateNameTv.setText(cateList.get(position).getCate_name());
                cateNameTv.setTextColor(getResources().getColor(R.color.colorText33));
                selectedCateId = cateList.get(position).getId();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);

    }

}
