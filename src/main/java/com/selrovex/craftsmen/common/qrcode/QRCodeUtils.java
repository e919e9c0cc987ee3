/*
 * Reads a QR code from an image file by decoding the file twice. The first pass reads only the
 * bounds to choose a power-of-two sample size, and the second decodes a downscaled bitmap whose
 * pixels feed ZXing. Decoding tries the hybrid binarizer first and falls back to the global
 * histogram one, and any failure returns null.
 */
package com.selrovex.craftsmen.common.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class QRCodeUtils {

    /**
     * Larger images are halved repeatedly until their longest side is at most this.
     */
    private static final int MAX_SIDE = 1024;//解析前图片最长边

    private static Bitmap decode(String filePath, BitmapFactory.Options options) {
        // Opening a fresh stream on each call lets both passes read the file from the start.
        try (InputStream in = new FileInputStream(filePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing or unreadable file yields null, and in the bounds pass the return value is
            // ignored anyway.
            return null;
        }
    }

    /**
     * 解析图片文件中的二维码
     *
     * @param filePath 图片路径
     * @return 二维码内容，无法识别时为null
     */
    public static String analyzeImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        decode(filePath, options);
        int sampleSize = 1;
        // For a 4000x3000 image, the loop checks 4000, then 2000, then 1000, so sampleSize ends at
        // 4 and the bitmap is about 1000x750. If the bounds pass failed, outWidth is -1 and
        // sampleSize stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(filePath, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds ARGB values row by row, which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bitmap is recycled right away, since from here on only the pixel array is needed.
        bitmap.recycle();
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        QRCodeReader reader = new QRCodeReader();
        Result result;
        try {
            // The two binarizers choose their thresholds differently, so the second can find a
            // code that the first misses.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (Exception e) {
            try {
                result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            } catch (Exception e1) {
                return null;
            }
        }
        // Reached only after one of the two decodes has succeeded, so result is not null here.
        return result.getText();
    }
}
