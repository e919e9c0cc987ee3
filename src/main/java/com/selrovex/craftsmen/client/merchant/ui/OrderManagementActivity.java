/*
 * Hosts four OrderManagementFragment pages in a ViewPager with four tab items above it; the
 * fragments are created with the arguments "0" to "3" in page order. Selection stays in step in
 * both directions. Swiping fires onPageSelected, which marks exactly the tab whose index equals
 * the page. Tapping a tab marks it, clears the other three and scrolls the pager to its page. The
 * order of fragments in the list must match the tab_0 to tab_3 fields, because page position is
 * used as the tab index.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.OrderManagementFragment;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class OrderManagementActivity extends BaseActivity {

    @BindView(R.id.tab_0)
    ArtisansTabItem tab0;
    @BindView(R.id.tab_1)
    ArtisansTabItem tab1;
    @BindView(R.id.tab_2)
    ArtisansTabItem tab2;
    @BindView(R.id.tab_3)
    ArtisansTabItem tab3;
    @BindView(R.id.order_vp)
    ViewPager orderVp;

    private String index;

    /**
     * A fragment's position in this list is its page position, and the adapter receives this same
     * list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CraftPagerAdapter pagerAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_order_management);
        ButterKnife.bind(this);

        index = getIntent().getStringExtra("index");

        fragmentList.add(OrderManagementFragment.newInstance("0"));
        fragmentList.add(OrderManagementFragment.newInstance("1"));
        fragmentList.add(OrderManagementFragment.newInstance("2"));
        fragmentList.add(OrderManagementFragment.newInstance("3"));
        // The adapter is given the activity's fragment manager and the list built above.
        pagerAdapter = new CraftPagerAdapter(getSupportFragmentManager(), 1, fragmentList);
        orderVp.setAdapter(pagerAdapter);

        // Keeps the tabs in step when the page changes by swipe. The four equality tests select
        // exactly one tab for positions 0 to 3.
        orderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For position 2, only tab2 receives true and the other three receive false.
                tab0.setSelect(position == 0);
                tab1.setSelect(position == 1);
                tab2.setSelect(position == 2);
                tab3.setSelect(position == 3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tab0.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Tapping the tab of the page already shown does nothing. Otherwise the tabs are
                // set here, and the animated scroll then fires onPageSelected, which sets them
                // again to the same state.
                if (orderVp.getCurrentItem() != 0) {
                    tab0.setSelect(true);
                    tab1.setSelect(false);
                    tab2.setSelect(false);
                    tab3.setSelect(false);
                    orderVp.setCurrentItem(0, true);
                }
            }
        });

        tab1.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Same pattern as tab 0, for page 1.
                if (orderVp.getCurrentItem() != 1) {
                    tab0.setSelect(false);
                    tab1.setSelect(true);
                    tab2.setSelect(false);
                    tab3.setSelect(false);
                    orderVp.setCurrentItem(1, true);
                }
            }
        });

        tab2.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Same pattern, for page 2.
                if (orderVp.getCurrentItem() != 2) {
                    tab0.setSelect(false);
                    tab1.setSelect(false);
                    tab2.setSelect(true);
                    tab3.setSelect(false);
                    orderVp.setCurrentItem(2, true);
                }
            }
        });

        tab3.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Same pattern, for page 3, the last position.
                if (orderVp.getCurrentItem() != 3) {
                    tab0.setSelect(false);
                    tab1.setSelect(false);
                    tab2.setSelect(false);
                    tab3.setSelect(true);
                    orderVp.setCurrentItem(3, true);
                }
            }
        });
    }
}
