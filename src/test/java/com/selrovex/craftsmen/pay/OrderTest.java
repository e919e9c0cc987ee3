/*
 * Covers buying from the product screen and paying from the VIP-card balance. The j17 tests check
 * the extras each buy button passes to SubmitOrderActivity and the login redirect without a token.
 * They also check that an off-sale product shows to its shop owner but not to buyers. The j19
 * tests open the order screen with the VIP button, submit and type the pay password. They then
 * read the stub server's state: the card balance, the newest order and red packet 1. newestOrder
 * is shared with OrderPayTest.
 */
package com.selrovex.craftsmen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.home.ui.PaySuccessActivity;
import com.selrovex.craftsmen.home.ui.ProductDetailActivity;
import com.selrovex.craftsmen.home.ui.SubmitOrderActivity;
import com.selrovex.craftsmen.mine.ui.OrderDetailActivity;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.tencent.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

/** J17 product detail -> book, J19 book and pay from the VIP-card balance with the pay password. */
public class OrderTest extends PayTestBase {

    @Test
    public void j17_productDetailToBooking() {
        signIn("2");
        ProductDetailActivity detail = productDetail();
        assertEquals("日式手绘美甲", text(detail, R.id.product_name_tv));
        assertEquals("￥128.00", text(detail, R.id.product_price_tv));
        assertEquals("￥168.00", text(detail, R.id.original_price_tv));
        assertEquals("￥115.2", text(detail, R.id.vip_price_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy_vip_tv).getVisibility());

        click(detail, R.id.buy_vip_tv);
        Intent booking = nextStarted(detail);
        assertStarts(SubmitOrderActivity.class, booking);
        assertEquals("1", booking.getStringExtra("product_id"));
        // user_id is the craftsman whose page productDetail opens (133), not the signed-in user 2.
        assertEquals("133", booking.getStringExtra("user_id"));
        assertEquals("林美美", booking.getStringExtra("user_name"));
        // The default is true, so a missing extra fails too; the original-price check below uses
        // false for the same reason.
        assertFalse(booking.getBooleanExtra("is_show_original_price", true));
        assertEquals(server.baseUrl() + "/h5/vip", booking.getStringExtra("url"));
        assertEquals("10", booking.getStringExtra("shop_user_id"));
        assertEquals("婺城美业工作室", booking.getStringExtra("shop_user_name"));

        click(detail, R.id.buy_original_tv);
        assertTrue(nextStarted(detail).getBooleanExtra("is_show_original_price", false));

        // An empty token counts as signed out: the same buy button then opens LoginActivity
        // instead of booking.
        prefs.edit().putString(Constant.TOKEN, "").commit();
        click(detail, R.id.buy_original_tv);
        assertStarts(LoginActivity.class, nextStarted(detail));
    }

    /** A shop's owner previews its product that is off sale (GetProductDetail2); nobody can buy it. */
    @Test
    public void j17_merchantPreviewOfProductOffSale() {
        signIn("11");
        // from=1 with the shop owner (user 11) signed in loads the off-sale product 4 as a
        // preview, with the buy bar hidden.
        ProductDetailActivity preview = launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("from", 1).putExtra("id", "4"));
        waitFor(() -> !text(preview, R.id.product_name_tv).isEmpty());
        assertEquals("传统采耳一次", text(preview, R.id.product_name_tv));
        assertEquals(View.GONE, preview.findViewById(R.id.buy_ll).getVisibility());

