package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.product_name_tv)
    TextView productNameTv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        productNameTv.setText(getIntent().getStringExtra("product_name"));
    }

    @OnClick({R.id.go_home_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_home_tv:
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
                break;
        }
    }
}
