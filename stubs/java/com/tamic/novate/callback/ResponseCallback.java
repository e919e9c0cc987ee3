// Stand-in for Novate (com.tamic.novate), not served: the callback of rxGet/rxPost/rxDelete/rxDownload.
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * Callback of one Novate request. onStart runs on the calling thread when the request is made,
 * onHandleResponse on a worker thread with the body of the answer, onNext/onError/onCompleted on
 * the main thread.
 *
 * @param <T> what onHandleResponse makes of the body
 * @param <E> the raw answer type (ResponseBody)
 */
public abstract class ResponseCallback<T, E> {

    public ResponseCallback() {
    }

    public void onStart(Object tag) {
    }

    public void onCompleted(Object tag) {
    }

    /** Turns the body into the result; runs on a worker thread. */
    public abstract T onHandleResponse(ResponseBody response) throws Exception;

    public abstract void onNext(Object tag, Call call, T response);

    public abstract void onError(Object tag, Throwable e);

    /** Part of the callback contract; this Novate offers no way to cancel a request, so it is not called. */
    public abstract void onCancel(Object tag, Throwable e);

    /** Download progress (main thread); progress is 0..1. */
    public void onProgress(Object tag, float progress, long transferred, long total) {
    }
}
