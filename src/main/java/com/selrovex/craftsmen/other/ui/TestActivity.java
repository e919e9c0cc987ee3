/*
 * Hosts two pages, a home fragment and a mine fragment, in a ViewPager that two tab items switch
 * between while mirroring the current page. When first created, and whenever an existing instance
 * receives a new intent, it checks the stored login result and shows the invite dialog once for a
 * new account. An EventBus event with code 33 sends its text to the bind-referrer request, and a
 * successful reply closes the dialog. The activity registers on the default bus in setView and
 * unregisters in onDestroy.
 */
package com.selrovex.craftsmen.other.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.LoginInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.CraftPagerAdapter;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.BindInviteDialog;
import com.selrovex.craftsmen.home.ui.HomeFragment;
import com.selrovex.craftsmen.mine.ui.MineFragment;
import com.selrovex.craftsmen.other.bean.PhoneLoginBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面：首页、我的两个标签（未登录也可进入）
 */
public class TestActivity extends BaseActivity {
    private ViewPager mainVp;
    private ArtisansTabItem homeTab;
    private ArtisansTabItem mineTab;
    /**
     * Kept so the request reply can dismiss the dialog; it stays null if the dialog was never
     * shown in this instance.
     */
    private BindInviteDialog bindInviteDialog;

    @Override
    public void setView() {
        setContentView(R.layout.activity_test);
        mainVp = findViewById(R.id.main_vp);
        homeTab = findViewById(R.id.home_tab);
        mineTab = findViewById(R.id.mine_tab);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MineFragment());
        // Fragment order fixes the tab indices: 0 is home and 1 is mine, which the page listener
        // and both tab handlers below rely on.
        mainVp.setAdapter(new CraftPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList));
        mainVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                homeTab.setSelect(position == 0);
                mineTab.setSelect(position == 1);
            }
        });
        // The initial selection is set by hand because ViewPager does not call onPageSelected for
        // the starting page.
        homeTab.setSelect(true);
        // Passing false switches pages without the scroll animation.
        homeTab.setOnItemClickListener(() -> mainVp.setCurrentItem(0, false));
        mineTab.setOnItemClickListener(() -> mainVp.setCurrentItem(1, false));
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        showBindInvite();
    }

    /**
     * 登录页打开已存在的主页面（singleTask）时
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showBindInvite();
    }

    /**
     * 新注册用户（is_exist 为 0）登录后第一次进入时填写邀请码
     */
    private void showBindInvite() {
        PhoneLoginBean phoneLoginBean = LoginInfoManager.getInstance().getPhoneLoginBean();
        if (phoneLoginBean != null && phoneLoginBean.getIs_exist() == 0
                && preferences.getBoolean(Constant.IS_BIND_REFERRER_FIRST, true)) {
            // The flag is cleared before the dialog appears, so the prompt shows at most once per
            // stored preferences, even if the user closes it without binding. The default of true
            // lets the first check pass.
            editor.putBoolean(Constant.IS_BIND_REFERRER_FIRST, false).commit();
            bindInviteDialog = new BindInviteDialog(this);
            bindInviteDialog.show();
        }
    }

    /**
     * 33：邀请码弹窗的绑定（邀请码为邀请人手机号）
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Events with any other code are ignored.
        if (event.getCode() == 33) {
            bindReferrer(event.getInfo());
        }
    }

    private void bindReferrer(String phone) {
        // A new client is built on every call, and the interceptor receives this activity's
        // preferences.
        Novate novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        novate.call(novate.create(CustomApi.class).bindReferrer(phone), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Every failure shows the same generic network toast, whatever its cause.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                ToastUtil.showToast(commonResultsBean.getMsg());
                // Code 1 counts as success. For other codes the message is still shown and the
                // dialog stays open for another attempt.
                if (commonResultsBean.getCode() == 1 && bindInviteDialog != null) {
                    bindInviteDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
