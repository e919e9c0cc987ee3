/*
 * Verifies an order by scanning a QR code, either live through the camera or from a picture chosen
 * from the album, and sends the decoded text to the server's checkCode endpoint. onCreate sets the
 * status bar and builds the Novate client and its CustomApi. initView then sets the layout and
 * wires the CaptureManager and the torch listener; only afterwards is PhotoUtils created with its
 * callback. Both input paths end in handleQrCode, which rejects empty text locally. When the
 * server answers code 1, it opens the success screen after one second and closes this one.
 * Lifecycle, permission, key and activity-result events are forwarded to the capture manager, the
 * scanner view or PhotoUtils.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.qrcode.QRCodeUtils;
import com.selrovex.craftsmen.common.qrcode.barcodescanner.BarcodeResult;
import com.selrovex.craftsmen.common.qrcode.barcodescanner.CaptureManager;
import com.selrovex.craftsmen.common.qrcode.barcodescanner.DecoratedBarcodeView;
import com.selrovex.craftsmen.common.utils.NetworkUtils;
import com.selrovex.craftsmen.common.utils.PhotoUtils;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.ui.ConsumeSuccessActivity2;
import com.tamic.novate.Novate;

import java.util.HashMap;

/**
 * 订单验证
 */
public class ScanCodeVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Drives camera decoding; it receives each lifecycle callback forwarded below.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    private TextView lightControlTv;
    private ImageView lightImg;
    private TextView selectPicTv;
    private TextView tipsTv;

    /**
     * Mirrors the torch state reported by the scanner's listener rather than the button press, so
     * it changes only when the torch actually switches.
     */
    private boolean isCameraLightOn = false; //闪光灯是否开启
    private PhotoUtils photoUtils;
    private Novate novate;
    private CustomApi customApi;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();

        // Must be loaded before the client is built, because the request interceptor takes it.
        preferences = getSharedPreferences(Constant.PREFERENCES, MODE_PRIVATE);

        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // The API proxy is created from this client, so calls made through novate.call share its
        // base URL and interceptor.
        customApi = novate.create(CustomApi.class);

        initView(savedInstanceState);

        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // The picked image is decoded from its URI path. A null or empty result falls
                // through to handleQrCode's unreadable-code toast.
                String msg = QRCodeUtils.analyzeImage(uri.getPath());
                handleQrCode(msg);
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    private void initView(Bundle savedInstanceState) {
        barcodeScannerView = initializeContent();

        capture = new CaptureManager(this, barcodeScannerView);
        // The intent and any saved state are passed in so the manager can restore itself after the
        // activity is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.setOnCaptureResultListener(new CaptureManager.OnCaptureResultListener() {
            @Override
            public void onCaptureResult(BarcodeResult result) {
                handleQrCode(result.toString());
            }
        });

        // 断网的情况下，屏幕提示
        barcodeScannerView.getViewFinder().networkChange(!NetworkUtils.isNetWorkAvailable(this));
        // Decoding starts only if a network is available at this moment, and the viewfinder is
        // told the offline state. This check is not repeated here if connectivity changes later.
        if (!NetworkUtils.isNetWorkAvailable(this)) {
            capture.stopDecode();
        } else {
            capture.decode();
        }

        // The listener updates the label, the icon and the flag together, so the button label
        // names the action the next tap will perform.
        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                lightControlTv.setText("关闭手电筒");
                isCameraLightOn = true;
                lightImg.setBackgroundResource(R.mipmap.light_on);
            }

            @Override
            public void onTorchOff() {
                lightControlTv.setText("打开手电筒");
                isCameraLightOn = false;
                lightImg.setBackgroundResource(R.mipmap.light_off);
            }
        });

        lightControlTv = findViewById(R.id.zxing_open_light);
        // Both clickable views go through onClick, which dispatches on the view id.
        lightControlTv.setOnClickListener(this);
        lightImg = findViewById(R.id.light_img);
        selectPicTv = findViewById(R.id.zxing_select_pic);
        selectPicTv.setOnClickListener(this);
        tipsTv = findViewById(R.id.zxing_user_tips);
    }

    /**
     * 设置布局并返回扫码视图
     */
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_scan_code_verify);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    /**
     * 处理二维码
     */
    private void handleQrCode(String code) {
        // Null or empty text stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("该二维码无法识别");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("code", code);

        // The raw decoded text is sent under the key "code", and the subscriber is given this
        // activity.
        novate.call(customApi.checkCode(param), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                LogUtils.i(bean);
                // On code 1 the success screen opens after 1000 ms and this activity finishes, so
                // Back does not return to the scanner. Any other code shows the server's message
                // and leaves the screen open.
                if (bean.getCode() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(ScanCodeVerifyActivity.this, ConsumeSuccessActivity2.class));
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera preview and decoding follow the activity: resumed here, paused in onPause and
        // released in onDestroy.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The permission answer goes only to the capture manager, and super is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; the default handling runs only if the view does
        // not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture-selection results are handed to PhotoUtils, whose listener set in onCreate
        // receives the chosen image.
        photoUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zxing_open_light:
                switchCameraLight();
                break;
            case R.id.zxing_select_pic:
                scanFromAlbum();
                break;
        }
    }

    /**
     * 切换开关灯状态
     */
    private void switchCameraLight() {
        // Only asks the view to switch; the flag and the label change later, in the torch
        // listener.
        if (isCameraLightOn) {
            barcodeScannerView.setTorchOff();
        } else {
            barcodeScannerView.setTorchOn();
        }
    }

    /**
     * 相册扫码
     */
    public void scanFromAlbum() {
        // Starts picture selection; the result comes back through onActivityResult.
        photoUtils.selectPicture(this);
    }

}
