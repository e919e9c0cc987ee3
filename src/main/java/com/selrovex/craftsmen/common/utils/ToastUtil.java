/*
 * Shows short toasts from any thread. Both showToast variants wrap their work in a Runnable that
 * runOnMain runs at once on the main thread, or otherwise posts to it. show cancels the previous
 * toast before making a new one with the application context.
 */
package com.selrovex.craftsmen.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selrovex.craftsmen.CraftApplication;

/**
 * 全局Toast：使用Application的Context，可在任意线程调用（非主线程时切到主线程显示），新提示替换旧提示
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside Runnables run on the main thread, so this shared field needs no
     * locking.
     */
    private static Toast toast;

    public static void showToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(msg);
            }
        });
    }

    public static void showToast(final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The resource text is resolved on the main thread when the Runnable runs, not at
                // the call site.
                show(CraftApplication.getInstance().getText(resId));
            }
        });
    }

    private static void show(CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(CraftApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast shows synchronously. From other threads it appears later,
        // once the posted Runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
