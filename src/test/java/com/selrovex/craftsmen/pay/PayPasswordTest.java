package com.selrovex.craftsmen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;
import stubserver.State;

/** J22: set the payment password (SMS code, then the password twice). */
public class PayPasswordTest extends AppTest {

    private static final String PHONE = "13800000001";
    private SharedPreferences prefs;

    @Before
    public void signIn() {
        server.state().reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().clear()
                .putString(Constant.TOKEN, server.state().issueToken("1"))
                .putString(Constant.LOGIN_PHONE, PHONE)
                .commit();
    }

    /** As SubmitOrderActivity and JsWebviewActivity start it: the signed-in user's phone. */
    private Activity codeScreen() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SetPayPasswordActivity.class)
                .putExtra("phone", prefs.getString(Constant.LOGIN_PHONE, "")));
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
        assertEquals("138*****001", ((TextView) codeScreen.findViewById(R.id.phone_tv)).getText().toString());
        click(codeScreen, R.id.get_code_tv);
        waitFor(() -> SMSSDK.getSentCode(PHONE) != null);

        Activity screen = passwordScreen(codeScreen, SMSSDK.getSentCode(PHONE));
        enter(screen, "135790", "135790");
        waitFor(() -> prefs.getInt(Constant.SET_PAY_PASSWORD, 0) == 1);
        assertEquals("135790", State.str(server.state().user("1"), "pay_pass"));
        settle();
        assertTrue(screen.isFinishing());
        assertTrue(codeScreen.isFinishing());
    }

    /** The two entries differ: nothing is sent; a wrong SMS code: the server refuses. */
    @Test
    public void j22_mismatchedPasswordsAndWrongCode() {
        Activity codeScreen = codeScreen();
        click(codeScreen, R.id.get_code_tv);
        waitFor(() -> SMSSDK.getSentCode(PHONE) != null);
        String code = SMSSDK.getSentCode(PHONE);

        Activity screen = passwordScreen(codeScreen, code);
        enter(screen, "111111", "222222");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        Activity wrong = passwordScreen(codeScreen, code.equals("000000") ? "111111" : "000000");
        enter(wrong, "111111", "111111");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(0, prefs.getInt(Constant.SET_PAY_PASSWORD, 0));
        assertEquals("", State.str(server.state().user("1"), "pay_pass"));
        assertTrue(!screen.isFinishing() && !wrong.isFinishing());
    }
}
