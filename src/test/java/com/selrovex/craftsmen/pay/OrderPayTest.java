/*
 * Drives the order-pay screen end to end against the stub server. payScreen signs in user 1, books
 * at the original price with no red packet and opens OrderPayActivity. confirm taps pay and
 * returns the new order once the orders table grows. The WeChat test feeds a success answer into
 * WXPayEntryActivity. The Alipay test first lets both SDKs cancel, then sets the PayTask result to
 * "9000" and pays; PayTestBase's @After clears that result again.
 */
package com.selrovex.craftsmen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.home.ui.OrderPayActivity;
import com.selrovex.craftsmen.home.ui.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayApi;
import stubserver.State;

/** J20: pay an order by WeChat Pay or Alipay; the payment SDKs answer cancelled unless a test pays. */
public class OrderPayTest extends PayTestBase {

    /** A user without a VIP card books at the discount price and reaches the pay screen. */
    private Activity payScreen(Activity[] order) {
        signIn("1");
        // order[0] hands the order screen back to the caller, which later checks that it finishes
        // along with the pay screen.
        order[0] = orderScreen(R.id.buy_original_tv);
        assertEquals(View.GONE, order[0].findViewById(R.id.red_packet_ll).getVisibility());
        assertEquals("128.00", text(order[0], R.id.order_allmoney_tv));
        click(order[0], R.id.submit_tv);
        Intent intent = nextStarted(order[0]);
        assertStarts(OrderPayActivity.class, intent);
        Activity pay = launch(intent);
        assertEquals("日式手绘美甲", text(pay, R.id.product_name_tv));
        assertEquals("128.00", text(pay, R.id.product_price_tv));
        return pay;
    }

    /** Confirms and waits for the unpaid order SubmitOrder makes. */
    private JsonObject confirm(Activity pay) {
        // The count is taken before the click so the wait below ends only once this confirm has
        // added a row.
        int before = server.state().table("orders").size();
        click(pay, R.id.confirm_pay_btn);
        waitFor(() -> server.state().table("orders").size() > before);
        return OrderTest.newestOrder("1");
    }

    @Test
    public void j20_payByWeChat() {
        Activity[] order = new Activity[1];
        Activity pay = payScreen(order);
        JsonObject placed = confirm(pay);
        // The order is created unpaid (status 0); pay_status follows the chosen channel, 1 for the
        // default WeChat here and 2 after choosing Alipay in the other test.
        assertEquals(0, State.num(placed, "status"));
        assertEquals(1, State.num(placed, "pay_status"));
        assertEquals("128.00", State.str(placed, "real_total_price"));

        // errCode 0 is a successful WeChat payment; the entry activity then starts the success
        // screen from the pay screen.
        launch(weChatPayAnswer(0));
        Intent success = nextStartedLater(pay);
        assertStarts(PaySuccessActivity.class, success);
        assertEquals(State.str(placed, "id"), success.getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
        assertTrue(order[0].isFinishing());

        // WeChat Pay's notice to the back end
        assertTrue(PayApi.paid(server.state(), "orders", State.str(placed, "id")));
        // The same placed object read before paying now shows status 1 and one code.
        assertEquals(1, State.num(placed, "status"));
        assertEquals(1, State.arr(placed, "codes").size());
    }

    @Test
    public void j20_cancelledPaymentsThenAlipay() {
        Activity[] order = new Activity[1];
        Activity pay = payScreen(order);
        confirm(pay);
        // -2 is WeChat's user-cancel code, which shows the cancelled toast.
        launch(weChatPayAnswer(-2));
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toast makes the next wait need a new cancelled toast from Alipay, not the
        // leftover WeChat one.
        ShadowToast.reset();
        click(pay, R.id.ali_pay_rl);
        JsonObject placed = confirm(pay);
        assertEquals(2, State.num(placed, "pay_status"));
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // PayTask keeps the last order string it was given; its out_trade_no must carry the new
        // order's id.
        assertTrue(PayTask.getLastOrderInfo().contains("out_trade_no=" + State.str(placed, "id")));
        // After the looper settles, a cancelled Alipay payment has started no screen and left the
        // order unpaid.
        settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, State.num(placed, "status"));

        // "9000" makes the PayTask stub report success, so the next confirm reaches the success
        // screen.
        PayTask.setResultStatus("9000");
        JsonObject paid = confirm(pay);
        Intent success = nextStartedLater(pay);
        assertStarts(PaySuccessActivity.class, success);
        assertEquals(State.str(paid, "id"), success.getStringExtra("order_id"));
    }
}
