/*
 * Prepares data for sharing. bmpToByteArray squeezes a bitmap into JPEG bytes under a size cap,
 * and buildTransaction makes a time-stamped id string.
 */
package com.selrovex.craftsmen.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的图片处理
 */
public class BitmapUtil {

    /**
     * Bitmap压缩成JPEG字节（微信缩略图限32KB）：先降质量，仍超出则缩小尺寸，直到不超过maxSize
     *
     * @param bmp         图片
     * @param needRecycle 完成后是否回收bmp
     * @param maxSize     最大字节数
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxSize) {
        Bitmap current = bmp;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        current.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality first drops by 10 per pass, from 100 down to 10. After that, each pass scales
        // the image to 80%: for example, 100x100 becomes 80x80, then 64x64.
        while (output.size() > maxSize) {
            if (quality > 10) {
                quality -= 10;
            } else {
                //质量已最低，缩小尺寸
                int width = Math.max(1, (int) (current.getWidth() * 0.8f));
                int height = Math.max(1, (int) (current.getHeight() * 0.8f));
                // Scaling stops once it no longer changes the size (at 1x1), so the returned bytes
                // may still exceed maxSize.
                if (width == current.getWidth() && height == current.getHeight()) {
                    break;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(current, width, height, true);
                // Only intermediate scaled copies are recycled here. The caller's bmp is left to
                // the needRecycle flag.
                if (current != bmp) {
                    current.recycle();
                }
                current = scaled;
            }
            output.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (current != bmp) {
            current.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 微信请求的transaction：类型 + 当前时间
     */
    public static String buildTransaction(String type) {
        // A null type yields only the millisecond timestamp. Two calls within the same millisecond
        // give equal strings.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
