package com.selrovex.craftsmen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.home.ui.ProductDetailActivity;
import com.selrovex.craftsmen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.alipay.sdk.app.PayTask;

import stubserver.State;

/** What the paying tests share: a signed-in user, the way to the order screen, the user's part in dialogs. */
public abstract class PayTestBase extends AppTest {

    protected SharedPreferences prefs;

    @Before
    public void resetState() {
        server.state().reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    @After
    public void resetPayTask() {
        PayTask.setResultStatus(null);
    }

    /** Signs a seeded user in as the login screens leave it: token, phone and the pay-password flag. */
    protected void signIn(String userId) {
        JsonObject user = server.state().user(userId);
        prefs.edit()
                .putString(Constant.TOKEN, server.state().issueToken(userId))
                .putString(Constant.LOGIN_PHONE, State.str(user, "phone"))
                .putInt(Constant.SET_PAY_PASSWORD, State.str(user, "pay_pass").isEmpty() ? 0 : 1)
                .commit();
    }

    /** Craftsman 133's page (product 1 is its product on shelf) -> the product row's buy button -> the product screen. */
    protected static ProductDetailActivity productDetail() {
        CraftsmanDetailActivity craftsman = launch(new Intent(RuntimeEnvironment.getApplication(), CraftsmanDetailActivity.class)
                .putExtra("user_id", "133"));
        RecyclerView products = craftsman.findViewById(R.id.product_recy);
        waitFor(() -> products.findViewHolderForAdapterPosition(0) != null
                && products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buy_tv) != null);
        click(products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buy_tv));
        Intent intent = nextStarted(craftsman);
        assertStarts(ProductDetailActivity.class, intent);
        ProductDetailActivity screen = launch(intent);
        waitFor(() -> !text(screen, R.id.product_name_tv).isEmpty());
        return screen;
    }

    /** Product detail -> the buy button -> the order screen, loaded. */
    protected static Activity orderScreen(int buyButton) {
        Activity detail = productDetail();
        click(detail, buyButton);
        Activity order = launch(nextStarted(detail));
        waitFor(() -> !text(order, R.id.product_name_tv).isEmpty());
        return order;
    }

    /**
     * A shown view of a popup, found by walking the windows (BasePopup marks its decor a root
     * namespace, which findViewById does not enter); it shows after a post.
     */
    protected static View popupView(int id) {
        View[] found = new View[1];
        waitWithClock(() -> {
            for (View root : rootViews()) {
                found[0] = walk(root, v -> v.getId() == id && v.isShown());
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static View walk(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = walk(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the digits into the shown 6-box password dialog. */
    protected static void typePayPassword(String digits) {
        View box = findInWindows(R.id.pped_pwd);
        assertNotNull("password dialog shown", box);
        EditText input = find((ViewGroup) box, EditText.class);
        input.setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown view (popups and dialogs included) whose text is exactly this. */
    protected static TextView findText(String text) {
        for (int i = rootViews().size() - 1; i >= 0; i--) {
            View found = walk(rootViews().get(i), v -> v instanceof TextView && v.isShown()
                    && text.equals(((TextView) v).getText().toString()));
            if (found != null) {
                return (TextView) found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return (T) child;
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Like waitFor, letting the main looper's clock run on too (delayed posts: toasts shown, then the next screen). */
    protected static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The next activity the screen starts, allowing for its delayed posts. */
    protected static Intent nextStartedLater(Activity activity) {
        Intent[] found = new Intent[1];
        waitWithClock(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    protected static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** WeChat's answer to a pay request, as WeChat hands it to the app's WXPayEntryActivity. */
    protected static Intent weChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WXAPPID;
        int sdkVersion = 638058496;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(),
                WXPayEntryActivity.class.getName()).putExtras(extras);
    }

    protected static JsonObject user(String id) {
        return server.state().user(id);
    }
}
