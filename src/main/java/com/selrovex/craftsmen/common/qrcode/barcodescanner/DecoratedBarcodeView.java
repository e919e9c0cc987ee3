/*
 * Subclass of the library's scanning view that only narrows the viewfinder type. Its three
 * constructors pass straight to the parent, and getViewFinder casts the parent's viewfinder to
 * this package's ViewfinderView.
 */
package com.selrovex.craftsmen.common.qrcode.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 扫码视图：相机预览 + 取景框 + 手电筒（zxing-android-embedded的DecoratedBarcodeView），
 * 布局须用app:zxing_scanner_layout="@layout/qrcode_barcode_scanner"，取景框为本包的ViewfinderView
 */
public class DecoratedBarcodeView extends com.journeyapps.barcodescanner.DecoratedBarcodeView {

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewfinderView getViewFinder() {
        // The cast throws ClassCastException when the inflated layout holds a different viewfinder
        // class.
        return (ViewfinderView) super.getViewFinder();
    }
}
