/*
 * Screen started after a resubmission is accepted with code 1; it shows the under-review layout,
 * and its only action opens StoreManagementActivity2.
 */
package com.selrovex.craftsmen.client.general;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity2;
import com.selrovex.craftsmen.common.other.BaseActivity;

public class BusinessReviewingActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_business_reviewing);
        // Binding must follow setContentView so that the store_management_ll click listener finds
        // its view.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.store_management_ll)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_management_ll:
                //进入店铺管理
                startActivity(new Intent(this, StoreManagementActivity2.class));
                break;
        }
    }
}
