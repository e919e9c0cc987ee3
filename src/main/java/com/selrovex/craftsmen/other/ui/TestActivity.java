package com.selrovex.craftsmen.other.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;
import com.selrovex.craftsmen.home.ui.HomeFragment;
import com.selrovex.craftsmen.mine.ui.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：首页、我的两个标签（未登录也可进入）
 */
public class TestActivity extends BaseActivity {
    private ViewPager mainVp;
    private ArtisansTabItem homeTab;
    private ArtisansTabItem mineTab;

    @Override
    public void setView() {
        setContentView(R.layout.activity_test);
        mainVp = findViewById(R.id.main_vp);
        homeTab = findViewById(R.id.home_tab);
        mineTab = findViewById(R.id.mine_tab);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MineFragment());
        mainVp.setAdapter(new CraftPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList));
        mainVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                homeTab.setSelect(position == 0);
                mineTab.setSelect(position == 1);
            }
        });
        homeTab.setSelect(true);
        homeTab.setOnItemClickListener(() -> mainVp.setCurrentItem(0, false));
        mineTab.setOnItemClickListener(() -> mainVp.setCurrentItem(1, false));
    }
}
