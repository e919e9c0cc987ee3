/*
 * Tests the VIP pages of JsWebviewActivity under Robolectric against the test server (server,
 * State, PayApi). Each test opens the page with a URL extra, then acts as the page's buttons by
 * calling the registered JsInterface on a separate looper thread, as a device WebView does. It
 * then checks four things: the javascript the app evaluates back into the WebView, toasts, started
 * activities and the server's stored state. The fields controller and javaBridge are shared by the
 * helpers within one test, and quitBridge ends the thread afterwards. post() sends the request the
 * page itself would make, using the token the app put in the WebView cookies.
 */
package com.selrovex.craftsmen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.js.JsInterface;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.PayApi;
import stubserver.State;

/** J21: the VIP pages in JsWebviewActivity; the page's buttons reach the app through its JS bridge. */
public class WebPayTest extends PayTestBase {

    /**
     * Set by page() on each call and kept so that j21_bridgeCalls can destroy the same activity
     * after it finishes.
     */
    private ActivityController<JsWebviewActivity> controller;
    /**
     * Created by the first press() of a test and reused by later presses, so every bridge call of
     * a test runs on the same thread, one after another.
     */
    private HandlerThread javaBridge;

    /** The page screen as CraftsmanDetailActivity (VIP banner, fromPage 1) or SubmitOrderActivity (recharge, 2) opens it. */
    private JsWebviewActivity page(String path, int fromPage) {
        // on a device the WebView's constructor allows CookieSyncManager.getInstance(); Robolectric's WebView does not
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        // setup() drives create, start and resume, so the WebView has already been given its URL
        // when page() checks it below.
        controller = Robolectric.buildActivity(JsWebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JsWebviewActivity.class)
                        .putExtra("appFromPage", "home")
                        .putExtra("fromPage", fromPage)
                        .putExtra("url", server.baseUrl() + path)).setup();
        JsWebviewActivity screen = controller.get();
        // Checks that the WebView loaded the exact url extra, not a changed or default address.
        assertEquals(server.baseUrl() + path, shadowOf(webView(screen)).getLastLoadedUrl());
        return screen;
    }

    private static WebView webView(JsWebviewActivity screen) {
        return screen.findViewById(R.id.web_view);
    }

    /** A button of the page: the WebView calls the bridge on its own "JavaBridge" thread (a looper thread). */
    private void press(JsWebviewActivity screen, Consumer<JsInterface> call) {
        // Created lazily, so tests that never press a button start no extra thread.
        if (javaBridge == null) {
            javaBridge = new HandlerThread("JavaBridge");
            javaBridge.start();
        }
        // "jsBridge" is the name the page's script uses (the HTML is checked for
        // "jsBridge.nativePay"), so the shadow returns the object the activity registered under
        // that name.
        JsInterface bridge = (JsInterface) shadowOf(webView(screen)).getJavascriptInterface("jsBridge");
        CountDownLatch done = new CountDownLatch(1);
        // The bridge method runs on the posted thread, not the test's main looper, so app code
        // that hands work back to the UI thread behaves as it does on a device.
        new Handler(javaBridge.getLooper()).post(() -> {
            try {
                call.accept(bridge);
            } finally {
                // Counting down in finally releases the wait even when the bridge call throws,
                // instead of holding the test for the full timeout.
                done.countDown();
            }
        });
        try {
            // await gives false after 10 seconds and fails the test, but it only waits for the
            // bridge method to return; work the method posts elsewhere is awaited later with
            // waitFor.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void quitBridge() {
        if (javaBridge != null) {
            // quitSafely lets messages already posted to the thread run before its looper stops.
            javaBridge.quitSafely();
        }
    }

    /** What the app last handed to the page's jsSDK.nativeCallBack. */
    private static String callback(JsWebviewActivity screen) {
        // Only the most recent evaluation is kept, so a later callback replaces an earlier one;
        // tests therefore look for their own callbackId in it.
        String js = shadowOf(webView(screen)).getLastEvaluatedJavascript();
        // Before any callback the shadow gives null, and "" lets waitFor conditions call
        // contains() without a NullPointerException.
        return js == null ? "" : js;
    }

    /** The page's own request, its token read from the cookie the app set for the page's host. */
    private String post(String path, String form) throws Exception {
        // The leading "; " lets the first cookie match the same pattern as the rest: "token=abc;
        // uid=1" becomes "; token=abc; uid=1", and group 1 is "abc". With no cookies getCookie
        // gives null, the text "; null" does not match, and Authorization is sent empty.
        String cookie = "; " + CookieManager.getInstance().getCookie(server.baseUrl() + path);
        Matcher token = Pattern.compile("; token=([^;]*)").matcher(cookie);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The raw token value is sent, with no scheme prefix.
        c.setRequestProperty("Authorization", token.find() ? token.group(1) : "");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status such as 401, getInputStream throws an IOException, so the test fails
        // here rather than parsing an error body.
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        in.close();
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void j21_buyPlatinumFromVipCard() throws Exception {
        signIn("2");
        JsWebviewActivity screen = page("/h5/vip_platinum", 1);
        // Robolectric's WebView runs no page script, so the HTML is fetched separately to confirm
        // that the page's button really calls nativePay with the endpoint used below.
        String html = read(new URL(server.baseUrl() + "/h5/vip_platinum").openStream());
        assertTrue(html.contains("jsBridge.nativePay") && html.contains("/api/vip/balance_pay"));

        // The same JSON the page's button passes: the endpoint, the form body and the callbackId
        // that the app must echo in its callback.
        press(screen, bridge -> bridge.nativePay("{\"url\":\"" + server.baseUrl() + "/api/vip/balance_pay\","
                + "\"body\":{\"type\":\"platinum\"},\"callbackId\":\"cb1\"}"));
        // A balance payment first asks for the pay password; the test waits until that field is
        // shown in some window.
        waitWithClock(() -> findInWindows(R.id.pped_pwd) != null);
        typePayPassword("123456");
        // The callback arrives only after the server answers the payment, so the test waits for
        // its callbackId rather than checking right after typing.
        waitFor(() -> callback(screen).contains("cb1"));
        assertTrue(callback(screen), callback(screen).startsWith("javascript:jsSDK.nativeCallBack({"));
        assertTrue(callback(screen), callback(screen).contains("\"code\":1"));
        assertEquals(1, State.num(user("2"), "vip_platinum"));
        // With code 1 the server has recorded the platinum membership and taken its price from
        // user 2's balance.
        assertEquals("9.00", State.str(user("2"), "money"));
    }

    /** Recharge by Alipay: cancelled first (the stand-in's answer), then paid and noticed by the back end. */
    @Test
    public void j21_rechargeByAlipay() throws Exception {
        signIn("1");
        JsWebviewActivity screen = page("/h5/vip", 2);
        // The test creates the recharge order itself, as the page's script would, with the token
        // taken from the cookie.
        JsonObject answer = JsonParser.parseString(post("/api/vip/pay_order", "type=recharge&money=100.00&pay_status=2"))
                .getAsJsonObject();
        // a 401 here would make the page log the user out
        assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
        JsonObject order = answer.getAsJsonObject("list");
        // The payData the server put in the order is handed to aliPay unchanged.
        String payData = State.str(order, "payData");

        press(screen, bridge -> bridge.aliPay("{\"payData\":\"" + payData + "\",\"callbackId\":\"cb2\"}"));
        // Before setResultStatus is called, PayTask answers 6001, so this first payment ends as
        // cancelled.
        waitFor(() -> callback(screen).contains("\"code\":6001"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        // From here PayTask reports 9000, so the same order can be paid again under a new
        // callbackId.
        PayTask.setResultStatus("9000");
        press(screen, bridge -> bridge.aliPay("{\"payData\":\"" + payData + "\",\"callbackId\":\"cb3\"}"));
        waitFor(() -> callback(screen).contains("cb3"));
        assertTrue(callback(screen).contains("\"code\":9000"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // The back end marks the order as paid and turns the user into a VIP, which the next two
        // checks read from the server state.
        assertTrue(PayApi.paid(server.state(), "vip_orders", State.str(order, "order_id")));
        assertEquals(1, State.num(user("1"), "is_vip"));
        assertEquals("115.50", State.str(user("1"), "money"));
    }

    /** Balance pay without a pay password, WeChat Pay without WeChat, the token, going home, logging out; the receiver ends with the page. */
    @Test
    public void j21_bridgeCalls() {
        signIn("1");
        // fromPage 0 is neither of the two openers that page() describes.
        JsWebviewActivity screen = page("/h5/vip_privilege", 0);
        press(screen, bridge -> bridge.nativePay("{\"url\":\"" + server.baseUrl() + "/api/vip/balance_pay\","
                + "\"body\":{\"type\":\"privilege\"},\"callbackId\":\"cb4\"}"));
        // Without a pay password the app shows a confirmation popup instead of the password field;
        // confirming it opens SetPayPasswordActivity with the user's phone.
        click(popupView(R.id.confirm_tv));
        Intent setPassword = nextStarted(screen);
        assertStarts(SetPayPasswordActivity.class, setPassword);
        assertEquals("13800000001", setPassword.getStringExtra("phone"));

        // no WeChat app here: the real OpenSDK says so, and the page's WeChat Pay stops at a notice
        press(screen, bridge -> bridge.wxPay("{\"appid\":\"wx_stand_in\",\"callbackId\":\"cb5\"}"));
        // The notice appears after the bridge call returns, so the test polls for it.
        waitFor(() -> "您还未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        press(screen, bridge -> bridge.appSaveToken("web-token"));
        // The token from the page is saved in the same preference key that the app's own sign-in
        // uses.
        assertEquals("web-token", prefs.getString(Constant.TOKEN, ""));
        press(screen, bridge -> bridge.appLoginOut(""));
        assertStarts(LoginActivity.class, nextStartedLater(screen));
        // The default "x" makes this pass only if the token was overwritten with an empty string;
        // a removed key would give "x".
        assertEquals("", prefs.getString(Constant.TOKEN, "x"));

        press(screen, bridge -> bridge.goAppIndexPage(""));
        // goAppIndexPage finishes the page; the test waits until the activity reports it is
        // finishing before destroying it.
        waitFor(screen::isFinishing);
        // After onDestroy no registered receiver may still listen for WeChat's refresh action, so
        // the activity must unregister the receiver it set up.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
    }
}
