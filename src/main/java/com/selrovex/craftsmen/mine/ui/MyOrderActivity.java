/*
 * Shows a user's orders as four MyOrderFragment pages in a ViewPager, with four tab views kept in
 * step with the page shown. Page swipes update the tabs through a page-change listener. Tab clicks
 * set the tabs and move the pager. The intent's index extra picks the starting page.
 */
package com.selrovex.craftsmen.mine.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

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

    /**
     * Starting page selector from the intent; a switch on a null String throws, so callers must
     * supply this extra.
     */
    private String index;



    private List<Fragment> fragmentList = new ArrayList<>();
    private CraftPagerAdapter pagerAdapter;
    @Override
    public void setView() {
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        index = getIntent().getStringExtra("index");
        // Fragment order sets page positions: position n holds the fragment made with the string
        // n, matching tab n.
        fragmentList.add(MyOrderFragment.newInstance("0"));
        fragmentList.add(MyOrderFragment.newInstance("1"));
        fragmentList.add(MyOrderFragment.newInstance("2"));
        fragmentList.add(MyOrderFragment.newInstance("3"));
        // With this behavior only the page on screen is resumed; the others stay at most started.
        pagerAdapter = new CraftPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragmentList);
        orderVp.setAdapter(pagerAdapter);
        // Registered before the switch below, so a starting page other than 0 also updates the tab
        // highlights.
        orderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one tab is selected for positions 0 to 3.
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
                // Clicking the tab already shown does nothing. Otherwise the tabs are set at once
                // and the pager scrolls smoothly, after which onPageSelected sets the same state
                // again.
                if (orderVp.getCurrentItem() != 0){
                    tab0.setSelect(true);
                    tab1.setSelect(false);
                    tab2.setSelect(false);
                    tab3.setSelect(false);
                    orderVp.setCurrentItem(0,true);
                }
            }
        });
        tab1.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (orderVp.getCurrentItem() != 1){
                    tab0.setSelect(false);
                    tab1.setSelect(true);
                    tab2.setSelect(false);
                    tab3.setSelect(false);
                    orderVp.setCurrentItem(1,true);
                }
            }
        });
        tab2.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (orderVp.getCurrentItem() != 2){
                    tab0.setSelect(false);
                    tab1.setSelect(false);
                    tab2.setSelect(true);
                    tab3.setSelect(false);
                    orderVp.setCurrentItem(2,true);
                }
            }
        });
        tab3.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (orderVp.getCurrentItem() != 3){
                    tab0.setSelect(false);
                    tab1.setSelect(false);
                    tab2.setSelect(false);
                    tab3.setSelect(true);
                    orderVp.setCurrentItem(3,true);
                }
            }
        });
        // Maps index to a start page: "" and "1" to "3" pick pages 0 to 3; any other value, "0"
        // included, matches no case and the pager stays on its first page.
        switch (index){
            case "":
                orderVp.setCurrentItem(0);
                break;
            case "1":
                orderVp.setCurrentItem(1);
                break;
            case "2":
                orderVp.setCurrentItem(2);
                break;
            case "3":
                orderVp.setCurrentItem(3);
                break;
        }
    }
}
