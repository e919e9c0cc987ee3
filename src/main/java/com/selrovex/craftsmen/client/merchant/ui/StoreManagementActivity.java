/*
 * Hosts two management pages, products and comments, in a ViewPager switched by two text labels at
 * the top. setView builds the fragment list, hands it to CraftPagerAdapter and attaches a page
 * listener whose three callbacks are empty. A label click swaps the shared background image of the
 * tab row between its left and right versions, makes the chosen label 17 and the other 16, and
 * moves the pager to the matching page.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.CommentManagementFragment;
import com.selrovex.craftsmen.client.merchant.ProductManagementFragment;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreManagementActivity extends BaseActivity {
    @BindView(R.id.store_management_vp)
    ViewPager storeManagementVp;
    @BindView(R.id.product_management_tv)
    TextView tabItemOne;
    @BindView(R.id.comment_management_tv)
    TextView tabItemTwo;
    @BindView(R.id.tab_item_ll)
    LinearLayout tabItemLayout;

    /**
     * The list order sets the page indices: 0 is products and 1 is comments, the same indices
     * onViewClicked passes to setCurrentItem.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CraftPagerAdapter pagerAdapter;



    @Override
    public void setView() {
        setContentView(R.layout.activity_store_management);
        // Binding happens after setContentView so the pager and labels exist before they are used
        // below.
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.grayBg)
                .init();

        fragmentList.add(ProductManagementFragment.newInstance());
        fragmentList.add(CommentManagementFragment.newInstance(""));

        pagerAdapter = new CraftPagerAdapter(getSupportFragmentManager(), 1, fragmentList);
        storeManagementVp.setAdapter(pagerAdapter);
        storeManagementVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.product_management_tv, R.id.comment_management_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.product_management_tv:
            // The selection highlight comes from the row's background image, not from the labels,
            // so both labels change only in text size.
            tabItemLayout.setBackgroundResource(R.mipmap.tab_bg_left);
            tabItemOne.setTextSize(17);
            tabItemTwo.setTextSize(16);
            // The check skips setCurrentItem when the page is already showing, so tapping the
            // current label only restyles the tabs.
            if (storeManagementVp.getCurrentItem()!=0){
                storeManagementVp.setCurrentItem(0);
            }
            break;
            case R.id.comment_management_tv:
                tabItemLayout.setBackgroundResource(R.mipmap.tab_bg_right);
                tabItemOne.setTextSize(16);
                tabItemTwo.setTextSize(17);
                // Same guard for index 1, the comments page added second in setView.
                if (storeManagementVp.getCurrentItem()!=1){
                    storeManagementVp.setCurrentItem(1);
                }
                break;
        }
    }

}
