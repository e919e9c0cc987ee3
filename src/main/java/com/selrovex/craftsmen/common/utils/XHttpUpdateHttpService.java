/*
 * Lets the update library run its requests and package downloads over the shared Novate client.
 * GET and POST answers go through UpdateCallback, which hands the body or the error to the
 * library's callback. Downloads write to the given directory and file name and forward start,
 * progress, success and error. Cancel notifications from Novate are not passed on, and
 * cancelDownload takes no action.
 */
package com.selrovex.craftsmen.common.utils;

import android.util.Log;

import com.tamic.novate.callback.RxFileCallBack;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import com.selrovex.craftsmen.common.other.RxStringCallback;

import java.io.File;
import java.util.Map;

public class XHttpUpdateHttpService implements IUpdateHttpService {




    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callback) {
        // Each request gets a new UpdateCallback, so every library callback is tied to its own
        // response.
        NovateUtil.getInstance().getNovate().rxGet(url, params, new UpdateCallback(callback));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callback) {
        NovateUtil.getInstance().getNovate().rxPost(url, params, new UpdateCallback(callback));
    }

    /**
     * Relays a Novate answer to the update library's callback: the body on success, the error otherwise.
     */
    private static class UpdateCallback extends RxStringCallback {
        private final Callback callback;

        UpdateCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(Object tag, String response) {
            callback.onSuccess(response);
        }

        @Override
        public void onError(Object tag, com.tamic.novate.Throwable e) {
            callback.onError(e);
        }

        @Override
        public void onCancel(Object tag, com.tamic.novate.Throwable e) {
        }
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        NovateUtil.getInstance().getNovate().rxDownload(url, new RxFileCallBack(path,fileName) {

            @Override
            public void onStart(Object tag) {
                // The parent's onStart runs before the library is told the download began.
                super.onStart(tag);
                callback.onStart();
            }

            @Override
            public void onNext(Object tag, File file) {

                callback.onSuccess(file);
            }

            @Override
            public void onProgress(Object tag, float progress, long downloaded, long total) {
                // Logs at error level on every progress update, with the progress value followed
                // by the total.
                Log.e("-----",progress+"----"+total);
                // Only progress and total are forwarded to the library; the downloaded count is
                // not.
                callback.onProgress(progress, total);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void cancelDownload(String url) {

    }
}
