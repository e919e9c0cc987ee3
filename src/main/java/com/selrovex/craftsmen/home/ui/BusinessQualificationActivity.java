/*
 * Shows a fixed qualification screen: it sets the layout, styles the status bar, binds the views,
 * and wires the title bar's close button to AppManager with TestActivity excluded.
 */
package com.selrovex.craftsmen.home.ui;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;

public class BusinessQualificationActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;

    @Override
    public void setView() {
        setContentView(R.layout.activity_business_qualification);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grayBg)
                .init();

        // Binding must follow setContentView so the ids exist; titleBar is null until this line
        // runs.
        ButterKnife.bind(this);
        titleBar.setOnCloseClickListener(new ArtisansTitleBar.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                // Closing goes through AppManager with TestActivity excluded rather than calling
                // finish() on this activity alone.
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });
    }
}