        ProductDetailActivity buyer = launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("id", "4"));
        // Opened without from, the same product gives the off-sale toast, and its buy button
        // starts nothing.
        waitFor(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        click(buyer, R.id.buy_original_tv);
        assertNull(shadowOf(buyer).getNextStartedActivity());
    }

    @Test
    public void j19_payFromVipCardWithPassword() {
        signIn("2");
        Activity order = orderScreen(R.id.buy_vip_tv);
        assertEquals("115.2", text(order, R.id.product_price_tv));
        // Red packet 1 is applied by default; the card then covers 115.2 − 5.0 = 110.20, leaving
        // 0.00 to pay.
        assertEquals("-￥5.0", text(order, R.id.red_packet_tv));
        assertEquals("-￥110.20", text(order, R.id.vip_discount_price_tv));
        assertEquals("0.00", text(order, R.id.order_allmoney_tv));

        click(order, R.id.submit_tv);
        typePayPassword("123456");
        Intent success = nextStartedLater(order);
        assertStarts(PaySuccessActivity.class, success);
        assertTrue(order.isFinishing());

        // The seeded balance of 208.00 (unchanged in the wrong-password test) minus 110.20 leaves
        // 97.80.
        assertEquals("97.80", State.str(user("2"), "money"));
        JsonObject placed = newestOrder("2");
        assertEquals(State.str(placed, "id"), success.getStringExtra("order_id"));
        assertEquals(1, State.num(placed, "status"));
        assertEquals("110.20", State.str(placed, "real_total_price"));
        assertEquals(1, State.arr(placed, "codes").size());
        // A red packet used in payment moves to status 1; the next test shows it stays 0 when
        // declined.
        assertEquals(1, State.num(server.state().byId("redpacks", "1"), "status"));

        Activity done = launch(success);
        assertEquals("日式手绘美甲", text(done, R.id.product_name_tv));
        click(done, R.id.reservation_tv);
        Intent chat = nextStarted(done);
        assertStarts(ChatActivity.class, chat);
        // The reservation chat opens with the shop user 10 from the booking extras and sends the
        // product card.
        assertEquals("10", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertTrue(chat.getBooleanExtra("is_send_card", false));
        assertEquals("133", chat.getStringExtra("user_id"));

        click(done, R.id.order_detail_tv);
        Intent detail = nextStarted(done);
        assertStarts(OrderDetailActivity.class, detail);
        assertEquals(State.str(placed, "id"), detail.getStringExtra("order_id"));
    }

    /** RedPacketPop: not using the packet puts the whole subtotal on the card and keeps the packet. */
    @Test
    public void j19_redPacketNotUsed() {
        signIn("2");
        Activity order = orderScreen(R.id.buy_vip_tv);
        click(order, R.id.red_packet_ll);
        // The red-packet popup is outside the activity's view tree, so popupView searches all
        // windows for it.
        click(popupView(R.id.unuse_red_packet_rl));
        assertEquals("不使用红包", text(order, R.id.red_packet_tv));
        // Without the packet the card covers the full 115.20, and 208.00 − 115.20 leaves 92.80.
        assertEquals("-￥115.20", text(order, R.id.vip_discount_price_tv));

        click(order, R.id.submit_tv);
        typePayPassword("123456");
        assertStarts(PaySuccessActivity.class, nextStartedLater(order));
        assertEquals("92.80", State.str(user("2"), "money"));
        assertEquals(0, State.num(server.state().byId("redpacks", "1"), "status"));
    }

    /** A wrong password: try again (1015); the third wrong one locks it (1014) and leads to setting a new one. */
    @Test
    public void j19_wrongPayPassword() {
        signIn("2");
        Activity order = orderScreen(R.id.buy_vip_tv);
        click(order, R.id.submit_tv);
        // left runs 2 then 1, matching the remaining-tries count in each message; "重新输入" must
        // dismiss it before the next attempt.
        for (int left = 2; left >= 1; left--) {
            typePayPassword("000000");
            String message = "支付密码错误，还可输入" + left + "次";
            waitFor(() -> findText(message) != null);
            click(findText("重新输入"));
            assertNull(findText(message));
        }
        typePayPassword("000000");
        waitFor(() -> findText("支付密码错误次数过多，请找回支付密码") != null);
        click(findText("忘记密码"));
        Intent reset = nextStarted(order);
        assertStarts(SetPayPasswordActivity.class, reset);
        assertEquals("13800000002", reset.getStringExtra("phone"));
        // No wrong attempt charges the card, and the order screen stays open for the reset.
        assertEquals("208.00", State.str(user("2"), "money"));
        assertFalse(order.isFinishing());
    }

    /** One more unit is more than the card holds: the recharge page; a balance lowered meanwhile: refused. */
    @Test
    public void j19_balanceTooLow() {
        signIn("2");
        Activity order = orderScreen(R.id.buy_vip_tv);
        // After one tap on add the count reads "1" and a popup offers recharging; confirming opens
        // the VIP page with fromPage 2.
        click(order, R.id.product_add_img);
        assertEquals("1", text(order, R.id.product_count_tv));
        click(popupView(R.id.confirm_tv));
        Intent recharge = nextStarted(order);
        assertStarts(JsWebviewActivity.class, recharge);
        assertEquals(server.baseUrl() + "/h5/vip", recharge.getStringExtra("url"));
        assertEquals(2, recharge.getIntExtra("fromPage", 0));

        // The balance is lowered in the stub state after the screen loaded, so only the server's
        // check sees it: it refuses, the money stays 100.00 and no order row is added.
        user("2").addProperty("money", "100.00");
        int orders = server.state().table("orders").size();
        click(order, R.id.submit_tv);
        typePayPassword("123456");
        waitFor(() -> "会员卡余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100.00", State.str(user("2"), "money"));
        assertEquals(orders, server.state().table("orders").size());
    }

    /** The user's newest order. */
    static JsonObject newestOrder(String userId) {
        // The last row for the user is taken as the newest; the empty check fails the test plainly
        // when the user has no orders.
        List<JsonObject> mine = server.state().where("orders", "user_id", userId);
        assertFalse(mine.isEmpty());
        JsonObject newest = mine.get(mine.size() - 1);
        assertNotNull(newest);
        return newest;
    }
}
