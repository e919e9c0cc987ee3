/*
 * Copies plain text to the system clipboard.
 */
package com.selrovex.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 系统功能
 */
public class SystemUtil {

    /**
     * 复制文字到剪贴板
     */
    public static void copyText2Clipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, in which case the copy is skipped silently; "text" is
        // only the clip's label, not its content.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
