/*
 * Shows a qualification image picked by the user_id extra, and its title bar close button asks
 * AppManager to finish every activity except TestActivity.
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

public class CraftsmanQualificationActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.image)
    ImageView imageView;

    private String userId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_craftsman_qualification);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grayBg)
                .init();
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("user_id");
        titleBar.setOnCloseClickListener(new ArtisansTitleBar.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });

        // The mipmap is found by name at runtime. For example, user_id 7 looks for
        // qualification_7, and a missing extra gives qualification_null. getIdentifier returns 0
        // when no such resource exists, and setBackgroundResource(0) sets no background.
        int resourceId = getResources().getIdentifier("qualification_" + userId, "mipmap", this.getPackageName());
        imageView.setBackgroundResource(resourceId);
    }
}
