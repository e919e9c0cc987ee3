package com.selrovex.craftsmen.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.EnterCodeVerifyActivity;
import com.selrovex.craftsmen.client.merchant.ui.ScanCodeVerifyActivity;
import com.selrovex.craftsmen.common.qrcode.barcodescanner.DecoratedBarcodeView;
import com.selrovex.craftsmen.mine.ui.ConsumeSuccessActivity2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import stubserver.State;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedeemTest extends MerchantTestBase {

    /** The camera added by the camera test stays in ShadowCamera's static state otherwise. */
    @After
    public void removeCamera() {
        ShadowCamera.clearCameraInfo();
    }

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
    /**
     * J54 with the camera: the camera's preview frame shows the customer's QR code; it is decoded and
     * redeemed. The scanner beeps through a MediaPlayer whose file descriptor Robolectric can only close
     * when the JVM opens java.io (surefire argLine --add-opens java.base/java.io=ALL-UNNAMED).
     */
    @Test
    public void j54_redeemQrCodeFromCamera() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the speaker plays the scanner's beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        JsonObject order = state.byId("orders", "1");
        ScanCodeVerifyActivity activity = openFromMine(R.id.scan_code_verification_ll);
        DecoratedBarcodeView scanner = activity.findViewById(R.id.zxing_barcode_scanner);
        // the preview surface comes up
        TextureView preview = (TextureView) ((ViewGroup) scanner.getBarcodeView()).getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        Camera camera = (Camera) field(field(field(scanner.getBarcodeView(), CameraPreview.class, "cameraInstance"),
                CameraInstance.class, "cameraManager"), CameraManager.class, "camera");
        waitFor(() -> shadowOf(camera).isPreviewing());

        // a 640x480 NV21 frame with the voucher's QR code in the middle
        BitMatrix qr = new QRCodeWriter().encode("100000010001", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                boolean dark = x >= 220 && x < 420 && y >= 140 && y < 340 && qr.get(x - 220, y - 140);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return codeStatus(order, 0) == 1;
        });
        Intent next = startedAfterDelay(activity);
        assertEquals(ConsumeSuccessActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
