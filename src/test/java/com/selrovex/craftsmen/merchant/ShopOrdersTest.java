/*
 * Drives the merchant's order-management screens against the server's seeded State: the pages of
 * the order list inside a ViewPager, an order's detail, and the two refund-detail screens. The row
 * helpers read the list's BaseQuickAdapter data instead of the laid-out views, so each wait polls
 * on what the adapter holds once the server has answered. Each test opens its first screen from
 * the mine tab through the base class. It then follows the Intent that each tap starts with
 * nextStarted and launches that Intent in turn, so every screen it reaches loads its own data from
 * the server.
 */
package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.MerchantOrderDetailActivity;
import com.selrovex.craftsmen.client.merchant.ui.MerchantRefundDetailActivity;
import com.selrovex.craftsmen.client.merchant.ui.MerchantRefundDetailActivity2;
import com.selrovex.craftsmen.client.merchant.ui.OrderManagementActivity;
import com.selrovex.craftsmen.mine.bean.MerchantOrderBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ShopOrdersTest extends MerchantTestBase {

    /**
     * The cast is unchecked because getAdapter only types the adapter as a RecyclerView.Adapter.
     * getData is the adapter's whole list, so the count includes rows that are not laid out yet.
     */
    @SuppressWarnings("unchecked")
    private static List<MerchantOrderBean> rows(RecyclerView recy) {
        return ((BaseQuickAdapter<MerchantOrderBean, ?>) recy.getAdapter()).getData();
    }

    /**
     * The ids come back in adapter order, so comparing them against a List checks the ordering as
     * well as which orders are present.
     */
    private static List<String> ids(RecyclerView recy) {
        List<String> ids = new ArrayList<>();
        for (MerchantOrderBean b : rows(recy)) {
            ids.add(b.getId());
        }
        return ids;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J52: the shop's orders, one order's detail, its refund detail; the refund tab's refund detail. */
    @Test
    public void j52_shopOrdersDetailAndRefund() {
        OrderManagementActivity activity = openFromMine(R.id.order_management_ll);
        ViewPager pager = activity.findViewById(R.id.order_vp);
        RecyclerView all = page(pager, 0).findViewById(R.id.order_recy);
        // Four rows are expected on the first page, and their ids run 5, 4, 3, 1. The first page
        // therefore lists this shop's orders newest id first, and order 2 is not among them.
        waitFor(() -> rows(all).size() == 4);
        assertEquals(List.of("5", "4", "3", "1"), ids(all));
        // Row 0 is order 5, the refunded one. Its show_detail_tv button is visible, while on row 3
        // (order 1) the same button is gone.
        View refunded = row(all, 0);
        assertTrue(texts(refunded).contains("已退款"));
        assertTrue(texts(refunded).contains("李想"));
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.show_detail_tv).getVisibility());
        assertEquals(View.GONE, row(all, 3).findViewById(R.id.show_detail_tv).getVisibility());

        click(refunded);
        // The row tap only records a started Intent. Reading its order_id extra first, and then
        // launching it, is what makes the detail screen fetch order 5 from the server.
        Intent intent = nextStarted(activity);
        assertEquals("5", intent.getStringExtra("order_id"));
        MerchantOrderDetailActivity detail = launch(intent);
        // The wait is on the trade number, so the detail request has answered before the status
        // and price fields are read.
        waitFor(() -> text(detail, R.id.trade_no_tv).equals("T202403090005"));
        assertEquals("已退款", text(detail, R.id.status_tv));
        assertEquals("￥128.00", text(detail, R.id.real_total_price_tv));
        // This button starts the first refund-detail screen. That screen's fields are read with no
        // wait, so they are already filled when it starts.
        click(detail, R.id.show_refund_detail_tv);
        MerchantRefundDetailActivity refund = launch(nextStarted(detail));
        assertEquals("￥128.00", text(refund, R.id.back_money_tv));
        assertEquals("买多了", text(refund, R.id.back_reason_tv));

        // tab_3 selects the pager's page at index 3, which lists only orders with a refund: orders
        // 5 and 4, newest first.
        click(activity, R.id.tab_3);
        RecyclerView refunds = page(pager, 3).findViewById(R.id.order_recy);
        waitFor(() -> rows(refunds).size() == 2);
        assertEquals(List.of("5", "4"), ids(refunds));
        // Row 1 is order 4. Its refund opens the second refund-detail screen, which fetches that
        // order's own status and reason, and these differ from order 5's.
        click(row(refunds, 1).findViewById(R.id.show_detail_tv));
        MerchantRefundDetailActivity2 refund2 = launch(nextStarted(activity));
        waitFor(() -> text(refund2, R.id.status_tv).equals("退款中"));
        assertEquals("计划有变", text(refund2, R.id.back_reason_tv));
        assertEquals("￥128.00", text(refund2, R.id.back_money_tv));
    }

    /** The detail did not come in (no such order): the refund-detail button does nothing. */
    @Test
    public void detailNotLoadedRefundButtonDoesNothing() {
        // Order 999 does not exist in the State, so the detail request is refused and nothing is
        // filled in.
        MerchantOrderDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(),
                MerchantOrderDetailActivity.class).putExtra("order_id", "999"));
        // String.valueOf turns a null toast into the text "null" instead of throwing, so the wait
        // can keep polling until the refusal toast appears.
        waitFor(() -> "订单不存在".equals(String.valueOf(lastToast())));
        click(detail, R.id.show_refund_detail_tv);
        // With no detail loaded, the refund button starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A refused refund shows the shop's reason, fetched with the order. */
    @Test
    public void refusedRefundShowsReason() {
        // The test signs in as user 11. That user's shop has a single refund, and it is refused,
        // so the list under tab_3 holds one row.
        signIn("11");
        OrderManagementActivity activity = openFromMine(R.id.order_management_ll);
        ViewPager pager = activity.findViewById(R.id.order_vp);
        click(activity, R.id.tab_3);
        RecyclerView refunds = page(pager, 3).findViewById(R.id.order_recy);
        waitFor(() -> rows(refunds).size() == 1);
        click(row(refunds, 0).findViewById(R.id.show_detail_tv));
        MerchantRefundDetailActivity2 refund = launch(nextStarted(activity));
        waitFor(() -> text(refund, R.id.status_tv).equals("退款拒绝"));
        // reject_view and the refusal reason only appear for a refused refund. The reason comes
        // back from the server together with the order.
        assertEquals(View.VISIBLE, refund.findViewById(R.id.reject_view).getVisibility());
        assertEquals("已按约定到场服务，不同意退款", text(refund, R.id.real_back_reason_tv));
    }

    /** A refused reload of the orders stops the pull's spinner. */
    @Test
    public void refusedRefreshStopsSpinner() {
        OrderManagementActivity activity = openFromMine(R.id.order_management_ll);
        View all = page(activity.findViewById(R.id.order_vp), 0);
        RecyclerView list = all.findViewById(R.id.order_recy);
        waitFor(() -> rows(list).size() == 4);
        // Shop 1 is removed from the State only after the list has filled with four rows, so the
        // next reload is refused. The base class's helper then pulls to refresh and checks that
        // the spinner stops.
        state.remove("shops", "1");
        assertRefusedPullStopsSpinner(all.findViewById(R.id.swipe), list);
    }
}
