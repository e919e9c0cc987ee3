/*
 * Shows two CraftsmanFragment pages in a ViewPager with two tab items above it, and keeps the tab
 * highlight and the visible page in step in both directions. Swiping fires onPageSelected, which
 * marks the tab whose index matches. Tapping a tab marks it directly and then scrolls the pager.
 * The order of fragmentList fixes the mapping, so index 0 belongs to tab0 and index 1 to tab1.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.CraftsmanFragment;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工匠管理，两个页面均为{@link com.selrovex.craftsmen.client.merchant.CraftsmanFragment}
 */
public class CraftsmanManagementActivity extends BaseActivity {

    private CraftPagerAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.tab_0)
    ArtisansTabItem tab0;
    @BindView(R.id.tab_1)
    ArtisansTabItem tab1;
    @BindView(R.id.craftsman_vp)
    ViewPager craftsmanVp;

    @Override
    public void setView() {
        setContentView(R.layout.activity_craftsman_management);
        ButterKnife.bind(this);
        // Order matters: the page built with "2" lands at index 0 under tab0, and the page built
        // with "0" lands at index 1 under tab1.
        fragmentList.add(CraftsmanFragment.newInstance("2"));
        fragmentList.add(CraftsmanFragment.newInstance("0"));
        pagerAdapter = new CraftPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        craftsmanVp.setAdapter(pagerAdapter);
        // Swipes reach the tabs only through onPageSelected; the other two callbacks are left
        // empty.
        craftsmanVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so exactly one tab is selected after each swipe.
                tab0.setSelect(position == 0);
                tab1.setSelect(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tab0.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Tapping the tab of the page already shown returns early, so it neither reselects
                // the tab nor scrolls the pager.
                if (craftsmanVp.getCurrentItem() == 0)
                    return;

                tab0.setSelect(true);
                tab1.setSelect(false);
                craftsmanVp.setCurrentItem(0, true);
            }
        });

        tab1.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (craftsmanVp.getCurrentItem() == 1)
                    return;

                tab0.setSelect(false);
                tab1.setSelect(true);
                craftsmanVp.setCurrentItem(1, true);
            }
        });
    }
}
