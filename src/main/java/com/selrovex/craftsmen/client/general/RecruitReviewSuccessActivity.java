/*
 * Shows the recruitment-approved screen by setting its layout; it binds no views and handles no
 * clicks.
 */
package com.selrovex.craftsmen.client.general;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

/**
 * 招募审核通过
 */
public class RecruitReviewSuccessActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_recruit_review_success);
    }
}
