/*
 * Checks the shop statistics screen after one seeded order is moved into today. Order 1 is given
 * today's pay time, and its first code is marked redeemed now, so today's tab counts one redeemed
 * code and yesterday's tab counts none. The shop's overall total stays the same on both tabs.
 */
package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.StoreDataActivity;

import org.junit.Test;

import stubserver.State;

public class StoreDataTest extends MerchantTestBase {

    private static String text(StoreDataActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J55: today's figures and the shop's total, computed from its orders; yesterday's; the explanation. */
    @Test
    public void j55_storeStatistics() {
        // order 1 (230.40 paid for two codes) paid today, one code redeemed today
        JsonObject order = state.byId("orders", "1");
        // State.now() makes order 1 count as paid today instead of on its seeded date.
        order.addProperty("pay_time", State.now());
        JsonObject code = State.arr(order, "codes").get(0).getAsJsonObject();
        code.addProperty("status", 1);
        code.addProperty("used_at", State.now());

        StoreDataActivity activity = openFromMine(R.id.store_data_ll);
        waitFor(() -> text(activity, R.id.ticket_tv).equals("验券数1"));
        assertEquals("230.4", text(activity, R.id.should_money_tv));
        assertEquals("230.4", text(activity, R.id.real_money_tv));
        // 115.2 is half of 230.4. Only one of the order's two codes is redeemed, so only half of
        // what was paid counts as checked.
        assertEquals("115.2", text(activity, R.id.check_money_tv));
        // 230.40 + 988.00 + 128.00 + (128.00 refunded in full)
        assertEquals("1346.4", text(activity, R.id.total_real_money_tv));

        // tab_1 shows yesterday, when nothing was paid or redeemed. The total on the next line
        // does not change with the day.
        click(activity, R.id.tab_1);
        waitFor(() -> text(activity, R.id.ticket_tv).equals("验券数0"));
        assertEquals("0.0", text(activity, R.id.should_money_tv));
        assertEquals("1346.4", text(activity, R.id.total_real_money_tv));

        click(activity, R.id.explanation_rl);
        // The explanation opens in a popup window, so the check searches every window instead of
        // the activity's own views.
        assertNotNull(findInWindows(R.id.cancel_tv));
    }
}
