package com.selrovex.craftsmen.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.selrovex.craftsmen.mine.ui.PublishCommentActivity;
import com.selrovex.craftsmen.mine.ui.RefundDetailActivity2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.State;

/** My orders (issue 6, J23-J28) against the stand-in server; the buyer is the seed's user 2. */
public class OrdersTest extends AppTest {

    @Before
    public void signIn() {
        server.state().reset();
        String token = server.state().issueToken("2");
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, token).commit();
    }

    private static JsonObject order(String id) {
        synchronized (server.state()) {
            return server.state().byId("orders", id);
        }
    }

    private static int status(String id) {
        return State.num(order(id), "status");
    }

    private static Intent orderIntent(Class<?> screen, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", orderId);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    /** As waitFor, letting the main looper's clock run on (delayed posts). */
    private static void waitClock(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** Records the SyrEvent codes posted while a test runs. */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(SyrEvent event) {
            codes.add(event.getCode());
        }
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
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Intent next = nextStarted(screen);
        assertEquals(ConsumeSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void j26_rateOrderWithPhoto() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        PublishCommentActivity screen = launch(orderIntent(PublishCommentActivity.class, "2")
                .putExtra("img", server.baseUrl() + "/img/avatar_255.png").putExtra("content", "周野"));
        assertEquals("周野", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());

        // the photo grid: tap the add cell, the picker answers with one photo
        RecyclerView grid = screen.findViewById(R.id.photo_recy);
        assertEquals(1, grid.getChildCount());
        click(grid.getChildAt(0).findViewById(R.id.photo_img));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> grid.getChildCount() == 2);

        for (int id : new int[]{R.id.skill_ll_5, R.id.attitude_ll_4, R.id.dress_ll_5, R.id.environment_ll_4}) {
            click(screen, id);
        }
        assertEquals("非常好", ((TextView) screen.findViewById(R.id.skill_text)).getText().toString());
        ((EditText) screen.findViewById(R.id.content_et)).setText("调得很好喝");
        click(screen, R.id.submit_ll);
        waitFor(() -> status("2") == 3);
        assertEquals(1, State.num(order("2"), "comment_type"));
        JsonObject comment;
        synchronized (server.state()) {
            comment = server.state().byId("comments", State.str(order("2"), "comment_id"));
        }
        assertEquals("调得很好喝", State.str(comment, "content"));
        assertEquals(1, State.arr(comment, "imgs").size());
        assertTrue(State.arr(comment, "imgs").get(0).getAsString().startsWith(server.baseUrl() + "/upload/"));
        waitClock(screen::isFinishing);
        assertTrue(events.codes.contains(14));
    }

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

    @Test
    public void j27_applyRefund() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        ApplyRefundActivity screen = launch(orderIntent(ApplyRefundActivity.class, "1")
                .putExtra("price", "230.40").putExtra("count", 2));
        assertEquals("￥230.40", ((TextView) screen.findViewById(R.id.product_price_tv)).getText().toString());

        // no reason chosen: refused on the spot
        click(screen, R.id.submit_tv);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status("1"));

        // the craftsman's reasons, second one
        click(screen, R.id.craftsman_reason_tv);
        assertEquals(View.GONE, screen.findViewById(R.id.my_reason_ll).getVisibility());
        click(screen, R.id.craftsman_reason_img_2);
        click(screen, R.id.submit_tv);
        waitFor(() -> status("1") == 4);
        String reason = ((TextView) screen.findViewById(R.id.craftsman_reason_txt_2)).getText().toString();
        assertEquals(reason, State.str(order("1"), "back_reason"));
        assertEquals("230.40", State.str(order("1"), "back_money"));
        waitClock(screen::isFinishing);
        assertTrue(events.codes.contains(14));
    }

    @Test
    public void refundWithNoCodeLeftShowsNothingToRefund() {
        ApplyRefundActivity screen = launch(orderIntent(ApplyRefundActivity.class, "2")
                .putExtra("price", "0.00").putExtra("count", 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.root_view).getVisibility());
    }

    @Test
    public void j28_refundProgressFromList() {
        RefundDetailActivity2 screen = launch(orderIntent(RefundDetailActivity2.class, "6"));
        TextView reason = screen.findViewById(R.id.real_back_reason_tv);
        waitFor(() -> reason.getText().length() > 0);
        assertEquals("已按约定到场服务，不同意退款", reason.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fail_layout).getVisibility());
        assertEquals("退款拒绝", ((TextView) screen.findViewById(R.id.back_reason_tv)).getText().toString());
        assertEquals("￥599.00", ((TextView) screen.findViewById(R.id.back_money_tv)).getText().toString());
    }
}
