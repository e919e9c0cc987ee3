/*
 * Tests each sign-in route end to end: phone plus SMS code, WeChat authorization, binding a phone
 * after a WeChat login, entering a new user's referrer, and the push components declared in the
 * manifest. The screens are launched with helpers from AppTest, and each step follows the intent
 * the previous screen started. Results are read from four places: the shared preferences (through
 * StartTest's static helpers), the server's state, JPushInterface's alias and TUIKit's login user.
 * SMS codes come from SMSSDK.getSentCode. WeChat's answers are built as intents in the form WeChat
 * delivers them to WXEntryActivity.
 */
package com.selrovex.craftsmen.start;

import static com.selrovex.craftsmen.start.StartTest.assertOpens;
import static com.selrovex.craftsmen.start.StartTest.launcherIntent;
import static com.selrovex.craftsmen.start.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.LoginInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.jpush.MyReceiver;
import com.selrovex.craftsmen.jpush.PushService;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.selrovex.craftsmen.other.ui.BindPhoneActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.PhoneLoginActivity;
import com.selrovex.craftsmen.other.ui.SplashActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.selrovex.craftsmen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;
import stubserver.State;

/**
 * Sign-in: phone + SMS code (J4), WeChat (J5), binding a phone after WeChat (J6), the referrer of a new
 * user (J7), push registration and alias (J8).
 */
public class SignInTest extends AppTest {

