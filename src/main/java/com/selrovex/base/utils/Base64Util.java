/*
 * Turns an image into a single-line Base64 string, either by re-encoding an in-memory Bitmap as
 * JPEG or by reading an image file's bytes unchanged. Both methods return null instead of throwing
 * when there is nothing to encode or the read fails.
 */
package com.selrovex.base.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转Base64字符串（上传头像、相册、营业执照等）
 */
public class Base64Util {

    /**
     * Bitmap转Base64（JPEG，质量100，不换行）
     *
     * @param bitmap 图片，可为null
     * @return Base64字符串；bitmap为null时返回null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, but the result is a fresh JPEG encoding, so its
        // bytes differ from any file the bitmap was loaded from.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片文件转Base64（原文件字节，不换行）
     *
     * @param path 文件路径
     * @return Base64字符串；文件不存在或读取失败时返回null
     */
    public static String imageToBase64(String path) {
        // The isFile check sends missing paths and directories to the null result before any
        // stream is opened.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
