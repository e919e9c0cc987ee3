/*
 * Shows a product or service detail and lets a logged-in user start an order at either the
 * discount price or the VIP price. setView reads the product id, the entry source and the
 * craftsman info from the Intent, builds the HTTP client and requests the detail. A successful
 * response fills productDetail, and both the rendering and the buy buttons depend on it. When
 * opened with from == 1, the buy bar is hidden and a different detail endpoint is used. Buying
 * first checks for a stored token and sends users without one to the login screen.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.ProductDetailBean;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;

import java.util.HashMap;

/**
 * 作品/服务详情
 * 手艺人详情页的商品进入（可购买）；商家产品管理进入（from=1，仅预览）
 */
public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_price_tv)
    TextView productPriceTv;
    @BindView(R.id.original_price_tv)
    TextView originalPriceTv;
    @BindView(R.id.sales_tv)
    TextView salesTv;
    @BindView(R.id.vip_price_ll)
    LinearLayout vipPriceLl;
    @BindView(R.id.vip_price_tv)
    TextView vipPriceTv;
    @BindView(R.id.appoint_info_tv)
    TextView appointInfoTv;
    @BindView(R.id.use_time_tv)
    TextView useTimeTv;
    @BindView(R.id.rule_warn_tv)
    TextView ruleWarnTv;
    @BindView(R.id.buy_ll)
    LinearLayout buyLl;
    @BindView(R.id.buy_vip_tv)
    TextView buyVipTv;

    private Novate novate;
    private Gson gson;

    private String productId;
    private int from;//1 商家预览
    private String userId;
    private String userName;
    private String userAvatar;
    private int userConcern;
    /**
     * Stays null until the detail request succeeds, and onViewClicked ignores taps while it is
     * null.
     */
    private ProductDetailBean productDetail;

    @Override
    public void setView() {
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        productId = getIntent().getStringExtra("id");
        from = getIntent().getIntExtra("from", 0);
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_avatar");
        userConcern = getIntent().getIntExtra("user_concern", 0);
        // This replaces the paint's existing flags with strike-through plus anti-alias, so the
        // original price is drawn crossed out.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 商家预览不能购买
        if (from == 1) {
            buyLl.setVisibility(View.GONE);
        }

        gson = new Gson();
        // Each activity builds its own client with cache and logging off, and gives the request
        // interceptor the activity's preferences.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        // The request is sent last because its URL and callbacks use from, productId and the bound
        // views set above.
        getProductDetail();
    }

    /**
     * 获取作品/服务详情
     */
    private void getProductDetail() {
        // The id is appended straight to the endpoint path, and the parameter map is empty. For
        // example, from 1 with productId "12" requests GetProductDetail2 + "12".
        String url = (from == 1 ? Urls.GetProductDetail2 : Urls.GetProductDetail) + productId;
        novate.rxGet(url, new HashMap<String, Object>(), new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // The loading indicator opened here is closed in onNext, onError and onCancel, so
                // it cannot stay up after any outcome.
                showLoading();
            }

            @Override
            public void onNext(Object tag, String s) {
                closeLoading();
                LogUtils.i(s);
                CommonResultsBean commonResultsBean = gson.fromJson(s, CommonResultsBean.class);
                // Only code 1 counts as success. The detail is parsed from the envelope's list
                // field; any other code shows the server's message and leaves productDetail
                // unchanged.
                if (commonResultsBean.getCode() == 1) {
                    productDetail = gson.fromJson(commonResultsBean.getList(), ProductDetailBean.class);
                    showProductDetail();
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                closeLoading();
                LogUtils.e(e.getMessage());
                // After a network error productDetail stays null, so buy taps do nothing.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                closeLoading();
            }
        });
    }

    private void showProductDetail() {
        GlideApp.with(this)
                .load(productDetail.getMain_img())
                .into(productImage);
        productNameTv.setText(productDetail.getContent());
        // The large price is the discount price, and the crossed-out one below is the list price.
        productPriceTv.setText("￥" + productDetail.getDiscount_price());
        originalPriceTv.setText("￥" + productDetail.getPrice());
        salesTv.setText("已售" + productDetail.getSales());
        appointInfoTv.setText(productDetail.getAppoint_info());
        useTimeTv.setText(productDetail.getUse_time());
        ruleWarnTv.setText(productDetail.getRule_warn());
        // 设置了会员价才显示会员价和会员价购买
        if (productDetail.getVip_price() > 0) {
            vipPriceLl.setVisibility(View.VISIBLE);
            vipPriceTv.setText("￥" + productDetail.getVip_price());
            buyVipTv.setVisibility(View.VISIBLE);
        } else {
            // With a VIP price of 0 or less, both the VIP row and the VIP buy button are hidden,
            // so only the discount purchase remains.
            vipPriceLl.setVisibility(View.GONE);
            buyVipTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.buy_original_tv, R.id.buy_vip_tv})
    public void onViewClicked(View view) {
        // 详情未加载时不能购买
        if (productDetail == null) {
            return;
        }
        // 未登录先登录
        if (preferences.getString(Constant.TOKEN, "").length() == 0) {
            // An empty string is the default for a missing token. Any non-empty token passes this
            // check, which does not validate it.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The purchase does not resume after login; the user has to tap again.
            return;
        }
        switch (view.getId()) {
            case R.id.buy_original_tv:
                // Per submitOrder's parameter, true means buying at the discount price and false
                // at the VIP price.
                submitOrder(true);
                break;
            case R.id.buy_vip_tv:
                submitOrder(false);
                break;
        }
    }

    /**
     * 去提交订单
     *
     * @param isShowOriginalPrice true 按优惠价购买，false 按会员价购买
     */
    private void submitOrder(boolean isShowOriginalPrice) {
        // productDetail is non-null here because onViewClicked returns early otherwise. The shop
        // id, shop name and VIP url come from the loaded detail; the craftsman fields come from
        // this activity's Intent.
        startActivity(new Intent(this, SubmitOrderActivity.class)
                .putExtra("product_id", productId)
                .putExtra("user_id", userId)
                .putExtra("user_name", userName)
                .putExtra("user_avatar", userAvatar)
                .putExtra("user_concern", userConcern)
                .putExtra("url", productDetail.getVip_url())
                .putExtra("is_show_original_price", isShowOriginalPrice)
                .putExtra("shop_user_id", productDetail.getShop_user_id())
                .putExtra("shop_user_name", productDetail.getShop_user_name()));
    }
}
