/*
 * Tests how the app starts from SplashActivity: the consent popup, the guide pages, the agreement
 * pages and the automatic login. The helpers launcherIntent, prefs and assertOpens are
 * package-level statics, also used by SignInTest. Each test sets the starting state through the
 * "agree" and token preferences, UserInfo and the managers' cached beans. It then launches the
 * splash screen and follows the intent that screen started.
 */
package com.selrovex.craftsmen.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mob.MobSDK;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.manager.VersionManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.selrovex.craftsmen.other.ui.GuideActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.SplashActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.selrovex.craftsmen.other.ui.WebActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The program's start: first launch with consent and guide (J1), the agreement pages (J2), the launch of a
 * user who signed in before (J3).
 */
public class StartTest extends AppTest {

    /**
     * The same explicit launcher intent the home screen sends, so SplashActivity runs its normal
     * first-start path.
     */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.selrovex.craftsmen", SplashActivity.class.getName());
    }

    static SharedPreferences prefs() {
        // The preference file the app itself uses, so values written here are what the app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
    }

    static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // Only the target class name is compared; an implicit intent with no component fails with
        // a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void j1_firstLaunch_agreeGuideMainScreen() {
        // Clearing the cached version lets the wait below see only the answer this launch fetched.
        VersionManager.getInstance().setVersionBean(null);
        SplashActivity splash = launch(launcherIntent());
        settle();
        waitFor(() -> VersionManager.getInstance().getVersionBean() != null);
        assertEquals(1, VersionManager.getInstance().getVersionBean().getIs_review_complete());
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGrantResult());

        // agree does nothing until the box is ticked
        click(findInWindows(R.id.agree_ll));
        settle();
        // While the box is unticked, tapping agree starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(findInWindows(R.id.check_img_ll));
        click(findInWindows(R.id.agree_ll));
        Intent guideIntent = nextStarted(splash);
        assertOpens(GuideActivity.class, guideIntent);
        assertTrue(splash.isFinishing());
        // Agreeing stores "agree" as "1", which later launches use to skip the popup.
        assertEquals("1", prefs().getString("agree", ""));

        GuideActivity guide = launch(guideIntent);
        // The banner's first child is taken as its pager.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // the first two pages lead nowhere, the last one to the main screen
        clickPages(pager);
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Jumping to the last page without animation, then settling, attaches page 2, so the next
        // clickPages includes it.
        pager.setCurrentItem(2, false);
        settle();
        clickPages(pager);
        assertOpens(TestActivity.class, nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    private static void clickPages(ViewPager pager) {
        // Only child views the pager currently holds are clicked, not every page of the adapter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
        }
    }

    @Test
    public void j1_decline_closesApp() {
        SplashActivity splash = launch(launcherIntent());
        settle();
        // Declining finishes the splash screen, starts nothing and leaves "agree" unset.
        click(findInWindows(R.id.un_agree_tv));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", prefs().getString("agree", ""));
    }

    @Test
    public void j1_refusedPermissions_consentStillShown() {
        // With CAMERA denied, the splash screen must ask for it at launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        SplashActivity splash = launch(launcherIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.CAMERA"), Arrays.asList(request.requestedPermissions));
        // Robolectric shows no permission dialog, so the denial is delivered to the activity by
        // hand.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertNotNull(findInWindows(R.id.agree_ll));
        // only the system's permission dialog was started
        Intent started;
        // Drains every queued start; each must be implicit (no component), as the system's
        // permission request is, so no app screen was opened.
        while ((started = shadowOf(splash).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void j2_agreementLinks_openProtocolPages() throws Exception {
        SplashActivity splash = launch(launcherIntent());
        settle();
        TextView protocol = (TextView) findInWindows(R.id.protocol_tv);
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset puts the link that comes first in the text at index 0, whatever
        // order getSpans returns.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // One row per link: the expected "type" extra, the title, and the end of the URL that
        // WebActivity loads.
        String[][] pages = {{"2", "预约手艺人用户协议", "/protocol/user"}, {"3", "预约手艺人隐私协议", "/protocol/privacy"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(protocol);
            Intent intent = nextStarted(splash);
            assertOpens(WebActivity.class, intent);
            assertEquals(Integer.parseInt(pages[i][0]), intent.getIntExtra("type", 0));
            assertEquals(pages[i][1], intent.getStringExtra("title"));
            WebActivity web = launch(intent);
            WebView webView = web.findViewById(R.id.web_view);
            // The address may be loaded after a request completes, so the test waits for it.
            waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith(pages[i][2]));
            // The page is fetched from the server to confirm it carries the expected title.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i][1]));
            }
        }
        // the consent popup waits for the user's answer meanwhile
        assertFalse(splash.isFinishing());
        assertNotNull(findInWindows(R.id.agree_ll));
    }

    @Test
    public void j3_savedSession_autoLogin() {
        PersonalInfoManager.getInstance().setPersonalInfoBean(null);
        // issueToken gives a token the server accepts for user 1, so the launch can sign in with
        // it.
        String token = server.state().issueToken("1");
        prefs().edit().putString("agree", "1").putString(Constant.TOKEN, token).commit();
        UserInfo.getInstance().setUserId("1");
        // The saved id and auto-login flag are what the splash screen uses to try an automatic
        // sign-in.
        UserInfo.getInstance().setAutoLogin(true);

        SplashActivity splash = launch(launcherIntent());
        settle();
        assertOpens(TestActivity.class, nextStarted(splash));
        assertEquals("1", TUIKit.getLoginUser());
        // The profile arrives after the main screen starts, so the test waits for it.
        waitFor(() -> PersonalInfoManager.getInstance().getPersonalInfoBean() != null);
        assertEquals("13800000001", PersonalInfoManager.getInstance().getPersonalInfoBean().getPhone());
        // A valid token survives the launch unchanged.
        assertEquals(token, prefs().getString(Constant.TOKEN, ""));
    }

    @Test
    public void j3_rejectedToken_clearedAndLoginOpens() {
        // The server has never issued this token, so it rejects it at launch.
        prefs().edit().putString("agree", "1").putString(Constant.TOKEN, "expired-token").commit();
        UserInfo.getInstance().setUserId("1");
        UserInfo.getInstance().setAutoLogin(true);

        SplashActivity splash = launch(launcherIntent());
        settle();
        assertOpens(LoginActivity.class, nextStarted(splash));
        // The default "x" makes this pass only if the token was overwritten with "", not removed.
        assertEquals("", prefs().getString(Constant.TOKEN, "x"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void j3_noToken_mainScreenSignedOut() {
        prefs().edit().putString("agree", "1").commit();
        SplashActivity splash = launch(launcherIntent());
        settle();
        // Because consent was given earlier, no popup is shown, and a user with no token goes
        // straight to the main screen.
        assertNull(findInWindows(R.id.agree_ll));
        assertOpens(TestActivity.class, nextStarted(splash));
    }
}
