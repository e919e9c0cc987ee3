/*
 * Runs the mine tab and the screens it reaches against the server's State under Robolectric:
 * profile, follows, income and withdrawals, the gold store, feedback, points, the VIP card,
 * addresses, help, closing the account and logging out. Before each test the State is reset, the
 * PersonalInfoManager singleton gets an empty profile and the stored token is blanked. Signing in
 * writes a token issued by the State into the preferences that the app reads. Tests start either
 * from TestActivity's mine tab or by launching a screen directly. They follow each started Intent
 * with nextStarted and launch, then assert against both the views and the server's records.
 */
package com.selrovex.craftsmen.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.home.ui.SubmitOrderActivity;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.mine.ui.CancelAccountActivity;
import com.selrovex.craftsmen.mine.ui.CashIncomeActivity;
import com.selrovex.craftsmen.mine.ui.CashWithdrawActivity;
import com.selrovex.craftsmen.mine.ui.CoinIncomeActivity;
import com.selrovex.craftsmen.mine.ui.CoinWithdrawActivity;
import com.selrovex.craftsmen.mine.ui.FeedbackActivity;
import com.selrovex.craftsmen.mine.ui.GoldStoreActivity;
import com.selrovex.craftsmen.mine.ui.HelpActivity;
import com.selrovex.craftsmen.mine.ui.IntegralProductDetailActivity;
import com.selrovex.craftsmen.mine.ui.MyAttentionActivity;
import com.selrovex.craftsmen.mine.ui.MyIncomeActivity;
import com.selrovex.craftsmen.mine.ui.MyIntegralActivity;
import com.selrovex.craftsmen.mine.ui.NameActivity;
import com.selrovex.craftsmen.mine.ui.ShippingAddressActivity;
import com.selrovex.craftsmen.mine.ui.UserInfoActivity;
import com.selrovex.craftsmen.mine.ui.VipCardBalanceActivity;
import com.selrovex.craftsmen.mine.ui.WithdrawAuthActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.selrovex.craftsmen.other.ui.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Issue 5, the mine tab's screens (J29-J40), against the stand-in server. */
public class MineTest extends AppTest {

    /**
     * The server's State, fetched anew in freshState. Tests read seeded rows from it, change it,
     * and check what the app wrote to it.
     */
    private State state;

    @Before
    public void freshState() {
        // state.reset() must run before any screen launches, so each test sees only the seed data
        // and none of the previous test's writes.
        state = server.state();
        state.reset();
        // PersonalInfoManager is a singleton and would otherwise keep the profile of the previous
        // test's user.
        PersonalInfoManager.getInstance().setPersonalInfoBean(new PersonalInfoBean());
        signOut();
    }

    /** Signed in as the seeded user, as the sign-in screens leave the app. */
    private void signIn(String userId) {
        // commit writes synchronously, so the token is already stored before the next launched
        // screen reads it.
        prefs().edit().putString(Constant.TOKEN, state.issueToken(userId)).commit();
    }

