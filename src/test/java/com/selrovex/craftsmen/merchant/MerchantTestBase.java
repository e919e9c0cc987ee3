package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.other.ui.TestActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.State;

/** Signed in as the seeded merchant 王店长 (user 10, shop 1, WeChat bound) against a fresh seed. */
public abstract class MerchantTestBase extends AppTest {

    protected static final String MERCHANT = "10";
    protected State state;

    @Before
    public void setUpMerchant() {
        state = server.state();
        state.reset();
        signIn(MERCHANT);
    }

    protected void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, state.issueToken(userId)).commit();
    }

    /**
     * The main screen's mine tab of the signed-in user, once its profile came in; a click on the row
     * opens the screen, which is started as the host would.
     */
    protected <T extends Activity> T openFromMine(int rowId) {
        PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
        TestActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        click(main, R.id.mine_tab);
        waitFor(() -> PersonalInfoManager.getInstance().getPersonalInfoBean().getId() != null);
        View row = main.findViewById(rowId);
        waitFor(row::isShown);
        click(row);
        return launch(nextStarted(main));
    }

    /** As waitFor, letting time pass on the main looper (the screens close or reload after 1 s). */
    protected static void waitPassing(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every TextView under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The laid-out rows of a list (the empty view excluded by caller as needed). */
    protected static View row(RecyclerView recy, int position) {
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recy.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Pulls the list to refresh as the user's gesture does (the spinner shows, the listener is
     * told) once no load-more runs; the server refuses (the test removed the shop) and the spinner
     * must stop.
     */
    protected static void assertRefusedPullStopsSpinner(SwipeRefreshLayout swipe, RecyclerView list) {
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());
        ShadowToast.reset();
        pullToRefresh(swipe);
        waitFor(() -> "您还不是商家".equals(lastToast()) && !swipe.isRefreshing());
    }

    /** The view of a ViewPager's page (the pages are fragments), once the pager has settled there. */
    protected static View page(ViewPager pager, int position) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
            return pager.getCurrentItem() == position && f.getView() != null && f.isResumed();
        });
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
