/*
 * Extends the library's camera scan manager to redirect results and camera errors. Decoded results
 * go to an optional listener, wrapped as this package's BarcodeResult, instead of ending the
 * activity. A device with no camera gets a status message instead of the library's error handling.
 */
package com.selrovex.craftsmen.common.qrcode.barcodescanner;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

/**
 * 相机扫码管理（zxing-android-embedded的CaptureManager）：识别结果交给OnCaptureResultListener，
 * 不再结束页面；stopDecode停止识别；设备没有相机时留在本页（仍可从相册识别）
 */
public class CaptureManager extends com.journeyapps.barcodescanner.CaptureManager {

    /**
     * Kept here because both stopDecode and the no-camera message need the view.
     */
    private final DecoratedBarcodeView barcodeView;
    private OnCaptureResultListener onCaptureResultListener;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.barcodeView = barcodeView;
    }

    public void setOnCaptureResultListener(OnCaptureResultListener onCaptureResultListener) {
        this.onCaptureResultListener = onCaptureResultListener;
    }

    /**
     * 停止识别，相机预览不受影响
     */
    public void stopDecode() {
        barcodeView.getBarcodeView().stopDecoding();
    }

    @Override
    protected void returnResult(com.journeyapps.barcodescanner.BarcodeResult rawResult) {
        if (onCaptureResultListener != null) {
            // Without a listener set, the result is dropped.
            onCaptureResultListener.onCaptureResult(new BarcodeResult(rawResult.getResult()));
        }
    }

    @Override
    protected void displayFrameworkBugMessageAndExit(String message) {
        // Only the no-camera case is handled here, and every other camera error keeps the
        // library's show-message-and-exit behavior.
        if (Camera.getNumberOfCameras() == 0) {
            barcodeView.setStatusText("未检测到相机，请从相册选择二维码图片");
            barcodeView.getStatusView().setVisibility(View.VISIBLE);
            return;
        }
        super.displayFrameworkBugMessageAndExit(message);
    }

    public interface OnCaptureResultListener {
        void onCaptureResult(BarcodeResult result);
    }
}
