/*
 * Shows a static help layout, with dark status-bar icons on a gray status bar and the content laid
 * out below it.
 */
package com.selrovex.craftsmen.mine.ui;

import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_help);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.grayBg).init();
    }


}
