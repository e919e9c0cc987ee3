package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.EnterCodeVerifyActivity;
import com.selrovex.craftsmen.client.merchant.ui.ScanCodeVerifyActivity;
import com.selrovex.craftsmen.mine.ui.ConsumeSuccessActivity2;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import stubserver.State;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedeemTest extends MerchantTestBase {

    private static int codeStatus(JsonObject order, int i) {
        return State.num(State.arr(order, "codes").get(i).getAsJsonObject(), "status");
    }

    /** The screens open the success screen 1 s after the answer. */
    private static Intent startedAfterDelay(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (found[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return found[0];
    }

    private void typeAndVerify(EnterCodeVerifyActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        click(activity, R.id.verify_ll);
    }

    /** J53: the merchant types a customer's code; it is redeemed and the success screen opens. */
    @Test
    public void j53_redeemTypedCode() {
        JsonObject order = addOrder("1", 1, "80010001", "80010002");
        EnterCodeVerifyActivity activity = openFromMine(R.id.enter_code_verification_ll);
        typeAndVerify(activity, " 80010001 ");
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
        JsonObject order = addOrder("1", 1, "80020001");
        EnterCodeVerifyActivity activity = openFromMine(R.id.enter_code_verification_ll);
        typeAndVerify(activity, "80020001");
        waitFor(() -> codeStatus(order, 0) == 1);
        startedAfterDelay(activity);
        assertEquals(2, State.num(order, "status"));

        typeAndVerify(activity, "80020001");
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
        JsonObject order = addOrder("1", 1, "80030001");
        order.addProperty("shop_id", "2");
        EnterCodeVerifyActivity activity = openFromMine(R.id.enter_code_verification_ll);
        typeAndVerify(activity, "80030001");
        assertEquals("请先进行微信账号绑定", lastToast());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, codeStatus(order, 0));
    }

    /** J54: the merchant picks a picture of the customer's QR code from the album; it is decoded and redeemed. */
    @Test
    public void j54_redeemQrCodeFromAlbum() throws Exception {
        JsonObject order = addOrder("2", 1, "80040001");
        File picture = File.createTempFile("qrcode", ".png");
        BitMatrix matrix = new QRCodeWriter().encode("80040001", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", picture);

        ScanCodeVerifyActivity activity = openFromMine(R.id.scan_code_verification_ll);
        settle();
        assertEquals("未检测到相机，请从相册选择二维码图片", ((TextView) activity.findViewById(R.id.zxing_status_view)).getText().toString());
        click(activity, R.id.zxing_select_pic);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> codeStatus(order, 0) == 1);

        Intent next = startedAfterDelay(activity);
        assertEquals(ConsumeSuccessActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, codeStatus(order, 0));
        assertEquals(2, State.num(order, "status"));
    }
}