    /**
     * Used both as the package of explicit components and as the category of JPush broadcasts.
     */
    private static final String PKG = "com.selrovex.craftsmen";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String toast() {
        // When no toast has been shown this gives the text "null" instead of null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void waitForToast(String text) {
        // Toasts that follow a server answer appear later than the click, so callers poll instead
        // of asserting at once.
        waitFor(() -> text.equals(toast()));
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code on the screen (phone_et, get_tv) and returns the code the phone received. */
    private static String requestCode(android.app.Activity screen, String phone) {
        type(screen, R.id.phone_et, phone);
        click(screen, R.id.get_tv);
        // The success toast confirms that the code was sent before it is read back, so getSentCode
        // does not return a stale or missing code.
        waitForToast(app().getString(R.string.toast_sms_success));
        return SMSSDK.getSentCode(phone);
    }

    /** The user id a saved token belongs to on the server. */
    private static String signedInUser() {
        // With no saved token the lookup uses "", and the server gives null for a token it does
        // not know, so the method returns null for a signed-out user.
        JsonObject user = server.state().userForToken(prefs().getString(Constant.TOKEN, ""));
        return user == null ? null : State.str(user, "id");
    }

    /** WeChat's answer to the auth request, as WeChat hands it to the app's WXEntryActivity. */
    private static Intent weChatAuthAnswer(int errCode, String code) {
        // The fields the app reads from the authorization answer; errCode 0 is success, and any
        // other value is a failure.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "shouyiren";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The message content names the app's WeChat app id, so the answer is addressed to this
        // app.
        String content = "weixin://sendresp?appid=" + Constant.WXAPPID;
        int sdkVersion = 638058496;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, sdkVersion and package placed in the
        // extras above, so those values must change together or they will no longer match it.
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // An explicit component, because WeChat delivers the answer straight to the entry
        // activity.
        return new Intent().setClassName(PKG, WXEntryActivity.class.getName()).putExtras(extras);
    }

    @Test
    public void j4_phoneLogin_thenNextLaunchSignsInAlone() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        click(login, R.id.phone_login_tv);
        PhoneLoginActivity phoneLogin = launch(nextStarted(login));

        String code = requestCode(phoneLogin, "13800000001");
        // The code is typed only once get_tv's text ends with the info_get_code_one string.
        waitFor(() -> ((TextView) phoneLogin.findViewById(R.id.get_tv)).getText().toString()
                .endsWith(app().getString(R.string.info_get_code_one)));
        type(phoneLogin, R.id.code_et, code);
        click(phoneLogin, R.id.login_tv);
        // Login finishes both the phone screen and the screen that opened it, and the saved token
        // belongs to user 1.
        assertOpens(TestActivity.class, nextStarted(phoneLogin));
        assertTrue(phoneLogin.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("1", signedInUser());
        assertEquals("13800000001", prefs().getString(Constant.LOGIN_PHONE, ""));
        assertEquals("1", TUIKit.getLoginUser());
        // J8: the push alias is the user id
        assertEquals("1", JPushInterface.getAlias());

        // the next start of the app (UserInfo lives in the preferences) signs in by itself
        prefs().edit().putString("agree", "1").commit();
        // UserInfo keeps its data in the preferences, so the id saved by this login is what the
        // next launch reads.
        assertEquals("1", UserInfo.getInstance().getUserId());
        SplashActivity splash = launch(launcherIntent());
        settle();
        assertOpens(TestActivity.class, nextStarted(splash));
    }

    @Test
    public void j4_phoneLogin_refusesMissingOrWrongInput() {
        PhoneLoginActivity screen = launch(new Intent(app(), PhoneLoginActivity.class));
        // With no phone entered, both getting a code and logging in stop at the same toast.
        click(screen, R.id.get_tv);
        assertEquals(app().getString(R.string.toast_phone_no), toast());
        click(screen, R.id.login_tv);
        assertEquals(app().getString(R.string.toast_phone_no), toast());
        // A five-digit number is rejected locally as a malformed phone, before any request.
        type(screen, R.id.phone_et, "12345");
        click(screen, R.id.login_tv);
        assertEquals(app().getString(R.string.toast_phone_err), toast());

        String code = requestCode(screen, "13800000002");
        click(screen, R.id.login_tv);
        assertEquals(app().getString(R.string.toast_code_no), toast());
        // The typed code is always different from the sent one: if "000000" was sent, "111111" is
        // typed; otherwise "000000" is typed.
        type(screen, R.id.code_et, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.login_tv);
        waitForToast("验证码错误");
        // After the rejection nothing is started and no token is stored.
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", prefs().getString(Constant.TOKEN, ""));
    }

    @Test
    public void j5_weChatLogin_boundPhone() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        // no WeChat on this device: the request is not sent
        click(login, R.id.wechat_login_tv);
        assertEquals(app().getString(R.string.toast_wechat_no), toast());

        // a refused authorization
        WXEntryActivity entry = launch(weChatAuthAnswer(-4, null));
        assertTrue(entry.isFinishing());
        assertEquals(app().getString(R.string.toast_wechat_err), toast());

        // The server maps this code to user 2, who already has a phone, so the login completes
        // without a binding step.
        entry = launch(weChatAuthAnswer(0, "wx-code-lixiang"));
        assertTrue(entry.isFinishing());
        // The main screen is started from the login screen, not from the entry activity.
        assertOpens(TestActivity.class, nextStarted(login));
        assertTrue(login.isFinishing());
        assertEquals("2", signedInUser());
        assertEquals("13800000002", prefs().getString(Constant.LOGIN_PHONE, ""));
        assertEquals("2", JPushInterface.getAlias());
        assertEquals("2", UserInfo.getInstance().getUserId());
    }

    @Test
    public void j5_j6_weChatLoginWithoutPhone_bindPhone() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        // A code the server does not know yet creates a new WeChat user with no phone; its openid
        // is "wx_" followed by the code.
        launch(weChatAuthAnswer(0, "wx-code-new-user"));
        Intent bindIntent = nextStarted(login);
        assertOpens(BindPhoneActivity.class, bindIntent);
        // Until a phone is bound, nothing is saved: the login screen stays open, and the WeChat
        // token travels only in the intent's "token" extra.
        assertFalse(login.isFinishing());
        assertNull(prefs().getString(Constant.TOKEN, null));
        String wxToken = bindIntent.getStringExtra("token");
        JsonObject wxUser = server.state().userForToken(wxToken);
        assertEquals("wx_wx-code-new-user", State.str(wxUser, "openid"));
        assertNotNull(bindIntent.getStringExtra("avatar"));