    private void signOut() {
        // An empty token, not a removed key, marks the signed-out state. The closing-account and
        // logout tests check the stored value for exactly "".
        prefs().edit().putString(Constant.TOKEN, "").commit();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private JsonObject user(String id) {
        return state.user(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The first shown TextView under the root whose text is the given one. */
    private static View withText(View root, String value) {
        // The search is depth-first in child order, so the first match in layout order wins.
        // isShown skips views that are hidden or not attached, and contentEquals compares the
        // CharSequence from getText without converting it.
        if (root instanceof TextView && root.isShown() && value.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(Activity activity, String value) {
        View view = withText(activity.getWindow().getDecorView(), value);
        // A missing view fails here with the sought text in the message, instead of failing later
        // with a NullPointerException inside click.
        assertTrue("no view with text " + value, view != null);
        click(view);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int id) {
        return (BaseQuickAdapter<?, ?>) list(activity, id).getAdapter();
    }

    private static int rows(Activity activity, int id) {
        // A list whose adapter is not set yet counts as zero rows, so waits can start polling
        // before the screen's data has arrived.
        return adapter(activity, id) == null ? 0 : adapter(activity, id).getData().size();
    }

    /**
     * A shown view of the newest window holding the id, popups included: BasePopup wraps the popup's
     * own root (a root namespace, which findViewById does not enter) in its PopupDecorViewProxy.
     */
    private static View inWindows(int id) {
        // rootViews comes from the base class. Walking from the last root backwards checks the
        // newest window first, so a popup's view wins over the same id in the activity below it.
        List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = byId(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View byId(View view, int id) {
        // Only a view that is shown can match. A dismissed popup or a gone branch is skipped, and
        // the search goes on into later siblings.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byId(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of a popup window, once the popup shows. */
    private static View popup(int id) {
        // The wait only confirms the view has appeared. The second call then returns it, because
        // waitFor gives back no value.
        waitFor(() -> inWindows(id) != null);
        return inWindows(id);
    }

    /** Runs the main looper with its clock (delayed posts too) until the condition holds, or fails after 10 s. */
    private static void until(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, because idleFor moves only the looper's clock forward.
        // With 100 ms per round, 10 s of wall time allows many rounds of looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            // Each round advances the main looper's clock by 100 ms and runs whatever falls due,
            // delayed posts included. The 20 ms sleep then lets background threads, such as
            // network callbacks, move on before the condition is checked again.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String toast() {
        // getTextOfLatestToast returns null when no toast has been shown. That stays null here
        // instead of becoming the text "null".
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The main screen, signed in as the user (or signed out for null), on the mine tab. */
    private TestActivity openMine(String userId) {
        // A null userId keeps the signed-out state that freshState set up.
        if (userId != null) {
            signIn(userId);
        }
        TestActivity main = launch(new Intent(app(), TestActivity.class));
        click(main, R.id.mine_tab);
        if (userId != null) {
            // The wait lasts until the name view shows the user's name from the State, so the
            // profile request has answered before the test reads any other field.
            waitFor(() -> State.str(user(userId), "name").equals(text(main, R.id.name_tv)));
        }
        return main;
    }

    /** Taps a row of the mine tab and starts the screen it asks for. */
    private <T extends Activity> T open(TestActivity main, int row, Class<T> screen) {
        click(main, row);
        Intent intent = nextStarted(main);
        // Checking the target class before launching makes a wrong destination fail here, instead
        // of as a cast error or a missing view later on.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /** Taps an entry of the settings popup and starts the screen it asks for. */
    private <T extends Activity> T openSetting(TestActivity main, int entry, Class<T> screen) {
        // The settings icon opens a popup. popup waits for the entry to appear in a window before
        // it is clicked.
        click(main, R.id.mine_setting_img);
        click(popup(entry));
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    // ---- J29 the mine tab ----------------------------------------------------------------

    /** Native graphics: only a real picture decodes into the card (legacy mode decodes any bytes). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j29_mineTabShowsTheProfile() {
        // User 2's profile: two follows, a VIP card with a balance, and the ordinary customer's
        // service card. Native graphics mode is needed so that only a real image decodes into
        // vip_img.
        TestActivity main = openMine("2");
        assertEquals("2", text(main, R.id.mine_attention_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_balance_ll).getVisibility());
        assertTrue(text(main, R.id.balance_tv).contains("208.00"));
        // The card image loads asynchronously, so the test waits for a drawable instead of reading
        // it straight after the name has appeared.
        waitFor(() -> ((ImageView) main.findViewById(R.id.vip_img)).getDrawable() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_service_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.syr_business_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.merchant_business_card).getVisibility());
        // The expected badge is counted from the State's orders for user 2 with status 1, so it
        // follows the seed data. A count of zero must hide the badge, but the text is checked
        // either way.
        int unused = 0;
        for (JsonObject order : state.where("orders", "user_id", "2")) {
            unused += State.num(order, "status") == 1 ? 1 : 0;
        }
        assertEquals(unused > 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.unused_order_count).getVisibility());
        assertEquals(String.valueOf(unused), text(main, R.id.unused_order_count));
        // Loading the mine tab also fills the PersonalInfoManager singleton, which other screens
        // read.
        assertEquals("李想", PersonalInfoManager.getInstance().getPersonalInfoBean().getName());

        // the share row shows the posters to share
        click(main, R.id.mine_share_img);
        // The share row opens a popup whose ViewPager holds two posters.
        ViewPager posters = (ViewPager) popup(R.id.viewpager);
        assertEquals(2, posters.getAdapter().getCount());
    }

    @Test
    public void j29_rolesChooseTheServiceCard() {
        // User 133 is a craftsman. The craftsman business card replaces the service card, and the
        // VIP balance row is hidden.
        TestActivity main = openMine("133");
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_type_craftsman).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.syr_business_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_service_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vip_balance_ll).getVisibility());
    }

    @Test
    public void j29_signedOutTheRowsAskForLogin() {
        TestActivity main = openMine(null);
        // settle lets pending work finish so the name view shows the signed-out label. A row tap
        // then starts LoginActivity instead of the follow list.
        settle();
        assertEquals("登录/注册", text(main, R.id.name_tv));
        click(main, R.id.mine_attention_ll);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // ---- J30 avatar and nickname ------------------------------------------------------------

    @Test
    public void j30_changeNicknameAndAvatar() throws Exception {
        TestActivity main = openMine("1");
        // Tapping the avatar opens the profile screen, which shows user 1's seeded nickname.
        UserInfoActivity profile = open(main, R.id.head_img, UserInfoActivity.class);
        assertEquals("张小满", text(profile, R.id.nickname_tv));

        click(profile, R.id.nickname_ll);
        Intent started = nextStarted(profile);
        // The current nickname goes into the Intent, so NameActivity starts with it filled in.
        assertEquals("张小满", started.getStringExtra("nickname"));
        NameActivity name = launch(started);
        type(name, R.id.name_et, "满满");
        clickText(name, "保存");
        // Saving updates the profile screen, the server's user row and the mine tab's name, all
        // without reopening any screen.
        waitFor(() -> "满满".equals(text(profile, R.id.nickname_tv)));
        assertEquals("满满", State.str(user("1"), "name"));
        assertEquals("满满", text(main, R.id.name_tv));

        // The avatar row opens a popup. Its gallery entry starts the picker, whose result the test
        // delivers directly.
        click(profile, R.id.head_image_ll);
        click(popup(R.id.gallery_tv));
        Intent picker = nextStarted(profile);
        // A real 64x64 PNG is written to the cache so the upload has actual bytes to send. The
        // result Intent carries it under the keyOfEasyPhotosResult extra as a Photo list.
        File picture = new File(app().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("picked.png", null, picture.getAbsolutePath(), 0, 64, 64, picture.length(), 0, "image/png"));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        // The first wait is for the server to store an uploaded path. The second is for the cached
        // profile to hold the same value, so the app has picked up the new avatar.
        waitFor(() -> State.str(user("1"), "avator").contains("/upload/"));
        waitFor(() -> State.str(user("1"), "avator").equals(PersonalInfoManager.getInstance().getPersonalInfoBean().getAvator()));
    }

    @Test
    public void j30_emptyNicknameIsNotSent() {
        signIn("1");
        NameActivity name = launch(new Intent(app(), NameActivity.class).putExtra("nickname", "张小满"));
        // clear_img empties the field. Saving an empty nickname then shows the toast_nickname_no
        // text and sends nothing, so the stored name is unchanged.
        click(name, R.id.clear_img);
        clickText(name, "保存");
        settle();
        assertEquals("张小满", State.str(user("1"), "name"));
        assertEquals(name.getString(R.string.toast_nickname_no), toast());
    }

    // ---- J31 follow list ------------------------------------------------------------------

    @Test
    public void j31_followList() {
        TestActivity main = openMine("2");
        MyAttentionActivity follows = open(main, R.id.mine_attention_ll, MyAttentionActivity.class);
        waitFor(() -> rows(follows, R.id.attention_recy) == 2);
        // settle lets the RecyclerView lay out its rows. getViewByPosition only returns views that
        // have been bound.
        settle();
        assertEquals("林美美", text(adapter(follows, R.id.attention_recy).getViewByPosition(0, R.id.name_tv)));

        click(adapter(follows, R.id.attention_recy).getViewByPosition(1, R.id.root_view));
        Intent page = nextStarted(follows);
        assertEquals(CraftsmanDetailActivity.class.getName(), page.getComponent().getClassName());
        // The second follow's row opens the craftsman page and passes user_id 255.
        assertEquals("255", page.getStringExtra("user_id"));

        // Unfollowing the first entry goes through a popup confirmation. The server then holds one
        // concern for user 2, and the list shrinks to one row, so the remaining follow moves to
        // position 0.
        click(adapter(follows, R.id.attention_recy).getViewByPosition(0, R.id.attention_tv));
        click(popup(R.id.cancel_attention_tv));
        waitFor(() -> state.where("concerns", "user_id", "2").size() == 1);
        waitFor(() -> rows(follows, R.id.attention_recy) == 1);
        settle();
        assertEquals("周野", text(adapter(follows, R.id.attention_recy).getViewByPosition(0, R.id.name_tv)));
    }

    // ---- J32 income and sign-in ---------------------------------------------------------------

    @Test
    public void j32_incomeAndDailySignIn() {
        TestActivity main = openMine("1");
        MyIncomeActivity income = open(main, R.id.mine_gold_coin_img, MyIncomeActivity.class);
        // User 1 starts with 120 coins and 12.5 in cash. The sign button shows its not-yet-signed
        // label.
        waitFor(() -> "120".equals(text(income, R.id.gold_coin_income_tv)));
        assertEquals("12.5", text(income, R.id.cash_income_tv));
        assertEquals("签到", text(income, R.id.sign_tv));

        // The daily sign-in adds 5 coins, taking the total from 120 to 125 on the server and on
        // the screen. The popup marks day 1 as signed, and the button changes to its view label.
        click(income, R.id.sign_tv);
        click(popup(R.id.sign_ll));
        waitFor(() -> State.num(user("1"), "integral") == 125);
        waitFor(() -> "125".equals(text(income, R.id.gold_coin_income_tv)));
        assertEquals("今日已签", ((TextView) popup(R.id.sign_day_1_tv)).getText().toString());
        assertEquals("去查看", text(income, R.id.sign_tv));

        // a second sign-in the same day: the popup shows it signed and the button does nothing
        click(popup(R.id.close_img));
        click(income, R.id.sign_tv);
        assertTrue(!popup(R.id.sign_ll).isEnabled());
        settle();
        assertEquals(125, State.num(user("1"), "integral"));
    }

    // ---- J33 withdrawals ------------------------------------------------------------------

    @Test
    public void j33_withdrawCoins() {
        TestActivity main = openMine("1");
        MyIncomeActivity myIncome = open(main, R.id.mine_gold_coin_img, MyIncomeActivity.class);
        waitFor(() -> "120".equals(text(myIncome, R.id.gold_coin_income_tv)));
        click(myIncome, R.id.gold_coin_income_ll);
        CoinIncomeActivity income = launch(nextStarted(myIncome));
        // The test waits for both the balance and the two income rows, because they come from
        // separate loads.
        waitFor(() -> "120".equals(text(income, R.id.cash_income_tv)) && rows(income, R.id.income_recy) == 2);

        click(income, R.id.withdraw_tv);
        CoinWithdrawActivity withdraw = launch(nextStarted(income));
        // The 120 coins show as 1.2 here, which is 120 divided by 100 coins per unit of cash.
        assertEquals("1.2", text(withdraw, R.id.cash_income_tv));
        waitFor(() -> rows(withdraw, R.id.money_recy) == 6);
        settle();

        click(withdraw, R.id.withdraw_tv);
        Intent started = nextStarted(withdraw);
        // type "1" marks a coin withdrawal (the cash tests pass "2"). The first tier, 1, is used
        // without tapping any tier.
        assertEquals("1", started.getStringExtra("type"));
        assertEquals("1", started.getStringExtra("withdrawal_money"));
        WithdrawAuthActivity auth = launch(started);
        type(auth, R.id.alipay_name_et, "张小满");
        type(auth, R.id.alipay_account_et, "13800000001");
        click(auth, R.id.confirm_tv);
        // The withdrawal of 1 costs 100 coins, so the balance falls from 120 to 20.
        waitFor(() -> State.num(user("1"), "integral") == 20);
        // until advances the looper's clock, so the auth screen's finish is reached even if it is
        // posted with a delay.
        until(auth::isFinishing);
        // Both open screens show the 20 coins left without being reloaded.
        assertEquals("20", text(withdraw, R.id.coin_income_tv));
        assertEquals("20", text(income, R.id.cash_income_tv));
    }

    @Test
    public void j33_withdrawCashAndTheBalanceChecks() {
        TestActivity main = openMine("1");
        MyIncomeActivity myIncome = open(main, R.id.mine_gold_coin_img, MyIncomeActivity.class);
        click(myIncome, R.id.cash_income_ll);
        CashIncomeActivity income = launch(nextStarted(myIncome));
        waitFor(() -> "12.50".equals(text(income, R.id.cash_income_tv)));
        click(income, R.id.withdraw_tv);
        CashWithdrawActivity withdraw = launch(nextStarted(income));
        waitFor(() -> rows(withdraw, R.id.money_recy) == 6);
        settle();

        // 20 yuan is above the 12.50 balance: refused on the screen
        click(adapter(withdraw, R.id.money_recy).getViewByPosition(3, R.id.root_view));
        click(withdraw, R.id.withdraw_tv);
        assertEquals("提现余额不足", toast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // Tier 2 is 10. It passes the check and reaches the auth screen with withdrawal_money
        // "10".
        click(adapter(withdraw, R.id.money_recy).getViewByPosition(2, R.id.root_view));
        click(withdraw, R.id.withdraw_tv);
        WithdrawAuthActivity auth = launch(nextStarted(withdraw));
        assertEquals("10", auth.getIntent().getStringExtra("withdrawal_money"));
        // Confirming with empty Alipay fields is refused on the screen before any request is sent.
        click(auth, R.id.confirm_tv);
        assertEquals("请填写支付宝实名", toast());
        type(auth, R.id.alipay_name_et, "张小满");
        type(auth, R.id.alipay_account_et, "zxm@example.com");
        click(auth, R.id.confirm_tv);
        // 12.50 minus 10 leaves 2.50. The withdraw screen shows this, and the server's income
        // account records it.
        until(() -> "2.50".equals(text(withdraw, R.id.cash_income_tv)));
        assertEquals("2.50", State.str(state.first("income_accounts", "user_id", "1"), "cash"));

        // the server checks the balance too
        WithdrawAuthActivity again = launch(new Intent(app(), WithdrawAuthActivity.class)
                .putExtra("type", "2").putExtra("withdrawal_money", "5"));
        type(again, R.id.alipay_name_et, "张小满");
        type(again, R.id.alipay_account_et, "zxm@example.com");
        click(again, R.id.confirm_tv);
        waitFor(() -> "提现余额不足".equals(toast()));
        assertEquals("2.50", State.str(state.first("income_accounts", "user_id", "1"), "cash"));
    }

    /** A withdrawal's event 28 gives every open screen the balance left: the checks and the next withdrawal use it. */
    @Test
    public void j33_theBalanceLeftIsTheOneUsed() {
        // This test uses no real withdrawal. withdrawn posts the balance left, and each screen
        // must then use that value instead of the one it loaded.
        signIn("1");
        CashIncomeActivity cashIncome = launch(new Intent(app(), CashIncomeActivity.class));
        waitFor(() -> "12.50".equals(text(cashIncome, R.id.cash_income_tv)));
        CashWithdrawActivity cashWithdraw = launch(new Intent(app(), CashWithdrawActivity.class).putExtra("money", "12.50"));
        waitFor(() -> rows(cashWithdraw, R.id.money_recy) == 6);
        settle();
        withdrawn("2.50");
        // After 2.50 is posted, tier 1 is above the balance, so the tap is refused. The cash
        // income screen also passes 2.50, not 12.50, on to its next withdraw screen.
        click(adapter(cashWithdraw, R.id.money_recy).getViewByPosition(1, R.id.root_view));
        click(cashWithdraw, R.id.withdraw_tv);
        assertEquals("提现余额不足", toast());
        assertNull(shadowOf(cashWithdraw).getNextStartedActivity());
        click(cashIncome, R.id.withdraw_tv);
        assertEquals("2.50", nextStarted(cashIncome).getStringExtra("money"));

        CoinIncomeActivity coinIncome = launch(new Intent(app(), CoinIncomeActivity.class).putExtra("integral_multiple", 100));
        waitFor(() -> "120".equals(text(coinIncome, R.id.cash_income_tv)));
        CoinWithdrawActivity coinWithdraw = launch(new Intent(app(), CoinWithdrawActivity.class)
                .putExtra("coin", "120").putExtra("integral_multiple", 100));
        waitFor(() -> rows(coinWithdraw, R.id.money_recy) == 6);
        settle();
        // After 20 coins are posted as the balance left, the withdraw tap starts nothing, because
        // at 100 coins per unit 20 coins do not reach the first tier of 1. The coin income screen
        // passes "20" on as its coin extra.
        withdrawn("20");
        click(coinWithdraw, R.id.withdraw_tv);
        assertNull(shadowOf(coinWithdraw).getNextStartedActivity());
        click(coinIncome, R.id.withdraw_tv);
        assertEquals("20", nextStarted(coinIncome).getStringExtra("coin"));
    }

    private static void withdrawn(String left) {
        // Event code 28 carries the balance left as its info text. Posting it on EventBus's
        // default bus reaches every screen registered there, just as a finished withdrawal would.
        SyrEvent event = new SyrEvent(28);
        event.setInfo(left);
        EventBus.getDefault().post(event);
    }

    /** With no coin rate, or no tiers (their request refused), a withdraw tap starts nothing. */
    @Test
    public void j33_coinWithdrawWithoutRateOrTiers() {
        signIn("1");
        // Without the integral_multiple extra this screen has no coin rate. The six tiers still
        // load, but a tap starts nothing.
        CoinWithdrawActivity noRate = launch(new Intent(app(), CoinWithdrawActivity.class).putExtra("coin", "120"));
        waitFor(() -> rows(noRate, R.id.money_recy) == 6);
        settle();
        click(noRate, R.id.withdraw_tv);
        assertNull(shadowOf(noRate).getNextStartedActivity());

        // Once signed out, the tier request is refused and a toast asks the user to sign in. With
        // no tiers loaded, the tap again starts nothing.
        signOut();
        CoinWithdrawActivity noTiers = launch(new Intent(app(), CoinWithdrawActivity.class)
                .putExtra("coin", "120").putExtra("integral_multiple", 100));
        waitFor(() -> "请先登录".equals(toast()));
        click(noTiers, R.id.withdraw_tv);
        assertNull(shadowOf(noTiers).getNextStartedActivity());
    }

    /** A second tap while the withdrawal is under way sends nothing more. */
    @Test
    public void j33_withdrawTappedTwiceWithdrawsOnce() {
        signIn("1");
        WithdrawAuthActivity auth = launch(new Intent(app(), WithdrawAuthActivity.class)
                .putExtra("type", "2").putExtra("withdrawal_money", "5"));
        type(auth, R.id.alipay_name_et, "张小满");
        type(auth, R.id.alipay_account_et, "zxm@example.com");
        // Two taps in a row. The server's cash goes from 12.50 down by 5 only once, to 7.50; a
        // second withdrawal would have left 2.50.
        click(auth, R.id.confirm_tv);
        click(auth, R.id.confirm_tv);
        until(auth::isFinishing);
        settle();
        assertEquals("7.50", State.str(state.first("income_accounts", "user_id", "1"), "cash"));
    }

    // ---- J34 gold store -------------------------------------------------------------------

    @Test
    public void j34_exchangeGoodsAndTopUp() {
        TestActivity main = openMine("2");
        MyIncomeActivity myIncome = open(main, R.id.mine_gold_coin_img, MyIncomeActivity.class);
        // User 2 starts with 860 coins, and the store lists two products.
        waitFor(() -> "860".equals(text(myIncome, R.id.gold_coin_income_tv)));
        click(myIncome, R.id.gold_store_ll);
        GoldStoreActivity store = launch(nextStarted(myIncome));
        waitFor(() -> rows(store, R.id.product_recy) == 2);
        settle();
        // Tapping the first laid-out row opens product 1's detail and passes id "1".
        click(list(store, R.id.product_recy).getChildAt(0));
        Intent started = nextStarted(store);
        assertEquals("1", started.getStringExtra("id"));
        IntegralProductDetailActivity detail = launch(started);
        waitFor(() -> "定制美甲工具套装".equals(text(detail, R.id.product_name_tv)));

        click(detail, R.id.exchange_ll);
        ((EditText) popup(R.id.consignee_et)).setText("李想");
        ((EditText) popup(R.id.phone_et)).setText("13800000002");
        // Confirming without an address is refused with a toast before any request is sent.
        click(popup(R.id.confirm_ll));
        assertEquals("请输入收货地址", toast());
        ((EditText) popup(R.id.address_et)).setText("金华市婺城区人民路1号");
        click(popup(R.id.confirm_ll));
        // 860 minus 360 shows that product 1 costs 500. The exchange row keeps the typed address.
        waitFor(() -> State.num(user("2"), "integral") == 360);
        JsonObject exchange = state.table("integral_exchanges").get(0);
        assertEquals("金华市婺城区人民路1号", State.str(exchange, "address"));
        assertEquals(13, State.num(state.byId("integral_products", "1"), "exchange_count"));

        // Product 2 is a top-up whose popup needs only a phone number. The drop from 360 to 260
        // shows it costs 100.
        IntegralProductDetailActivity topUp = launch(new Intent(app(), IntegralProductDetailActivity.class)
                .putExtra("integral", 360).putExtra("id", "2"));
        waitFor(() -> "十元话费充值".equals(text(topUp, R.id.product_name_tv)));
        click(topUp, R.id.exchange_ll);
        ((EditText) popup(R.id.phone_et)).setText("13800000002");
        click(popup(R.id.confirm_ll));
        waitFor(() -> State.num(user("2"), "integral") == 260);
    }

    @Test
    public void j34_notEnoughCoins() {
        signIn("1");
        // User 1's 120 coins are below product 1's cost, so the exchange popup never opens and the
        // coins stay at 120.
        IntegralProductDetailActivity detail = launch(new Intent(app(), IntegralProductDetailActivity.class)
                .putExtra("integral", 120).putExtra("id", "1"));
        waitFor(() -> "定制美甲工具套装".equals(text(detail, R.id.product_name_tv)));
        click(detail, R.id.exchange_ll);
        assertEquals("金币不足", toast());
        assertNull(inWindows(R.id.consignee_et));
        assertEquals(120, State.num(user("1"), "integral"));
    }

    // ---- J38 feedback ---------------------------------------------------------------------

    @Test
    public void j38_feedbackAndItsChecks() {
        TestActivity main = openMine("1");
        FeedbackActivity feedback = openSetting(main, R.id.feedback_tv, FeedbackActivity.class);
        // The feedback checks run in order: empty content, empty contact, then the phone format.
        // None of them creates an advice row on the server.
        click(feedback, R.id.submit_ll);
        assertEquals("反馈内容不能为空", toast());
        type(feedback, R.id.content_et, "希望增加夜间预约");
        // The counter shows 8/200 because the typed content is 8 characters long.
        assertEquals("8/200", text(feedback, R.id.content_count_tv));
        click(feedback, R.id.submit_ll);
        assertEquals("联系方式不能为空", toast());
        type(feedback, R.id.phone_et, "12345");
        click(feedback, R.id.submit_ll);
        assertEquals(feedback.getString(R.string.toast_phone_err), toast());
        assertEquals(0, state.table("advices").size());
        type(feedback, R.id.phone_et, "13800000001");
        click(feedback, R.id.submit_ll);
        waitFor(() -> state.table("advices").size() == 1);
        assertEquals("希望增加夜间预约", State.str(state.table("advices").get(0), "content"));
        // With valid input one advice row is stored with the typed content, and the screen
        // finishes.
        until(feedback::isFinishing);
    }

    // ---- J35 points, J36 VIP card, J37 addresses, J39 help ----------------------------------

    @Test
    public void j35_pointsHistory() {
        TestActivity main = openMine("1");
        MyIntegralActivity points = openSetting(main, R.id.integral_tv, MyIntegralActivity.class);
        // The balance is read without a wait, while the two history rows are waited for
        // separately.
        assertEquals("120", text(points, R.id.integral_tv));
        waitFor(() -> rows(points, R.id.integral_recy) == 2);
        settle();
        assertEquals("好友下单奖励", text(adapter(points, R.id.integral_recy).getViewByPosition(0, R.id.remark_tv)));
        // A gain is shown with a leading plus sign.
        assertEquals("+115", text(adapter(points, R.id.integral_recy).getViewByPosition(0, R.id.integral_tv)));
    }

    @Test
    public void j36_vipCardBalanceAndRecords() {
        TestActivity main = openMine("2");
        VipCardBalanceActivity balance = open(main, R.id.vip_balance_ll, VipCardBalanceActivity.class);
        // User 2's card holds 208.00 and has two records. The first record is a deduction shown
        // with a minus sign.
        waitFor(() -> "208.00".equals(text(balance, R.id.vip_balance_tv)) && rows(balance, R.id.balance_recy) == 2);
        settle();
        assertEquals("到店消费", text(adapter(balance, R.id.balance_recy).getViewByPosition(0, R.id.msg_tv)));
        assertEquals("-92.00", text(adapter(balance, R.id.balance_recy).getViewByPosition(0, R.id.money_tv)));

        // a booking paid from the card (the order screen, pay password) tops the card's records
        prefs().edit().putInt(Constant.SET_PAY_PASSWORD, 1).commit();
        Activity order = launch(new Intent(app(), SubmitOrderActivity.class).putExtra("product_id", "1").putExtra("user_id", "133"));
        waitFor(() -> "0.00".equals(text(order, R.id.order_allmoney_tv)));
        click(order, R.id.submit_tv);
        ViewGroup box = (ViewGroup) popup(R.id.pped_pwd);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText("123456");
            }
        }
        // The booking takes 110.20 from the card: 208.00 minus 110.20 leaves 97.80 on the server.
        waitFor(() -> "97.80".equals(State.str(user("2"), "money")));
        // The card image opens the same balance screen. The booking's record is now first among
        // three.
        VipCardBalanceActivity records = open(main, R.id.vip_img, VipCardBalanceActivity.class);
        waitFor(() -> rows(records, R.id.balance_recy) == 3);
        settle();
        assertEquals("97.80", text(records, R.id.vip_balance_tv));
        assertEquals("预约日式手绘美甲", text(adapter(records, R.id.balance_recy).getViewByPosition(0, R.id.msg_tv)));
        assertEquals("-110.20", text(adapter(records, R.id.balance_recy).getViewByPosition(0, R.id.money_tv)));

        click(main, R.id.sqk_img);
        Intent page = nextStarted(main);
        assertEquals(JsWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The savings row opens the web screen with the URL taken from the State's pages setting.
        assertEquals(State.str(state.setting("pages"), "vip_save_money_url"), page.getStringExtra("url"));
    }

    @Test
    public void j37_shippingAddresses() {
        TestActivity main = openMine("2");
        ShippingAddressActivity none = openSetting(main, R.id.address_tv, ShippingAddressActivity.class);
        settle();
        // User 2 starts with no addresses, so the list is empty and the screen shows its no-data
        // text.
        assertEquals(0, rows(none, R.id.address_recy));
        assertTrue(withText(none.getWindow().getDecorView(), "暂无数据") != null);

        // the address given in a gold-store exchange is listed
        IntegralProductDetailActivity detail = launch(new Intent(app(), IntegralProductDetailActivity.class)
                .putExtra("integral", 860).putExtra("id", "1"));
        waitFor(() -> "定制美甲工具套装".equals(text(detail, R.id.product_name_tv)));
        click(detail, R.id.exchange_ll);
        ((EditText) popup(R.id.consignee_et)).setText("李想");
        ((EditText) popup(R.id.phone_et)).setText("13800000002");
        ((EditText) popup(R.id.address_et)).setText("金华市婺城区人民路1号");
        click(popup(R.id.confirm_ll));
        // A gold-store exchange stores its consignee, phone and address. The address list is built
        // from these, so one exchange gives one row.
        waitFor(() -> state.table("integral_exchanges").size() == 1);
        ShippingAddressActivity addresses = openSetting(main, R.id.address_tv, ShippingAddressActivity.class);
        waitFor(() -> rows(addresses, R.id.address_recy) == 1);
        settle();
        // The row joins consignee, phone and address with single spaces.
        assertEquals("李想 13800000002 金华市婺城区人民路1号",
                text(adapter(addresses, R.id.address_recy).getViewByPosition(0, R.id.address_tv)));
    }

    /** Signed out meanwhile: the server refuses a pull-to-refresh, and the spinner stops. */
    @Test
    public void j31_j35_j36_j37_aRefusedRefreshStopsTheSpinner() throws Exception {
        TestActivity main = openMine("2");
        Activity balance = open(main, R.id.vip_balance_ll, VipCardBalanceActivity.class);
        Activity addresses = openSetting(main, R.id.address_tv, ShippingAddressActivity.class);
        Activity follows = launch(new Intent(app(), MyAttentionActivity.class));
        Activity points = launch(new Intent(app(), MyIntegralActivity.class));
        // All four screens load while the user is still signed in. Signing out afterwards makes
        // every later pull to refresh be refused.
        settle();
        signOut();
        for (Activity screen : new Activity[]{balance, addresses, follows, points}) {
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
            pullToRefresh(swipe);
            // pullToRefresh comes from the base class. Each screen's spinner must stop even though
            // its refresh fails.
            waitFor(() -> !swipe.isRefreshing());
        }
    }

    @Test
    public void j39_help() {
        TestActivity main = openMine("2");
        HelpActivity help = openSetting(main, R.id.help_tv, HelpActivity.class);
        // The help screen's text is checked for a refund question.
        assertTrue(text(help, R.id.help_content_tv).contains("如何申请退款"));
    }

    // ---- J40 cancel the account, log out --------------------------------------------------

    @Test
    public void j40_cancelAccount() {
        TestActivity main = openMine("1");
        CancelAccountActivity cancel = openSetting(main, R.id.cancel_account_tv, CancelAccountActivity.class);
        // Pressing close before the agreement is ticked shows the toast_protocol text, and the
        // user row stays.
        click(cancel, R.id.close_tv);
        assertEquals(cancel.getString(R.string.toast_protocol), toast());
        assertTrue(user("1") != null);

        click(cancel, R.id.protocol_tv);
        Intent notice = nextStarted(cancel);
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        // The agreement link opens the web screen with type 1.
        assertEquals(1, notice.getIntExtra("type", 0));

        click(cancel, R.id.check_img);
        click(cancel, R.id.close_tv);
        // Once the agreement is ticked, closing the account blanks the token and deletes the user
        // row on the server.
        waitFor(() -> "".equals(prefs().getString(Constant.TOKEN, null)));
        assertNull(user("1"));
        Intent[] login = new Intent[1];
        // LoginActivity is started possibly after a delay, so until runs the looper's clock until
        // the Intent shows up.
        until(() -> (login[0] = shadowOf(cancel).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
    }

    @Test
    public void j40_logout() {
        TestActivity main = openMine("2");
        // The token is captured before logout, so the test can check afterwards that the server no
        // longer maps it to a user.
        String token = prefs().getString(Constant.TOKEN, "");
        click(main, R.id.mine_setting_img);
        click(popup(R.id.logout_tv));
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", prefs().getString(Constant.TOKEN, null));
        assertNull(state.userForToken(token));
    }
}
