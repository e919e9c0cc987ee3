/*
 * Shows the in-review recruitment screen and lets the user open the introduction, specialty and
 * store management screens. setView sets the layout and then binds clicks, so each tap on one of
 * the three entries reaches onViewClicked.
 */
package com.selrovex.craftsmen.client.general;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.craftsman.MyIntroductionActivity;
import com.selrovex.craftsmen.client.craftsman.MySpecialtyActivity;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity2;
import com.selrovex.craftsmen.common.other.BaseActivity;

/**
 * 招募审核中页面
 */
public class RecruitReviewingActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_recruit_reviewing);
        // Must come after setContentView, because binding searches the window's decor view and
        // needs the layout's views to exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.mine_introduction_ll, R.id.mine_specialty_ll, R.id.store_management_ll})
    public void onViewClicked(View view) {
        // Picks the target screen from the clicked view's id. An id outside the three cases does
        // nothing.
        switch (view.getId()) {
            case R.id.mine_introduction_ll:
                startActivity(new Intent(this, MyIntroductionActivity.class));
                break;
            case R.id.mine_specialty_ll:
                startActivity(new Intent(this, MySpecialtyActivity.class));
                break;
            case R.id.store_management_ll:
                startActivity(new Intent(this, StoreManagementActivity2.class));
                break;
        }
    }
}