        BindPhoneActivity bind = launch(bindIntent);
        String code = requestCode(bind, "13800000066");
        type(bind, R.id.code_et, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.bind_tv);
        waitForToast("验证码错误");
        // After a wrong code the same screen accepts the right one; the binding then signs in as
        // the WeChat user.
        type(bind, R.id.code_et, code);
        click(bind, R.id.bind_tv);
        assertOpens(TestActivity.class, nextStarted(bind));
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        String id = State.str(wxUser, "id");
        assertEquals(id, signedInUser());
        assertEquals("13800000066", State.str(wxUser, "phone"));
        assertEquals("13800000066", prefs().getString(Constant.LOGIN_PHONE, ""));
        // the WeChat login's token ended with the binding
        assertNull(server.state().userForToken(wxToken));
        assertEquals(id, JPushInterface.getAlias());
        assertEquals(id, TUIKit.getLoginUser());
    }

    @Test
    public void j7_newUser_entersReferrer() {
        // signed out on the main screen, the user signs in; the login brings the main screen back (singleTask)
        LoginInfoManager.getInstance().setPhoneLoginBean(null);
        ActivityController<TestActivity> main = Robolectric.buildActivity(TestActivity.class).setup();
        // Before signing in, the main screen shows no referrer popup.
        assertNull(findInWindows(R.id.bind_ll));
        PhoneLoginActivity phoneLogin = launch(new Intent(app(), PhoneLoginActivity.class));
        type(phoneLogin, R.id.code_et, requestCode(phoneLogin, "13800000077"));
        click(phoneLogin, R.id.login_tv);
        // newIntent hands the login's intent to the already running main screen, as its singleTask
        // launch mode would on a device.
        main.newIntent(nextStarted(phoneLogin));
        JsonObject me = server.state().userByPhone("13800000077");

        // a new user is asked once for the phone of whoever invited it
        EditText codeEt = (EditText) findInWindows(R.id.code_et);
        assertNotNull(codeEt);
        click(findInWindows(R.id.bind_ll));
        // An empty input is refused with a toast, and the popup stays open.
        assertEquals("邀请码为空", toast());
        codeEt.setText("13899999999");
        click(findInWindows(R.id.bind_ll));
        // An unknown phone is refused by the server, and the popup stays open.
        waitForToast("邀请人不存在");
        assertNotNull(findInWindows(R.id.bind_ll));
        codeEt.setText("13800000001");
        click(findInWindows(R.id.bind_ll));
        waitForToast("绑定成功");
        assertNull(findInWindows(R.id.bind_ll));
        // 13800000001 belongs to user 1, so one_from is set to "1" and the user is marked as
        // bound.
        assertEquals("1", State.str(me, "one_from"));
        assertEquals(1, State.num(me, "is_bind_referrer"));
        // Finishing the main screen lets the next launch build a new one, which must read the
        // bound flag from the server.
        main.get().finish();

        // not asked again
        launch(new Intent(app(), TestActivity.class));
        settle();
        assertNull(findInWindows(R.id.bind_ll));
    }

    @Test
    public void j8_pushReceiverAndServiceRegistered() {
        PackageManager pm = app().getPackageManager();
        for (String action : new String[]{"cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.intent.MESSAGE_RECEIVED",
                "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.intent.NOTIFICATION_OPENED",
                "cn.jpush.android.intent.CONNECTION"}) {
            // JPush broadcasts carry the app's package as their category; each action must resolve
            // to exactly one receiver, MyReceiver.
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(action).addCategory(PKG).setPackage(PKG), 0);
            assertEquals(action, 1, receivers.size());
            assertEquals(MyReceiver.class.getName(), receivers.get(0).activityInfo.name);
        }
        // If no service matches, resolveService gives null and the next line fails with a
        // NullPointerException.
        ResolveInfo service = pm.resolveService(new Intent("cn.jiguang.user.service.action").setPackage(PKG), 0);
        assertEquals(PushService.class.getName(), service.serviceInfo.name);
    }
}
