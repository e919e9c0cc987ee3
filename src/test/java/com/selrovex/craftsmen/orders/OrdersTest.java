/*
 * Robolectric tests that drive the app's order screens against an in-process test server and check
 * both what the screens show and the records the server stores. Before each test the server state
 * is reset and a token for user 2 is written to the app's preferences, so each screen that calls
 * the server acts as that user. Helpers read orders straight from the server state, collect texts
 * from laid-out list rows and poll until a condition holds. Most flows open the next screen by
 * launching the intent the app itself started, so the extras it passes along are the ones under
 * test.
 */
package com.selrovex.craftsmen.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.mine.ui.ApplyRefundActivity;
import com.selrovex.craftsmen.mine.ui.ConsumeSuccessActivity;
import com.selrovex.craftsmen.mine.ui.CraftsmanVoucherActivity;
import com.selrovex.craftsmen.mine.ui.MyOrderActivity;
import com.selrovex.craftsmen.mine.ui.MyOrderFragment;
import com.selrovex.craftsmen.mine.ui.OrderDetailActivity;
import com.selrovex.craftsmen.mine.ui.PublishCommentActivity;
import com.selrovex.craftsmen.mine.ui.RefundDetailActivity;
import com.selrovex.craftsmen.mine.ui.RefundDetailActivity2;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.selrovex.craftsmen.tencent.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.State;

/** My orders (issue 6, J23-J28) against the stand-in server; the buyer is the seed's user 2. A tall screen shows whole lists. */
@Config(qualifiers = "w360dp-h2400dp")
public class OrdersTest extends AppTest {

