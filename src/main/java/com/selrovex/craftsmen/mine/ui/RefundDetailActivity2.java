/*
 * Shows the same refund-detail screen as RefundDetailActivity, but loads the data over the network
 * instead of from Intent extras. setView binds the layout, reads the order id, builds a Novate
 * client and starts getOrderDetail. The asynchronous response is parsed twice with Gson, first as
 * a common envelope and then as an OrderDetailBean. It is stored in mOrderDetailBean, and
 * showOrderData then fills the views from it. Until the response arrives, the views show whatever
 * the layout defines.
 */
package com.selrovex.craftsmen.mine.ui;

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
import com.selrovex.craftsmen.mine.bean.OrderDetailBean;
import com.tamic.novate.Novate;

import java.util.HashMap;

public class RefundDetailActivity2 extends BaseActivity {


    @BindView(R.id.back_type_img)
    ImageView bakcTypeImg;
    @BindView(R.id.back_money_tv)
    TextView backMoneyTv;
    @BindView(R.id.back_reason_tv)
    TextView backReasonTv;
    @BindView(R.id.pay_back_time)
    TextView backTimeTv;
    @BindView(R.id.real_back_reason_tv)
    TextView realBackReasonTv;
    @BindView(R.id.fail_layout)
    LinearLayout failLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /**
     * orderId is set in setView and appended to the request path. mOrderDetailBean stays null
     * until a response with a success code arrives.
     */
    private String orderId;
    private Gson gson;
    private Novate novate;
    private OrderDetailBean mOrderDetailBean;

    @Override
    public void setView() {
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);
        gson = new Gson();
        orderId = getIntent().getStringExtra("order_id");
        // The client is built on every setView call. It uses the fixed base URL and a
        // RequestInterceptor fed with the activity's preferences, with caching and logging turned
        // off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // This must run after the client is built and the views are bound, because the callback
        // writes into those views.
        getOrderDetail();

    }
    /**
     * Sends a GET to the order-detail path with the order id appended and an empty parameter map.
     */
    private void getOrderDetail() {
        HashMap<String, Object> praser = new HashMap<>();
        novate.rxGet(Urls.UserOrderDetail + orderId, praser, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The response string is first read as a CommonResultsBean, which provides the
                // code, the message and the payload.
                CommonResultsBean commonBean = gson.fromJson(response, CommonResultsBean.class);
                // A code of 1 counts as success. In that case the payload from getList is parsed
                // again as an OrderDetailBean and displayed. Any other code shows the server's
                // message as a toast.
                if (commonBean.getCode() == 1) {
                    mOrderDetailBean = gson.fromJson(commonBean.getList(), OrderDetailBean.class);

                    showOrderData();
                } else {
                    ToastUtil.showToast(commonBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }


            // Cancellation is ignored.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Applies the same status mapping as RefundDetailActivity, with the values read from the
     * loaded bean. It must only run after mOrderDetailBean is set, which getOrderDetail ensures by
     * calling it only on success.
     */
    private void showOrderData() {

        backTimeTv.setText(mOrderDetailBean.getPayback_time());
        backReasonTv.setText(mOrderDetailBean.getStatus_txt());
        backMoneyTv.setText("￥"+mOrderDetailBean.getBack_money());

        // Status 4 or 5 chooses the icon and shows rootView. Status 6 shows failLayout, colors the
        // texts red and shows the bean's real refund reason. Any other value leaves the layout
        // defaults in place.
        int status = mOrderDetailBean.getStatus();
        if (status==4){
            rootView.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            bakcTypeImg.setImageResource(R.mipmap.mine_order_type_6);
        }else if (status==5){
            rootView.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            bakcTypeImg.setImageResource(R.mipmap.mine_order_type_4);
        }else if (status==6){ //退款失败
            rootView.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            bakcTypeImg.setImageResource(R.mipmap.mine_order_type_7);
            backReasonTv.setTextColor(getResources().getColor(R.color.colorRedBg2));
            backTimeTv.setTextColor(getResources().getColor(R.color.colorRedBg2));

            realBackReasonTv.setText(mOrderDetailBean.getReal_payback_reason());

        }





    }
}
