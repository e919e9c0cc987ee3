/*
 * Shows the layout for an approved store application and has no other behavior.
 */
package com.selrovex.craftsmen.client.general;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

public class BusinessReviewSuccessActivity extends BaseActivity {
    @Override
    public void setView() {
        setContentView(R.layout.activity_business_review_success);
    }
}
