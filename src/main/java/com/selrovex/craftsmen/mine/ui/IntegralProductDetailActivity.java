/*
 * Shows one coin-store product and lets the user redeem it. setView reads the user's coin balance
 * and the product id from the Intent and, if an id is present, loads the details, which showData
 * puts into the views. A tap on the exchange view compares the balance with the product's coin
 * price and opens a recharge popup or an address popup, depending on the product type. The
 * exchange request itself starts only from EventBus events with code 36 or 37; on success it
 * dismisses the popup and posts an event with code 24. The activity registers with EventBus in
 * setView and unregisters in onDestroy.
 */
package com.selrovex.craftsmen.mine.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ScreenUtils;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.IntegralProductDetailBean;
import com.tamic.novate.Novate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积分商品详情
 */
public class IntegralProductDetailActivity extends BaseActivity {

    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.exchange_count_tv)
    TextView exchangeCountv;
    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.detail_image)
    ImageView detailImage;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    private Novate novate;
    private Gson gson;
    /**
     * Stays null until the detail request succeeds; onViewClicked checks this before using it.
     */
    private IntegralProductDetailBean mIntegralProductDetail;
    /**
     * Product id from the Intent, sent again as "product_id" in the exchange request.
     */
    private String id;
    private int integral;
    /**
     * Set only when the matching popup is opened; integralExchange's callbacks dismiss the one
     * that matches the product type.
     */
    private RechargePop rechargePop;
    private AddressPop addressPop;

    @Override
    public void setView() {
        setContentView(R.layout.activity_integral_product_detail);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy, so SyrEvent posts reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // setFlags replaces all paint flags with the strike-through flag, so the next line turns
        // anti-aliasing back on.
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //删除线
        priceTv.getPaint().setAntiAlias(true);//抗锯齿
        integral = this.getIntent().getIntExtra("integral", 0);
        id = this.getIntent().getStringExtra("id");
        // With no id in the Intent nothing is requested, and the views stay empty.
        if (!TextUtils.isEmpty(id)) {
            getProductDetail(id);
        }
    }

    private void getProductDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", id);
        novate.rxGet(Urls.GetIntegralProductDetail, params, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    // The "list" field is parsed a second time, here as one detail object rather
                    // than an array.
                    mIntegralProductDetail = gson.fromJson(commonResultsBean.getList(), IntegralProductDetailBean.class);
                    showData();
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Failures are only logged; mIntegralProductDetail stays null, so the exchange
                // view does nothing when tapped.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    private void showData() {
        GlideApp.with(this).load(mIntegralProductDetail.getMain_img()).into(productImage);
        integralTv.setText(String.valueOf(mIntegralProductDetail.getIntegral()));
        exchangeCountv.setText("已兑换" + mIntegralProductDetail.getExchange_count() + "份");
        priceTv.setText("￥" + mIntegralProductDetail.getPrice());
        productNameTv.setText(mIntegralProductDetail.getTitle());
        // Loads the detail image as a bitmap so its size can be read before it is shown.
        Glide.with(this).asBitmap().load(mIntegralProductDetail.getDetail_img()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = ScreenUtils.getScreenWidth();
                // Scales the height by the same factor that stretches the width to the screen
                // width, which keeps the aspect ratio. For example, a 750 x 1500 image on a 1080
                // px screen gives 1500 * 1080 / 750 = 2160 px.
                int dHeight = (int) (height * maxWidth) / width;   //设备宽度比例高度
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) detailImage.getLayoutParams();
                linearParams.height = dHeight;
                linearParams.width = maxWidth;
                detailImage.setImageBitmap(bitmap);
            }
        });
    }

    @OnClick({R.id.exchange_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange_ll:
                // details not loaded yet
                if (mIntegralProductDetail == null) {
                    break;
                }
                // The balance must be at least the product's coin price: a balance of 500 can
                // redeem a 300-coin item, while a balance of 200 shows the not-enough-coins toast.
                // Type 0 opens the recharge popup and type 1 the address popup; other types do
                // nothing. Neither popup closes on an outside tap.
                if (integral >= mIntegralProductDetail.getIntegral()) {
                    if (mIntegralProductDetail.getType() == 0) {  //充值
                        rechargePop = new RechargePop(this);
                        rechargePop.setData().setOutSideDismiss(false).showPopupWindow();
                    } else if (mIntegralProductDetail.getType() == 1) {  //寄送实物
                        addressPop = new AddressPop(this);
                        addressPop.setData().setOutSideDismiss(false).showPopupWindow();
                    }
                } else {
                    XToastUtil.makeText(this, "金币不足", 1500).show();
                }
                break;
        }
    }

    /**
     * Builds the exchange POST from the stored product id and the given phone. Address and
     * consignee are added only when non-empty, so a recharge (both null) sends just product_id and
     * phone.
     */
    private void integralExchange(String consignee, String phone, String address) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", id);
        params.put("phone", phone);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(consignee)) {
            params.put("consignee", consignee);
        }
        novate.rxPost(Urls.IntegralExchange, params, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    // Dismisses the popup that onViewClicked opened for this product type, so that
                    // popup must already exist when the request is made.
                    if (mIntegralProductDetail.getType() == 0) {  //充值
                        rechargePop.dismiss();
                    } else if (mIntegralProductDetail.getType() == 1) {  //寄送实物
                        addressPop.dismiss();
                    }
                    XToastUtil.makeText(IntegralProductDetailActivity.this, commonResultsBean.getMsg(), 1500).show();
                    // Broadcasts code 24 after a successful exchange.
                    EventBus.getDefault().post(new SyrEvent(24));
                } else {
                    XToastUtil.makeText(IntegralProductDetailActivity.this, commonResultsBean.getMsg(), 1500).show();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // On a network error the popup is closed too, and the user is back on the detail
                // screen.
                if (mIntegralProductDetail.getType() == 0) {  //充值
                    rechargePop.dismiss();
                } else if (mIntegralProductDetail.getType() == 1) {  //寄送实物
                    addressPop.dismiss();
                }
                XToastUtil.makeText(IntegralProductDetailActivity.this, R.string.toast_net_err, 1500).show();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent syrEvent) {
        // Code 36 carries only a phone number and starts a recharge exchange.
        if (syrEvent.getCode() == 36) {  //充值
            String phone = syrEvent.getInfo();
            integralExchange(null, phone, null);
        }
        // Code 37 carries "consignee&&&phone&&&address", and only a split into exactly three parts
        // is used. For example, "&&&phone&&&addr" gives ["", "phone", "addr"], and the empty
        // consignee is then left out of the request. An empty address at the end is dropped by
        // split, which leaves two parts, so nothing is sent.
        if (syrEvent.getCode() == 37) {  //实物
            String info = syrEvent.getInfo();
            if (info.contains("&&&")) {
                String[] split = info.split("&&&");
                if (split.length == 3) {
                    integralExchange(split[0], split[1], split[2]);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
