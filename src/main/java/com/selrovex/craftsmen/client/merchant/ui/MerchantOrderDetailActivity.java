/*
 * Loads one merchant order by the id passed in the "order_id" extra, shows its fields, and offers
 * a path to the refund detail screen. setView sets up the status bar, Gson and the Novate client,
 * then calls getOrderDetail, which issues a GET on Urls.MerchantOrderDetail with the id appended.
 * A response code of 1 has its list payload parsed into MerchantOrderDetailBean, stored in
 * mOrderDetailBean and rendered by showDetailData; any other code shows the server's message. The
 * refund link reads the stored bean, so it does nothing until a load has succeeded.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.MerchantOrderDetailBean;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;

import java.util.HashMap;

//商家端订单详情
public class MerchantOrderDetailActivity extends BaseActivity {

    private Gson gson;
    private CustomApi customApi;
    private Novate novate;
    private String orderId;                //订单id
    /**
     * Set only after a response with code 1. It stays null while loading or after a failed
     * request, and the refund-link handler checks for that.
     */
    MerchantOrderDetailBean mOrderDetailBean;

    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.product_image)
    ImageView productImg;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_price_tv)
    TextView productPriceTv;
    @BindView(R.id.trade_no_tv)
    TextView tradeNoTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.real_total_price_tv)
    TextView realTotalPriceTv;
    @BindView(R.id.transaction_tip)
    LinearLayout transactionTip;
    @BindView(R.id.show_refund_detail_tv)
    TextView showRefundTv;
    @BindView(R.id.order_type_img)
    ImageView orderTypeImg;

    @Override
    public void setView() {
        setContentView(R.layout.activity_merchant_order_detail);
        ButterKnife.bind(this);
        // Transparent status bar with dark icons; fitsSystemWindows(false) lets the layout draw
        // beneath the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .init();

        gson = new Gson();
        // getStringExtra returns null when the extra is absent, and the URL then ends in the text
        // "null".
        orderId = getIntent().getStringExtra("order_id");

        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);

        // Must run after novate is built, since the request uses it.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The parameter map is empty because the order id travels in the URL path, not in the
        // query.
        HashMap map = new HashMap<>();
        novate.rxGet(Urls.MerchantOrderDetail + orderId, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String commonResultsBean) {
                LogUtils.i(commonResultsBean);
                // The raw string is parsed twice: first into the common envelope for code and msg,
                // then its list field into the detail bean.
                CommonResultsBean bean = gson.fromJson(commonResultsBean, CommonResultsBean.class);
                if (bean.getCode() == 1) {
                    mOrderDetailBean = gson.fromJson(bean.getList(), MerchantOrderDetailBean.class);
                    showDetailData(mOrderDetailBean);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A transport failure shows a generic network-error toast. This is separate from
                // server replies with a code other than 1, which onNext handles.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    //渲染详情数据
    private void showDetailData(MerchantOrderDetailBean mOrderDetailBean) {
        // Fields are shown as the server sent them. Only the two totals get a ￥ prefix: for
        // example, a total_price of 99.00 shows as ￥99.00.
        statusTv.setText(mOrderDetailBean.getStatus_txt());
        GlideApp.with(this).load(mOrderDetailBean.getMain_img())
                .transform(new GlideRoundTransform(5))
                .into(productImg);
        productNameTv.setText(mOrderDetailBean.getContent());
        productPriceTv.setText(mOrderDetailBean.getDiscount_price());
        tradeNoTv.setText(mOrderDetailBean.getTrade_no());
        payTimeTv.setText(mOrderDetailBean.getPay_time());
        // String.valueOf is needed because setText with an int would treat the number as a string
        // resource id.
        countTv.setText(String.valueOf(mOrderDetailBean.getCount()));
        totalPriceTv.setText("￥" + mOrderDetailBean.getTotal_price());
        realTotalPriceTv.setText("￥" + mOrderDetailBean.getReal_total_price());
        // Each status from 1 to 6 sets the tip row, the refund link and the type badge. Only 3
        // shows the transaction tip, and 4 to 6 show the refund link. The badge is type_1 for
        // status 1, type_3 for 4 and 6, and type_2 for 2, 3 and 5. Any other status leaves those
        // views as the layout defines them.
        if (mOrderDetailBean.getStatus() == 1) {
            transactionTip.setVisibility(View.GONE);
            showRefundTv.setVisibility(View.GONE);
            orderTypeImg.setBackgroundResource(R.mipmap.mine_order_type_1);
        } else if (mOrderDetailBean.getStatus() == 2) {
            transactionTip.setVisibility(View.GONE);
            showRefundTv.setVisibility(View.GONE);
            orderTypeImg.setBackgroundResource(R.mipmap.mine_order_type_2);
        } else if (mOrderDetailBean.getStatus() == 3) {
            transactionTip.setVisibility(View.VISIBLE);
            showRefundTv.setVisibility(View.GONE);
            orderTypeImg.setBackgroundResource(R.mipmap.mine_order_type_2);
        } else if (mOrderDetailBean.getStatus() == 4) {
            transactionTip.setVisibility(View.GONE);
            showRefundTv.setVisibility(View.VISIBLE);
            orderTypeImg.setBackgroundResource(R.mipmap.mine_order_type_3);
        } else if (mOrderDetailBean.getStatus() == 5) {
            transactionTip.setVisibility(View.GONE);
            showRefundTv.setVisibility(View.VISIBLE);
            orderTypeImg.setBackgroundResource(R.mipmap.mine_order_type_2);
        } else if (mOrderDetailBean.getStatus() == 6) {
            transactionTip.setVisibility(View.GONE);
            showRefundTv.setVisibility(View.VISIBLE);
            orderTypeImg.setBackgroundResource(R.mipmap.mine_order_type_3);
        }
    }

    @OnClick({R.id.back_img, R.id.show_refund_detail_tv})
    public void onViewClicked(View view) {
        // One handler serves both the back icon and the refund link, and it dispatches on the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.show_refund_detail_tv:            //进入退款详情
                if (mOrderDetailBean == null) {
                    break;
                }
                // Passes the fields that MerchantRefundDetailActivity reads. The status goes as an
                // int, and the other fields go under the keys that activity looks up; for example,
                // getReal_payback_reason goes under "real_back_reason".
                startActivity(new Intent(MerchantOrderDetailActivity.this, MerchantRefundDetailActivity.class)
                    .putExtra("status", mOrderDetailBean.getStatus())
                    .putExtra("status_txt", mOrderDetailBean.getStatus_txt())
                    .putExtra("payback_time", mOrderDetailBean.getPayback_time())
                    .putExtra("back_money", mOrderDetailBean.getBack_money())
                        .putExtra("real_back_reason", mOrderDetailBean.getReal_payback_reason())
                    .putExtra("back_reason", mOrderDetailBean.getBack_reason()));
                break;
        }
    }

    //测试确认订单退款请求
    private void testRefund()
    {
        HashMap<String ,String> map = new HashMap<>();
        map.put("order_id" , orderId);
        novate.call(customApi.confirmOrderBack(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                LogUtils.i(commonResultsBean);
            }
        });
    }
}
