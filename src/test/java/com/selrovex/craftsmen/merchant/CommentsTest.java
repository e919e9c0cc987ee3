/*
 * Tests for the comments page of the store screen: reading and answering comments, an empty
 * bad-comments type, a refused pull-to-refresh, and switching comment types away and back. Each
 * test opens the store screen from the mine tab and moves its outer pager to page 1. It then takes
 * a page of the inner comment-type pager. page waits for each fragment to be current and resumed
 * before its views are read.
 */
package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.StoreManagementActivity;
import com.selrovex.craftsmen.mine.bean.CommentManageBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

public class CommentsTest extends MerchantTestBase {

    @SuppressWarnings("unchecked")
    private static List<String> ids(RecyclerView recy) {
        List<String> ids = new ArrayList<>();
        for (CommentManageBean b : ((BaseQuickAdapter<CommentManageBean, ?>) recy.getAdapter()).getData()) {
            ids.add(b.getId());
        }
        return ids;
    }

    /** J50: the shop's comments; answer one; the bad ones are none. */
    @Test
    public void j50_readAndAnswerComments() {
        StoreManagementActivity activity = openFromMine(R.id.store_management_ll);
        click(activity, R.id.comment_management_tv);
        // The comment management tab moves the outer pager to index 1, the page after the
        // products.
        View comments = page(activity.findViewById(R.id.store_management_vp), 1);
        ViewPager types = comments.findViewById(R.id.comment_vp);
        View all = page(types, 0);
        RecyclerView list = all.findViewById(R.id.comment_recy);
        // The seeded shop's comments arrive as "3" then "1"; waiting on the ids covers the
        // asynchronous load.
        waitFor(() -> ids(list).equals(List.of("3", "1")));
        View unanswered = row(list, 0);
        assertTrue(texts(unanswered).contains("妆面很持久，化得也快。"));
        assertTrue(texts(unanswered).contains("李想"));
        // Comment 3 has no shop answer yet, so its row shows the reply area and hides the shop's
        // answer; comment 1 already has one.
        assertEquals(View.VISIBLE, unanswered.findViewById(R.id.reply_ll).getVisibility());
        assertEquals(View.GONE, unanswered.findViewById(R.id.shop_content_ll).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.shop_content_ll).getVisibility());

        // Reply opens an input panel on the same page rather than a new screen; the text is typed
        // there and sent with send_tv.
        click(unanswered.findViewById(R.id.reply_tv));
        assertEquals(View.VISIBLE, all.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) all.findViewById(R.id.circleEt)).setText("谢谢您的认可！");
        click(all.findViewById(R.id.send_tv));
        waitFor(() -> "回复成功".equals(lastToast()));
        // The server's comment 3 now holds the reply in shop_content.
        assertEquals("谢谢您的认可！", State.str(state.byId("comments", "3"), "shop_content"));
        assertEquals(View.GONE, all.findViewById(R.id.editTextBodyLl).getVisibility());
        // The list reloads after the reply, so row 0 is fetched again instead of reusing the
        // earlier view; the answer shows with the "商家：" prefix.
        waitFor(() -> texts(row(list, 0)).contains("商家：谢谢您的认可！"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.reply_ll).getVisibility());

        click(comments.findViewById(R.id.tab_3));
        // The fourth comment type (index 3) is the bad-comments list, which the seed leaves empty.
        RecyclerView bad = page(types, 3).findViewById(R.id.comment_recy);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) bad.getAdapter()).getData().isEmpty());
    }

    /** A refused reload of the comments stops the pull's spinner. */
    @Test
    public void refusedRefreshStopsSpinner() {
        StoreManagementActivity activity = openFromMine(R.id.store_management_ll);
        click(activity, R.id.comment_management_tv);
        View comments = page(activity.findViewById(R.id.store_management_vp), 1);
        View all = page(comments.findViewById(R.id.comment_vp), 0);
        RecyclerView list = all.findViewById(R.id.comment_recy);
        // Two rows mean the first load has finished before the shop is removed.
        waitFor(() -> ids(list).size() == 2);
        // With shop 1 gone from the server state, the next load of the comments is refused.
        state.remove("shops", "1");
        assertRefusedPullStopsSpinner(all.findViewById(R.id.swipe), list);
    }

    /** Comment types left and come back to still lay out and list (their pages' views are rebuilt). */
    @Test
    public void commentTypesLeftAndBack() {
        StoreManagementActivity activity = openFromMine(R.id.store_management_ll);
        click(activity, R.id.comment_management_tv);
        View comments = page(activity.findViewById(R.id.store_management_vp), 1);
        ViewPager types = comments.findViewById(R.id.comment_vp);
        // Each page call waits until that type is current and resumed, so every tab click starts
        // from a settled pager.
        page(types, 0);
        click(comments.findViewById(R.id.tab_3));
        page(types, 3);
        click(comments.findViewById(R.id.tab_0));
        // The RecyclerView is looked up again after returning, because the page's views are
        // rebuilt and the earlier reference may be stale.
        RecyclerView list = page(types, 0).findViewById(R.id.comment_recy);
        // settle lets pending main-thread work finish before the ids are polled.
        settle();
        waitFor(() -> ids(list).equals(List.of("3", "1")));
    }
}
