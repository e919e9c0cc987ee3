package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.EnterCodeVerifyActivity;
import com.selrovex.craftsmen.client.merchant.ui.ScanCodeVerifyActivity;
import com.selrovex.craftsmen.mine.ui.ConsumeSuccessActivity2;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.State;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedeemTest extends MerchantTestBase {

    private static int codeStatus(JsonObject order, int i) {
        return State.num(State.arr(order, "codes").get(i).getAsJsonObject(), "status");
    }

    /** The screens open the success screen 1 s after the answer. */
    private static Intent startedAfterDelay(Activity activity) {
        Intent[] found = new Intent[1];
        waitPassing(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    private void typeAndVerify(EnterCodeVerifyActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        click(activity, R.id.verify_ll);
    }

    /** J53: the merchant types a customer's code; it is redeemed and the success screen opens. */
    @Test
    public void j53_redeemTypedCode() {
        JsonObject order = state.byId("orders", "1");
        EnterCodeVerifyActivity activity = openFromMine(R.id.enter_code_verification_ll);
        typeAndVerify(activity, " 100000010001 ");
        waitFor(() -> codeStatus(order, 0) == 1);
        Intent next = startedAfterDelay(activity);
        assertEquals(ConsumeSuccessActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("", ((EditText) activity.findViewById(R.id.code_et)).getText().toString());
        assertEquals(1, codeStatus(order, 0));
        assertEquals(0, codeStatus(order, 1));
        assertEquals(1, State.num(order, "status"));
    }

    /** A code redeems once; an unknown code is refused; neither opens the success screen. */
    @Test
    public void usedAndUnknownCodes() {
        EnterCodeVerifyActivity activity = openFromMine(R.id.enter_code_verification_ll);
        typeAndVerify(activity, "100000030001");
        waitFor(() -> "该券码已使用".equals(lastToast()));
        typeAndVerify(activity, "99999999");
        waitFor(() -> "券码不存在".equals(lastToast()));
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Without a bound WeChat account the typed code is not sent; the scan screen is refused by the server. */
    @Test
    public void weChatNotBound() {
        signIn("11");
        JsonObject order = state.byId("orders", "6");
        EnterCodeVerifyActivity activity = openFromMine(R.id.enter_code_verification_ll);
        typeAndVerify(activity, "100000060002");
        assertEquals("请先进行微信账号绑定", lastToast());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, codeStatus(order, 1));
    }

    /** J54: the merchant picks a picture of the customer's QR code from the album; it is decoded and redeemed. */
    @Test
    public void j54_redeemQrCodeFromAlbum() throws Exception {
        // the picture of the QR code the customer's voucher shows
        JsonObject order = state.byId("orders", "1");
        File picture = File.createTempFile("qrcode", ".png");
        try (InputStream in = new URL(server.baseUrl() + "/qrcode/100000010002").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        ScanCodeVerifyActivity activity = openFromMine(R.id.scan_code_verification_ll);
        settle();
        assertEquals("未检测到相机，请从相册选择二维码图片", ((TextView) activity.findViewById(R.id.zxing_status_view)).getText().toString());
        click(activity, R.id.zxing_select_pic);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> codeStatus(order, 1) == 1);

        Intent next = startedAfterDelay(activity);
        assertEquals(ConsumeSuccessActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(0, codeStatus(order, 0));
        assertEquals(1, codeStatus(order, 1));
    }
}
