/*
 * Shows the details of a refund using values passed in the launching Intent. Text fields are
 * filled from string extras, and the integer status then picks the icon and which layout section
 * is visible. Status 6 also colors the texts red and shows the real failure reason.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

public class RefundDetailActivity extends BaseActivity {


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
     * All of the data comes from the Intent, so the activity makes no request. A missing string
     * extra is passed to setText as it stands.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);
        String payback_time = getIntent().getStringExtra("payback_time");
        backTimeTv.setText(payback_time);
        String status_txt = getIntent().getStringExtra("status_txt");
        backReasonTv.setText(status_txt);
        String back_money = getIntent().getStringExtra("back_money");
        // The amount is shown with a yuan sign prefixed by string concatenation.
        backMoneyTv.setText("￥"+back_money);

        // Any status missing from the extras defaults to 0, which matches no branch, so visibility
        // and the icon stay as the layout defines them.
        int status = getIntent().getIntExtra("status",0);
        // Statuses 4 and 5 differ only in the icon. Both show rootView and hide failLayout.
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
            String real_payback_reason = getIntent().getStringExtra("real_back_reason");
            realBackReasonTv.setText(real_payback_reason);
        }


    }
}
