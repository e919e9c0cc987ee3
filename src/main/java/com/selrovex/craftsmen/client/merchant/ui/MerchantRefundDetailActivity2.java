/*
 * Shows one refund record for a merchant order. setView inflates the layout, binds the views and
 * reads the order id from the Intent extra "order_id". It then builds a Novate HTTP client, whose
 * RequestInterceptor is given the shared preferences, and requests the order detail at once. The
 * response arrives in getOrderDetail's callback and is unwrapped from a CommonResultsBean
 * envelope. showDetailData then fills the text fields and uses the numeric status to pick an icon,
 * a text colour, and whether the refund reason block or the rejection block is visible.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.MerchantOrderDetailBean;
import com.tamic.novate.Novate;

import java.util.HashMap;

/**
 * 退款详情
 */
public class MerchantRefundDetailActivity2 extends BaseActivity {

    /**
     * Icon whose image is chosen per refund status in showDetailData.
     */
    @BindView(R.id.back_type_img)
    ImageView backTypeImg; //退款单状态
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.pay_back_time)
    TextView payBackTimeTv;
    @BindView(R.id.back_money_tv)
    TextView backMoneyTv;
    @BindView(R.id.back_reason_tv)
    TextView backReasonTv;
    @BindView(R.id.back_reason_ll)
    LinearLayout backReasonLayout;

    /**
     * Container shown only for status 6, where it takes the place of backReasonLayout.
     */
    @BindView(R.id.reject_view)
    LinearLayout rejectView;
    @BindView(R.id.real_back_reason_tv)
    TextView realBackReasonTv;

    private Novate novate;
    /**
     * Read once in setView, before the request, and appended directly to the detail URL path.
     */
    private String orderId;

    private Gson gson;
    /**
     * Holds the last parsed detail; it is assigned only when the server reports code 1.
     */
    private MerchantOrderDetailBean mOrderDetailBean;

    @Override
    public void setView() {
        setContentView(R.layout.activity_merchant_refund_detail);
        // Binding must run after setContentView so the bound views exist, and before
        // showDetailData touches them.
        ButterKnife.bind(this);

        gson = new Gson();
        orderId = getIntent().getStringExtra("order_id");

        // The client is built per activity, and the interceptor gets the preferences, so every
        // request from this screen passes through it.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        getOrderDetail();
    }

    private void getOrderDetail() {
        HashMap map = new HashMap<>();
        // The order id goes into the path, so the query map stays empty.
        novate.rxGet(Urls.MerchantOrderDetail + orderId, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                // Code 1 is the only success value: the envelope's list payload is parsed a second
                // time into the detail bean. Any other code shows the server's message instead.
                if (bean.getCode() == 1) {
                    mOrderDetailBean = gson.fromJson(bean.getList(), MerchantOrderDetailBean.class);
                    showDetailData(mOrderDetailBean);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Client-side failures end here with a generic network toast, and the screen keeps
                // the values its layout started with.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    private void showDetailData(MerchantOrderDetailBean bean) {
        statusTv.setText(bean.getStatus_txt());
        payBackTimeTv.setText(bean.getPayback_time());
        // The amount is shown as returned, only prefixed with the yuan sign, so "12.50" becomes
        // "￥12.50".
        backMoneyTv.setText("￥" + bean.getBack_money());
        backReasonTv.setText(bean.getBack_reason());

        // Statuses 4 and 5 show the refund reason and hide the rejection block, differing only in
        // icon and colour. Status 6 swaps the two blocks. Any other value leaves icon, colour and
        // visibility as the layout set them, though the four text fields above are still filled.
        switch (bean.getStatus()) {
            case 4:
                backTypeImg.setImageResource(R.mipmap.mine_order_type_5);
                statusTv.setTextColor(getResources().getColor(R.color.colorRedBg2));
                backReasonLayout.setVisibility(View.VISIBLE);
                rejectView.setVisibility(View.GONE);
                break;
            case 5:
                backTypeImg.setImageResource(R.mipmap.mine_order_type_4);
                statusTv.setTextColor(getResources().getColor(R.color.colorGreenBg));
                backReasonLayout.setVisibility(View.VISIBLE);
                rejectView.setVisibility(View.GONE);
                break;
            case 6: // 已拒绝
                backTypeImg.setImageResource(R.mipmap.mine_order_type_7);
                statusTv.setTextColor(getResources().getColor(R.color.colorRedBg2));
                backReasonLayout.setVisibility(View.GONE);
                rejectView.setVisibility(View.VISIBLE);
                // 拒绝理由
                String reason = bean.getReal_payback_reason();
                realBackReasonTv.setText(reason);
                break;
        }
    }

}
