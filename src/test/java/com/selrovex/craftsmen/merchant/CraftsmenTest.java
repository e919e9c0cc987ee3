/*
 * Tests for the craftsmen screen, a pager with a bound tab (0) and an applicants tab (1), each
 * listing craftsmen in a RecyclerView. Actions on rows are checked both in the shown list and in
 * each user's shop_audit_status on the stub server. Unbinding gives -1, approval gives 2 and
 * refusal gives 1. An approved applicant appears on the bound tab once that list reloads.
 */
package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.CraftsmanManagementActivity;
import com.selrovex.craftsmen.mine.bean.CraftsmanBean;

import org.junit.Test;

import java.util.List;

import stubserver.State;

public class CraftsmenTest extends MerchantTestBase {

    @SuppressWarnings("unchecked")
    private static List<CraftsmanBean> rows(RecyclerView recy) {
        // This is the adapter's live data list, so size checks see rows removed as the screen
        // applies them.
        return ((BaseQuickAdapter<CraftsmanBean, ?>) recy.getAdapter()).getData();
    }

    /** J51: the bound craftsmen, unbind one; the applicants, approve one. */
    @Test
    public void j51_manageCraftsmen() {
        CraftsmanManagementActivity activity = openFromMine(R.id.craftsman_management_ll);
        ViewPager pager = activity.findViewById(R.id.craftsman_vp);
        RecyclerView bound = page(pager, 0).findViewById(R.id.craftsman_recy);
        // Shop 1 has two bound craftsmen in the seed, and 苏晓 is the second row.
        waitFor(() -> rows(bound).size() == 2);
        View suRow = row(bound, 1);
        assertTrue(texts(suRow).contains("苏晓"));
        assertTrue(texts(suRow).contains("解绑"));

        // Unbinding removes the row from the list and marks user 215 as -1 on the server.
        click(suRow.findViewById(R.id.bind_tv));
        waitFor(() -> rows(bound).size() == 1);
        assertEquals("解绑成功", lastToast());
        assertEquals(-1, State.num(state.user("215"), "shop_audit_status"));

        click(activity, R.id.tab_1);
        RecyclerView pending = page(pager, 1).findViewById(R.id.craftsman_recy);
        // The applicants tab lists one pending craftsman, user 301.
        waitFor(() -> rows(pending).size() == 1);
        View zhaoRow = row(pending, 0);
        assertTrue(texts(zhaoRow).contains("赵小艺"));
        // An applicant row shows the approve and refuse buttons and hides the bind button that
        // bound rows use.
        assertEquals(View.VISIBLE, zhaoRow.findViewById(R.id.pass_ll).getVisibility());
        assertEquals(View.GONE, zhaoRow.findViewById(R.id.bind_tv).getVisibility());

        click(zhaoRow.findViewById(R.id.pass_tv));
        waitFor(() -> rows(pending).isEmpty());
        assertEquals("审核通过", lastToast());
        // Approval stores 2 for user 301; refuseApplicant shows that refusal stores 1 instead.
        assertEquals(2, State.num(state.user("301"), "shop_audit_status"));

        // back on the bound tab, the list is reloaded from its first page
        click(activity, R.id.tab_0);
        page(pager, 0);
        // The approved craftsman joins the two-row limit again: one remaining bound craftsman plus
        // 赵小艺 in the second row.
        waitFor(() -> rows(bound).size() == 2);
        assertTrue(texts(row(bound, 1)).contains("赵小艺"));
    }

    /** An applicant refused leaves the list and is not bound. */
    @Test
    public void refuseApplicant() {
        CraftsmanManagementActivity activity = openFromMine(R.id.craftsman_management_ll);
        ViewPager pager = activity.findViewById(R.id.craftsman_vp);
        click(activity, R.id.tab_1);
        RecyclerView pending = page(pager, 1).findViewById(R.id.craftsman_recy);
        waitFor(() -> rows(pending).size() == 1);
        click(row(pending, 0).findViewById(R.id.unpass_tv));
        waitFor(() -> rows(pending).isEmpty());
        // Refusal stores 1, unlike the 2 stored on approval.
        assertEquals(1, State.num(state.user("301"), "shop_audit_status"));
    }

    /** A refused reload of the craftsmen stops the pull's spinner. */
    @Test
    public void refusedRefreshStopsSpinner() {
        CraftsmanManagementActivity activity = openFromMine(R.id.craftsman_management_ll);
        View bound = page(activity.findViewById(R.id.craftsman_vp), 0);
        RecyclerView list = bound.findViewById(R.id.craftsman_recy);
        // Two rows mean the first load has finished before the shop is removed.
        waitFor(() -> rows(list).size() == 2);
        // With shop 1 gone, the next reload is refused.
        state.remove("shops", "1");
        assertRefusedPullStopsSpinner(bound.findViewById(R.id.swipe), list);
    }
}
