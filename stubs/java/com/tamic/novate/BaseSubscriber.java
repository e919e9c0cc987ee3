// Stand-in for Novate (com.tamic.novate), not served: the subscriber given to Novate.call.
package com.tamic.novate;

import android.content.Context;

import rx.Subscriber;

/**
 * Subscriber of a Retrofit Observable run through {@link Novate#call}. A failure reaches
 * {@link #onError(Throwable)} as a Novate Throwable and the request then ends with onCompleted,
 * as a success does, so whatever onStart opened (a loading dialog) is closed either way.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public BaseSubscriber(Context context) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onError(java.lang.Throwable e) {
        onError(Throwable.wrap(e));
        onCompleted();
    }

    public abstract void onError(Throwable e);
}
