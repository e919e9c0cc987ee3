/*
 * Wraps a ZXing Result so that callers get the decoded text through toString.
 */
package com.selrovex.craftsmen.common.qrcode.barcodescanner;

import com.google.zxing.Result;

/**
 * 扫码结果，toString()返回识别出的文字
 */
public class BarcodeResult {

    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Expects the constructor to have received a non-null Result.
        return result.getText();
    }
}
