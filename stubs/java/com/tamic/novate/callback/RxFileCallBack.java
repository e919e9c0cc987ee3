// Stand-in for Novate (com.tamic.novate), not served: a callback that saves the answer to a file.
package com.tamic.novate.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * Writes the downloaded body to destDir/fileName, reporting progress on the main thread, and hands
 * the saved file to onNext.
 */
public abstract class RxFileCallBack extends ResponseCallback<File, ResponseBody> {

    /**
     * Streams the answer body into destFileDir/destFileName on the worker thread, posting progress
     * to the main thread whenever the whole percent changes, then passes the saved file to the
     * two-argument onNext.
     */
    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Object tag;

    public RxFileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onStart(Object tag) {
        this.tag = tag;
    }

    @Override
    public File onHandleResponse(ResponseBody response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.contentLength();
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = response.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Example: done 8192 of total 20000 gives percent 40.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(done / (float) total, done, total);
                    }
                }
            }
        }
        if (total <= 0) {
            // Length unknown beforehand: one report once everything is written.
            postProgress(1f, done, done);
        }
        return file;
    }

    private void postProgress(final float progress, final long done, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(tag, progress, done, total);
            }
        });
    }

    @Override
    public void onNext(Object tag, Call call, File response) {
        onNext(tag, response);
    }

    public abstract void onNext(Object tag, File file);

    @Override
    public abstract void onProgress(Object tag, float progress, long downloaded, long total);
}
