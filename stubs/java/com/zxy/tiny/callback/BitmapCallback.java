// Stand-in for Tiny (com.zxy.tiny), not served: result of a bitmap compression, on the main looper.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
