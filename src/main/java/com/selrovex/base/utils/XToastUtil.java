/*
 * Shows a Toast for a caller-chosen number of milliseconds: makeText stores the text and duration,
 * and show creates the system Toast on the main thread and schedules its cancel on the same
 * main-thread Handler.
 */
package com.selrovex.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长（毫秒）的Toast：XToastUtil.makeText(context, "文字", 1500).show()
 * 系统Toast只有短（约2秒）、长（约3.5秒）两种，超过时长后主动取消
 */
public class XToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;
    private final CharSequence text;
    private final int duration;

    private XToastUtil(Context context, CharSequence text, int duration) {
        // Holding the application context keeps the delayed runnables from referencing the
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.text = text;
        this.duration = duration;
    }

    /**
     * @param duration 显示时长，毫秒
     */
    public static XToastUtil makeText(Context context, CharSequence text, int duration) {
        return new XToastUtil(context, text, duration);
    }

    /**
     * @param resId    文字资源
     * @param duration 显示时长，毫秒
     */
    public static XToastUtil makeText(Context context, int resId, int duration) {
        return new XToastUtil(context, context.getText(resId), duration);
    }

    /**
     * 在主线程显示，到时取消
     */
    public void show() {
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: 1500 ms picks LENGTH_SHORT and is cancelled at 1500 ms; 3000 ms picks
                // LENGTH_LONG and is cancelled at 3000 ms; the cancel can only cut a toast short,
                // never lengthen it.
                final Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
                HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, duration);
            }
        };
        // A Toast needs a Looper thread, so calls from other threads are posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run();
        } else {
            HANDLER.post(showRunnable);
        }
    }
}
