/*
 * Hosts four CommentFragment pages in a ViewPager and drives them from four tab items above it.
 * onCreateView binds the views, builds the page list and adapter, then wires each tab. A click on
 * a tab other than the current page marks that tab selected, clears the other three and scrolls
 * the pager to the matching index. Bindings are released in onDestroyView, so the tab and pager
 * fields hold views only between those two callbacks.
 */
package com.selrovex.craftsmen.client.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论管理界面
 *
 */
public class CommentManagementFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the type string.
     */
    private static final String ARG_TYPE = "type";

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView unbinds it and sets it to
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_0)
    ArtisansTabItem tab0;
    @BindView(R.id.tab_1)
    ArtisansTabItem tab1;
    @BindView(R.id.tab_2)
    ArtisansTabItem tab2;
    @BindView(R.id.tab_3)
    ArtisansTabItem tab3;
    @BindView(R.id.comment_vp)
    ViewPager commentVp;

    private CraftPagerAdapter pagerAdapter;
    /**
     * Pages for the pager in tab order, so index 0 to 3 match tab0 to tab3. The list is a field
     * that outlives the view, so onCreateView clears it before refilling; otherwise a recreated
     * view would leave eight pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();


    /**
     * Puts the type into the fragment's arguments rather than a field, so it is restored when the
     * system recreates the fragment through the empty constructor.
     */
    public static CommentManagementFragment newInstance(String type) {
        CommentManagementFragment fragment = new CommentManagementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentManagementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment_management, container, false);
        // Fills the @BindView fields from the inflated view; every tab and commentVp line below
        // needs this to have run first.
        unbinder = ButterKnife.bind(this, view);

        //配置界面值

        fragmentList.clear();
        // Each page gets its own index as its type string, "0" to "3", so page n and tab n share
        // the same number.
        fragmentList.add(CommentFragment.newInstance("0"));
        fragmentList.add(CommentFragment.newInstance("1"));
        fragmentList.add(CommentFragment.newInstance("2"));
        fragmentList.add(CommentFragment.newInstance("3"));
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // hosting activity.
        pagerAdapter = new CraftPagerAdapter(getChildFragmentManager(), 1, fragmentList);
        commentVp.setAdapter(pagerAdapter);

        // A click on the tab whose page is already showing is ignored; otherwise exactly one tab
        // ends selected and the pager scrolls with animation. For example, tapping tab2 while page
        // 0 shows selects tab2, deselects tab0, tab1 and tab3, and moves to page 2. The other
        // three listeners follow the same pattern with their own index.
        tab0.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (commentVp.getCurrentItem() != 0) {
                    tab0.setSelect(true);
                    tab1.setSelect(false);
                    tab2.setSelect(false);
                    tab3.setSelect(false);
                    commentVp.setCurrentItem(0, true);
                }
            }
        });
        tab1.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (commentVp.getCurrentItem() != 1) {
                    tab0.setSelect(false);
                    tab1.setSelect(true);
                    tab2.setSelect(false);
                    tab3.setSelect(false);
                    commentVp.setCurrentItem(1, true);
                }
            }
        });
        tab2.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (commentVp.getCurrentItem() != 2) {
                    tab0.setSelect(false);
                    tab1.setSelect(false);
                    tab2.setSelect(true);
                    tab3.setSelect(false);
                    commentVp.setCurrentItem(2, true);
                }
            }
        });
        tab3.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (commentVp.getCurrentItem() != 3) {
                    tab0.setSelect(false);
                    tab1.setSelect(false);
                    tab2.setSelect(false);
                    tab3.setSelect(true);
                    commentVp.setCurrentItem(3, true);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when onCreateView never bound the views. Clearing the
        // field afterwards keeps a later call from unbinding twice, which the binding rejects with
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
