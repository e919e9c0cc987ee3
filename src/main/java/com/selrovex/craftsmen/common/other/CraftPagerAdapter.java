/*
 * FragmentPagerAdapter that serves its pages straight from a caller-supplied fragment list, so the
 * page order and count follow that list.
 */
package com.selrovex.craftsmen.common.other;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面为传入的Fragment列表
 */
public class CraftPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    /**
     * @param behavior FragmentPagerAdapter.BEHAVIOR_*
     */
    public CraftPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragmentList) {
        super(fm, behavior);
        // The list is kept by reference, so after changing it the caller must call
        // notifyDataSetChanged.
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only for pages not yet created, because FragmentPagerAdapter reuses existing
        // fragments by position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
