/*
 * Shows a second static consume-success layout, with no data or handlers attached.
 */
package com.selrovex.craftsmen.mine.ui;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

public class ConsumeSuccessActivity2 extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_consume_success2);
    }
}
