package com.selrovex.craftsmen.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从系统相册选一张图片。结果为本地文件的Uri（file://），可用uri.getPath()读取文件：
 * 相册返回content://时先复制到应用缓存目录
 * 宿主Activity需在onActivityResult中转调本类的onActivityResult
 */
public class PhotoUtils {

    /**
     * Results with any other code are ignored by onActivityResult, so this value must not clash
     * with the host's own request codes.
     */
    private static final int REQUEST_CODE_PICK = 0x5701;//相册选图请求码

    private final OnPhotoResultListener onPhotoResultListener;

    public PhotoUtils(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    /**
     * 打开系统相册
     */
    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * 处理相册返回结果；其它请求码忽略
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // With a null listener the result is dropped entirely, without even a cancel callback.
        if (requestCode != REQUEST_CODE_PICK || onPhotoResultListener == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        // A missing Uri is reported as a cancel, and so is a failed copy further down. The
        // listener cannot tell these cases from a user cancel.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            onPhotoResultListener.onPhotoCancel();
            return;
        }
        Uri fileUri = toFileUri(activity, uri);
        if (fileUri == null) {
            onPhotoResultListener.onPhotoCancel();
        } else {
            onPhotoResultListener.onPhotoResult(fileUri);
        }
    }

    private Uri toFileUri(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        // The name uses the current time in ms and a .jpg suffix whatever the image type, so each
        // pick leaves a new file in the cache.
        File file = new File(activity.getCacheDir(), "photo_pick_" + System.currentTimeMillis() + ".jpg");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers, and that is treated as failure.
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return Uri.fromFile(file);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            // Errors while closing are swallowed, so a completed copy still returns its Uri.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
