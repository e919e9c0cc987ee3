package com.selrovex.craftsmen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.home.ui.PaySuccessActivity;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;
import stubserver.State;

/** J22: set the payment password (SMS code, then the password twice). */
public class PayPasswordTest extends PayTestBase {

    private static final String PHONE = "13800000002";

    /**
     * A VIP-card holder without a pay password pays an order from the card: the order screen offers
     * to set one first.
     */
    @Before
    public void withoutPayPassword() {
        user("2").remove("pay_pass");
        signIn("2");
    }

    private Activity order;

    private Activity codeScreen() {
        order = orderScreen(R.id.buy_vip_tv);
        click(order, R.id.submit_tv);
        click(popupView(R.id.confirm_tv));
        Intent intent = nextStarted(order);
        assertStarts(SetPayPasswordActivity.class, intent);
        return launch(intent);
    }

    private static Activity passwordScreen(Activity codeScreen, String code) {
        ((EditText) codeScreen.findViewById(R.id.code_et)).setText(code);
        click(codeScreen, R.id.next_ll);
        Intent next = nextStarted(codeScreen);
        assertEquals(SetPayPasswordActivity2.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static void enter(Activity screen, String pass, String confirm) {
        ((EditText) screen.findViewById(R.id.pass_et)).setText(pass);
        ((EditText) screen.findViewById(R.id.confir_pass_et)).setText(confirm);
        click(screen, R.id.confirm_ll);
    }

    @Test
    public void j22_setPayPassword() {
        Activity codeScreen = codeScreen();
        assertEquals("138*****002", ((TextView) codeScreen.findViewById(R.id.phone_tv)).getText().toString());
        Activity screen = passwordScreen(codeScreen, newCode(codeScreen));
        enter(screen, "135790", "135790");
        waitFor(() -> prefs.getInt(Constant.SET_PAY_PASSWORD, 0) == 1);
        assertEquals("135790", State.str(user("2"), "pay_pass"));
        settle();
        assertTrue(screen.isFinishing());
        assertTrue(codeScreen.isFinishing());

        // back on the order screen, the new password pays
        click(order, R.id.submit_tv);
        typePayPassword("135790");
        assertStarts(PaySuccessActivity.class, nextStartedLater(order));
    }

    /** Asks for a code and waits for its SMS: a code that an earlier test had sent is not it. */
    private static String newCode(Activity codeScreen) {
        String before = SMSSDK.getSentCode(PHONE);
        click(codeScreen, R.id.get_code_tv);
        waitFor(() -> SMSSDK.getSentCode(PHONE) != null && !SMSSDK.getSentCode(PHONE).equals(before));
        return SMSSDK.getSentCode(PHONE);
    }

    /** The two entries differ: nothing is sent; a wrong SMS code: the server refuses. */
    @Test
    public void j22_mismatchedPasswordsAndWrongCode() {
        Activity codeScreen = codeScreen();
        String code = newCode(codeScreen);

        Activity screen = passwordScreen(codeScreen, code);
        enter(screen, "111111", "222222");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        Activity wrong = passwordScreen(codeScreen, code.equals("000000") ? "111111" : "000000");
        enter(wrong, "111111", "111111");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(0, prefs.getInt(Constant.SET_PAY_PASSWORD, 0));
        assertEquals("", State.str(user("2"), "pay_pass"));
        assertTrue(!screen.isFinishing() && !wrong.isFinishing());
    }
}