    @Before
    public void signIn() {
        // Resetting first makes each test start from the seed data, so counts such as six orders
        // on the all tab do not depend on which tests ran before.
        server.state().reset();
        String token = server.state().issueToken("2");
        // commit() writes synchronously, so the token is stored before any screen launched later
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, token).commit();
    }

    private static JsonObject order(String id) {
        // Reads under the state object's monitor, the same lock j26 takes around its own lookup,
        // so code that also synchronizes on the state cannot change the record mid-read.
        synchronized (server.state()) {
            return server.state().byId("orders", id);
        }
    }

    private static int status(String id) {
        // The order's status as a number; tests compare it before and after an action, e.g. order
        // 1 goes from 1 to 4 once a refund is applied.
        return State.num(order(id), "status");
    }

    private static Intent orderIntent(Class<?> screen, String orderId) {
        // Every order screen launched this way takes its order id as the string extra order_id.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", orderId);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // getChildCount covers only rows that are laid out, not the whole adapter, which is why
        // the class asks for a 2400dp-tall screen so every row of these lists is attached.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            // Rows lacking a view with that id are skipped rather than failing, so the result's
            // length counts only rows that have it.
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    /** As waitFor, letting the main looper's clock run on (delayed posts). */
    private static void waitClock(BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 200 ms before checking, so a post delayed
        // by some time fires after enough polls.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** Records the SyrEvent codes posted while a test runs. */
    public static class Events {
        /**
         * Codes in posting order; a test registers an instance on the default EventBus before
         * acting, then checks for a code such as 14.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(SyrEvent event) {
            codes.add(event.getCode());
        }
    }

    /** The list of MyOrderActivity's page on show. */
    private static RecyclerView shownList(MyOrderActivity screen) {
        // Several MyOrderFragment pages can exist at once inside the pager; the resumed one is
        // taken as the page on show.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderFragment && f.isResumed()) {
                return f.getView().findViewById(R.id.order_recy);
            }
        }
        // With no resumed order page the test fails here rather than reading another page's list.
        throw new AssertionError("no page on show");
    }

    private static View row(RecyclerView list, String product, String status) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Product and status must both match because one product name can appear on several
            // rows, e.g. as a refunded order and as one waiting for use.
            if (product.equals(((TextView) row.findViewById(R.id.product_name_tv)).getText().toString())
                    && status.equals(((TextView) row.findViewById(R.id.status_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + product + " " + status);
    }

    /** MyOrderActivity as the main screen's mine tab opens it from an order row. */
    private MyOrderActivity openOrders(int rowId, String index) {
        // Goes through the main screen rather than launching MyOrderActivity directly, so the
        // index extra is the one the mine tab really sets for that row.
        TestActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        click(main, R.id.mine_tab);
        click(main, rowId);
        Intent intent = nextStarted(main);
        // The index picks the pager page: the refund row passes 3 and j23 checks that page 3 is
        // current.
        assertEquals(index, intent.getStringExtra("index"));
        return launch(intent);
    }

    /**
     * Three orders on the refund tab and six on the all tab; deleting the refunded one leaves five
     * rows, while the server keeps the record with user_deleted set to 1, so a delete only hides
     * the order from the buyer.
     */
    @Test
    public void j23_ordersByTab_deleteOne() {
        MyOrderActivity screen = openOrders(R.id.refund_order_ll, "3");
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.order_vp)).getCurrentItem());
        RecyclerView refunds = shownList(screen);
        waitFor(() -> texts(refunds, R.id.status_tv).size() == 3);
        assertEquals("[退款拒绝, 已退款, 退款中]", texts(refunds, R.id.status_tv).toString());

        click(screen, R.id.tab_0);
        RecyclerView all = shownList(screen);
        waitFor(() -> texts(all, R.id.status_tv).size() == 6);
        // a refunded order shows its delete button; the user confirms
        View refunded = row(all, "日式手绘美甲", "已退款");
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.delete_order_ll).getVisibility());
        // Tapping delete only opens a confirm dialog; the positive button is what sends the
        // request.
        click(refunded.findViewById(R.id.delete_order_ll));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(all, R.id.status_tv).size() == 5);
        assertEquals(1, State.num(order("5"), "user_deleted"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Order 1 is waiting for use, so the server must refuse its delete; the refusal shows only as
     * the toast, the unchanged count of one row and user_deleted staying 0.
     */
    @Test
    public void deletingAnOrderInUseIsRefused() {
        MyOrderActivity screen = openOrders(R.id.unused_order_ll, "1");
        RecyclerView unused = shownList(screen);
        waitFor(() -> texts(unused, R.id.status_tv).size() == 1);
        View row = row(unused, "日式手绘美甲", "待使用");
        assertEquals(View.GONE, row.findViewById(R.id.delete_order_ll).getVisibility());
        // the button is hidden; a delete sent anyway is refused and the row stays
        click(row.findViewById(R.id.delete_order_ll));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waited for because the refusal arrives with the server's reply, after the click has
        // returned.
        waitFor(() -> "该订单待使用，不能删除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, texts(unused, R.id.status_tv).size());
        assertEquals(0, State.num(order("1"), "user_deleted"));
    }

    /**
     * Opening the detail from the unused row must carry order id 1; the detail then shows its two
     * codes, the list price and the paid price, and the reservation button starts the chat screen
     * aimed at the shop.
     */
    @Test
    public void j24_orderDetail_chatWithShop() {
        MyOrderActivity orders = openOrders(R.id.unused_order_ll, "1");
        RecyclerView unused = shownList(orders);
        waitFor(() -> texts(unused, R.id.status_tv).size() == 1);
        click(row(unused, "日式手绘美甲", "待使用"));
        Intent intent = nextStarted(orders);
        assertEquals("1", intent.getStringExtra("order_id"));
        OrderDetailActivity screen = launch(intent);
        TextView available = screen.findViewById(R.id.available_tv);
        // The available-count text stays empty until the detail reply arrives, so a non-empty text
        // marks the load as done.
        waitFor(() -> available.getText().length() > 0);
        assertEquals("可使用(2张)", available.getText().toString());
        assertEquals("￥256.00", ((TextView) screen.findViewById(R.id.total_price_tv)).getText().toString());
        assertEquals("￥230.40", ((TextView) screen.findViewById(R.id.real_total_price_tv)).getText().toString());
        assertEquals("[100000010001, 100000010002]",
                texts(screen.findViewById(R.id.available_coupon_recyler), R.id.coupon_code_tv).toString());

        click(screen, R.id.reservation_btn);
        Intent chat = nextStarted(screen);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // ChatInfo travels as a Serializable extra named chatInfo; the other user fields ride as
        // plain extras, and user_concern is read with -1 as default so a missing extra fails the
        // check for 1.
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("10", info.getId());
        assertEquals("婺城美业工作室", info.getChatName());
        assertEquals("林美美", chat.getStringExtra("user_name"));
        assertEquals("133", chat.getStringExtra("user_id"));
        assertEquals(1, chat.getIntExtra("user_concern", -1));
    }

    @Test
    public void j25_voucherCodes_thenRedeemedPushOpensSuccess() {
        CraftsmanVoucherActivity screen = launch(orderIntent(CraftsmanVoucherActivity.class, "1"));
        RecyclerView list = screen.findViewById(R.id.voucher_recy);
        waitFor(() -> texts(list, R.id.coupon_code_tv).size() == 2);
        assertEquals("[100000010001, 100000010002]", texts(list, R.id.coupon_code_tv).toString());

        // the shop redeems a code; JPush hands the app a custom message
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.selrovex.craftsmen")
                .setPackage("com.selrovex.craftsmen").putExtra("cn.jpush.android.MESSAGE", "核销成功");
        // The intent is bound to the app's package so the broadcast reaches its own receiver; on
        // this message text the app starts the success screen and finishes the voucher screen,
        // which the next two assertions check.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Intent next = nextStarted(screen);
        assertEquals(ConsumeSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** A refresh the server refuses (signed out meanwhile) still stops the spinner of the order and voucher lists. */
    @Test
    public void aRefusedRefreshStopsTheSpinner() throws Exception {
        MyOrderActivity orders = openOrders(R.id.unused_order_ll, "1");
        waitFor(() -> texts(shownList(orders), R.id.status_tv).size() == 1);
        CraftsmanVoucherActivity vouchers = launch(orderIntent(CraftsmanVoucherActivity.class, "1"));
        waitFor(() -> texts(vouchers.findViewById(R.id.voucher_recy), R.id.coupon_code_tv).size() == 2);
        // settle lets the first loads end before the token is cleared, so the sign-in toast can
        // only come from the refreshes below.
        settle();
        // An empty token makes the server refuse the next request as signed out.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, "").commit();
        // The order list's parent is its SwipeRefreshLayout; the voucher screen's layout is found
        // by id.
        for (SwipeRefreshLayout swipe : new SwipeRefreshLayout[]{(SwipeRefreshLayout) shownList(orders).getParent(),
                vouchers.findViewById(R.id.swipe)}) {
            pullToRefresh(swipe);
            // Both conditions are needed: the toast shows the refusal came back, the stopped
            // spinner shows the failure path ended the refresh.
            waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && !swipe.isRefreshing());
            // Clearing the toast keeps the second round from passing on the first round's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void j26_rateOrderWithPhoto() throws Exception {
        // Registered before launch so an event posted as the screen closes is still recorded.
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The img and content extras fill the header, and content is expected in name_tv.
        PublishCommentActivity screen = launch(orderIntent(PublishCommentActivity.class, "2")
                .putExtra("img", server.baseUrl() + "/img/avatar_255.png").putExtra("content", "周野"));
        assertEquals("周野", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());

        // the photo grid: tap the add cell, the picker answers with one photo
        RecyclerView grid = screen.findViewById(R.id.photo_recy);
        // Before any photo there is one cell, the add cell the test taps.
        assertEquals(1, grid.getChildCount());
        click(grid.getChildAt(0).findViewById(R.id.photo_img));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "photo.png");
        // An 8 by 8 PNG gives the upload a real image file on disk.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result is packed with PictureSelector's own helper, in the form the picker screen
        // would answer with.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> grid.getChildCount() == 2);

        // Scores 5, 4, 5 and 4 on the four criteria; the top skill score sets the label checked
        // next.
        for (int id : new int[]{R.id.skill_ll_5, R.id.attitude_ll_4, R.id.dress_ll_5, R.id.environment_ll_4}) {
            click(screen, id);
        }
        assertEquals("非常好", ((TextView) screen.findViewById(R.id.skill_text)).getText().toString());
        ((EditText) screen.findViewById(R.id.content_et)).setText("调得很好喝");
        click(screen, R.id.submit_ll);
        // Order 2 starts at status 2; a stored rating moves it to 3.
        waitFor(() -> status("2") == 3);
        assertEquals(1, State.num(order("2"), "comment_type"));
        JsonObject comment;
        synchronized (server.state()) {
            // The comment is found through the order's comment_id, which also checks that the
            // order points to the saved comment.
            comment = server.state().byId("comments", State.str(order("2"), "comment_id"));
        }
        assertEquals("调得很好喝", State.str(comment, "content"));
        assertEquals(1, State.arr(comment, "imgs").size());
        // The photo is uploaded first, and the comment stores the server's upload URL rather than
        // the local path.
        assertTrue(State.arr(comment, "imgs").get(0).getAsString().startsWith(server.baseUrl() + "/upload/"));
        // The screen finishes after a delay, so the clock must run; event 14 is then among the
        // posted codes.
        waitClock(screen::isFinishing);
        assertTrue(events.codes.contains(14));
    }

    /**
     * Submit checks run in order: with no score the skill prompt comes first; with all four scores
     * at 3 but no text the content prompt follows; neither reaches the server, so order 2 keeps
     * status 2 and the screen stays open.
     */
    @Test
    public void ratingNeedsEveryScoreAndText() {
        PublishCommentActivity screen = launch(orderIntent(PublishCommentActivity.class, "2"));
        click(screen, R.id.submit_ll);
        assertEquals("请对专业技能进行评价", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.skill_ll_3, R.id.attitude_ll_3, R.id.dress_ll_3, R.id.environment_ll_3}) {
            click(screen, id);
        }
        click(screen, R.id.submit_ll);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status("2"));
        assertTrue(!screen.isFinishing());
    }

    /** OrderDetailActivity as a list row opens it, once its detail came in. */
    private OrderDetailActivity detail(String orderId) {
        OrderDetailActivity screen = launch(orderIntent(OrderDetailActivity.class, orderId));
        TextView tradeNo = screen.findViewById(R.id.trade_no_tv);
        // The trade number stays empty until the reply fills it, so a non-empty text marks the
        // detail as loaded.
        waitFor(() -> tradeNo.getText().length() > 0);
        return screen;
    }

    /** The detail did not come in (no such order): the buttons do nothing. */
    @Test
    public void detailNotLoadedButtonsDoNothing() {
        // Order 999 is not in the seed data, so the server answers with the not-found toast and
        // the screen never gets its detail.
        OrderDetailActivity screen = launch(orderIntent(OrderDetailActivity.class, "999"));
        waitFor(() -> "订单不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        for (int id : new int[]{R.id.comment_btn, R.id.reservation_btn, R.id.apply_refund_tv, R.id.show_refund_detail_tv}) {
            click(screen, id);
        }
        // No activity was started by any of the four clicks.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void j27_applyRefund() {
        OrderDetailActivity detail = detail("1");
        click(detail, R.id.apply_refund_tv);
        ApplyRefundActivity screen = launch(nextStarted(detail));
        // Price and count come from order 1's detail: the 230.40 paid and its two codes.
        assertEquals("￥230.40", ((TextView) screen.findViewById(R.id.product_price_tv)).getText().toString());
        assertEquals("2张", ((TextView) screen.findViewById(R.id.count_tv)).getText().toString());

        // no reason chosen: refused on the spot
        click(screen, R.id.submit_tv);
        // Without a reason no request goes out, so order 1 stays at status 1.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status("1"));

        // the craftsman's reasons, second one
        click(screen, R.id.craftsman_reason_tv);
        // Choosing the craftsman's reasons hides the block for the user's own reason.
        assertEquals(View.GONE, screen.findViewById(R.id.my_reason_ll).getVisibility());
        click(screen, R.id.craftsman_reason_img_2);
        click(screen, R.id.submit_tv);
        // Status 4 marks the refund as applied.
        waitFor(() -> status("1") == 4);
        String reason = ((TextView) screen.findViewById(R.id.craftsman_reason_txt_2)).getText().toString();
        // The stored reason must equal the label on screen, so the test reads the label instead of
        // hard-coding it.
        assertEquals(reason, State.str(order("1"), "back_reason"));
        // The refund amount is the whole paid total, stored as a string with two decimals.
        assertEquals("230.40", State.str(order("1"), "back_money"));
        waitClock(screen::isFinishing);
        // the detail reloads on event 14: the codes are now in refund
        TextView refunding = detail.findViewById(R.id.already_use_tv);
        // Polled because the detail reloads only after event 14 from the finished refund screen.
        waitFor(() -> "退款中(2张)".equals(refunding.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.show_refund_detail_tv).getVisibility());
    }

    @Test
    public void refundWithNoCodeLeftShowsNothingToRefund() {
        ApplyRefundActivity screen = launch(orderIntent(ApplyRefundActivity.class, "2")
                .putExtra("price", "0.00").putExtra("count", 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.root_view).getVisibility());
    }

    /**
     * Order 6's refused refund is reached two ways: the progress button on its refund-tab row
     * opens RefundDetailActivity2, and the detail's refund button, whose label is checked first,
     * opens RefundDetailActivity; both show the shop's refusal reason.
     */
    @Test
    public void j28_refundProgress() {
        // from the refund tab's row
        MyOrderActivity orders = openOrders(R.id.refund_order_ll, "3");
        RecyclerView refunds = shownList(orders);
        waitFor(() -> texts(refunds, R.id.status_tv).size() == 3);
        click(row(refunds, "私人派对调酒两小时", "退款拒绝").findViewById(R.id.refund_schedule_tv));
        RefundDetailActivity2 progress = launch(nextStarted(orders));
        TextView reason = progress.findViewById(R.id.real_back_reason_tv);
        // The reason text is filled by the reply, so a non-empty text marks the load as done.
        waitFor(() -> reason.getText().length() > 0);
        assertEquals("已按约定到场服务，不同意退款", reason.getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.fail_layout).getVisibility());
        assertEquals("退款拒绝", ((TextView) progress.findViewById(R.id.back_reason_tv)).getText().toString());
        // The amount shown is the refund requested for order 6.
        assertEquals("￥599.00", ((TextView) progress.findViewById(R.id.back_money_tv)).getText().toString());

        // from the refused order's detail, whose refund button now reads 退款详情
        OrderDetailActivity detail = detail("6");
        assertEquals("退款详情", ((TextView) detail.findViewById(R.id.apply_refund_tv)).getText().toString());
        click(detail, R.id.apply_refund_tv);
        // Here the screen is RefundDetailActivity rather than the 2 variant, and its texts are
        // read at once with no wait.
        RefundDetailActivity refused = launch(nextStarted(detail));
        assertEquals("已按约定到场服务，不同意退款",
                ((TextView) refused.findViewById(R.id.real_back_reason_tv)).getText().toString());
        assertEquals("2024-03-11 09:00:00", ((TextView) refused.findViewById(R.id.pay_back_time)).getText().toString());
    }
}
