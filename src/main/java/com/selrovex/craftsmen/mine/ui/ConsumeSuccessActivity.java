/*
 * Shows a static consume-success screen; setView only inflates the layout.
 */
package com.selrovex.craftsmen.mine.ui;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

public class ConsumeSuccessActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_consume_success);
    }
}
