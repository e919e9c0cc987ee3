/*
 * Shows a refund's details using only the intent extras sent by MerchantOrderDetailActivity, with
 * no network request. Text extras are copied into their views. The int "status" picks the badge
 * image, the status text colour, and whether the refund reason row or the rejection view is shown.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

//商家端退款订单详情
public class MerchantRefundDetailActivity extends BaseActivity {


    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.back_type_img)
    ImageView backTypeImg;
    @BindView(R.id.pay_back_time)
    TextView payBackTimeTv;
    @BindView(R.id.back_money_tv)
    TextView backMoneyTv;
    @BindView(R.id.back_reason_ll)
    LinearLayout backReasonLayout;
    @BindView(R.id.back_reason_tv)
    TextView backReasonTv;
    @BindView(R.id.reject_view)
    LinearLayout rejectView;
    @BindView(R.id.real_back_reason_tv)
    TextView realBackReasonTv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_merchant_refund_detail);
        ButterKnife.bind(this);


        String statusTxt = getIntent().getStringExtra("status_txt");
        statusTv.setText(statusTxt);
        String paybackTime = getIntent().getStringExtra("payback_time");
        payBackTimeTv.setText(paybackTime);
        String backMoney = getIntent().getStringExtra("back_money");
        // Concatenation turns a missing extra into the text "null", which shows as "￥null"; a
        // value of 30 shows as ￥30.
        backMoneyTv.setText("￥" + backMoney);
        String backReason = getIntent().getStringExtra("back_reason");
        backReasonTv.setText(backReason);

        // Defaults to 0 when the extra is absent. Status 0 matches no branch, so the badge, the
        // colour and both sections stay as the layout sets them.
        int status = getIntent().getIntExtra("status", 0);
        // Status 4 and 6 colour the status text red (colorRedBg2) and status 5 colours it green.
        // Status 4 and 5 show the reason row, while 6 swaps it for the rejection view.
        if (status == 4)
        {
            backTypeImg.setImageResource(R.mipmap.mine_order_type_5);
            statusTv.setTextColor(getResources().getColor(R.color.colorRedBg2));
            backReasonLayout.setVisibility(View.VISIBLE);
            rejectView.setVisibility(View.GONE);
        } else if (status == 5)
        {
            backTypeImg.setImageResource(R.mipmap.mine_order_type_4);
            statusTv.setTextColor(getResources().getColor(R.color.colorGreenBg));
            backReasonLayout.setVisibility(View.VISIBLE);
            rejectView.setVisibility(View.GONE);
        } else if (status == 6)     //已拒绝，显示拒绝原因
        {
            backTypeImg.setImageResource(R.mipmap.mine_order_type_7);
            statusTv.setTextColor(getResources().getColor(R.color.colorRedBg2));
            backReasonLayout.setVisibility(View.GONE);
            rejectView.setVisibility(View.VISIBLE);

            // Only the rejected case reads real_back_reason, so that extra is ignored for any
            // other status.
            String realBackReason = getIntent().getStringExtra("real_back_reason");
            realBackReasonTv.setText(realBackReason);
        }


    }
}
