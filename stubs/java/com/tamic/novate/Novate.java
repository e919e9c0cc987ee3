// Stand-in for Novate (com.tamic.novate), not served: a small HTTP client on the served Retrofit 2.9.0,
// OkHttp 3.14.9, RxJava 1.3.8 and RxAndroid 1.2.1, with the members the app calls.
package com.tamic.novate;

import android.content.Context;
import android.util.Log;

import com.tamic.novate.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * HTTP client of the app.
 * <ul>
 * <li>rxGet/rxPost/rxDelete/rxDownload: url is a path under baseUrl (joined with exactly one '/'
 * between them) or an absolute http(s) URL. rxGet and rxDelete send params as the query string,
 * rxPost as form fields; null values are left out. The request runs on an I/O thread; the body of
 * a 2xx answer goes through the callback's onHandleResponse there and then to onNext on the main
 * thread; any other status ends in onError with that status as code (the app's server answers
 * its own refusals, e.g. 401, with HTTP 200 and the "code" in the body); a request that gets no
 * answer, or whose handling throws, ends in onError too.
 * The tag given to the callback is the url argument.</li>
 * <li>create/call: a Retrofit service on the same OkHttp client (Gson, RxJava 1 adapter); call
 * subscribes on an I/O thread and delivers on the main thread; a non-2xx status ends in the
 * subscriber's onError with the status as code.</li>
 * </ul>
 * Interceptors added to the Builder run on every request. addCache(true) adds a 10 MB HTTP cache
 * in the app's cache dir, addLog(true) logs each request and its status.
 */
public class Novate {

    private static final String TAG = "Novate";

    /** Shared connection pool and dispatcher for every Novate (the app builds one per screen). */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final String baseUrl;
    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private Novate(String baseUrl, OkHttpClient okHttpClient) {
        this.baseUrl = baseUrl;
        this.okHttpClient = okHttpClient;
    }

    public static final class Builder {
        private final Context context;
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean cache;
        private boolean log;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Novate build() {
            OkHttpClient.Builder client = BASE_CLIENT.newBuilder();
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (cache) {
                client.cache(new Cache(new File(context.getCacheDir(), "novate_cache"), 10L * 1024 * 1024));
            }
            if (log) {
                client.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                        return response;
                    }
                });
            }
            return new Novate(baseUrl, client.build());
        }
    }

    /** A Retrofit service for the given interface, resolved against baseUrl. */
    public <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * Runs the observable on an I/O thread and delivers to the subscriber on the main thread;
     * the subscriber's onStart runs at once on the calling thread. Returns null (the result goes
     * to the subscriber).
     */
    public <T> T call(Observable<T> observable, BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return null;
    }

    public <T> T rxGet(final String url, final Map<String, Object> params, ResponseCallback<T, ResponseBody> callBack) {
        execute(url, new Callable<Request>() {
            @Override
            public Request call() {
                return new Request.Builder().url(withQuery(url, params)).get().build();
            }
        }, callBack);
        return null;
    }

    public <T> T rxPost(final String url, final Map<String, Object> params, ResponseCallback<T, ResponseBody> callBack) {
        execute(url, new Callable<Request>() {
            @Override
            public Request call() {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry.getValue() != null) {
                            form.add(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                return new Request.Builder().url(fullUrl(url)).post(form.build()).build();
            }
        }, callBack);
        return null;
    }

    public <T> T rxDelete(final String url, final Map<String, Object> params, ResponseCallback<T, ResponseBody> callBack) {
        execute(url, new Callable<Request>() {
            @Override
            public Request call() {
                return new Request.Builder().url(withQuery(url, params)).delete().build();
            }
        }, callBack);
        return null;
    }

    public <T> T rxDownload(final String url, ResponseCallback<T, ResponseBody> callBack) {
        execute(url, new Callable<Request>() {
            @Override
            public Request call() {
                return new Request.Builder().url(fullUrl(url)).get().build();
            }
        }, callBack);
        return null;
    }

    /**
     * Builds and runs the request on an I/O thread (a bad URL thus ends in onError too) and
     * delivers the outcome to the callback on the main thread.
     */
    private <T> void execute(final String tag, final Callable<Request> request,
                             final ResponseCallback<T, ResponseBody> callBack) {
        // Written on the I/O thread before the result is emitted, read in onNext on the main thread.
        final Call[] call = new Call[1];
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                call[0] = okHttpClient.newCall(request.call());
                try (Response response = call[0].execute()) {
                    if (!response.isSuccessful()) {
                        throw new Throwable(null, response.code(), "HTTP " + response.code() + " " + response.message());
                    }
                    return callBack.onHandleResponse(response.body());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onStart() {
                        callBack.onStart(tag);
                    }

                    @Override
                    public void onNext(T result) {
                        callBack.onNext(tag, call[0], result);
                    }

                    @Override
                    public void onError(java.lang.Throwable e) {
                        callBack.onError(tag, Throwable.wrap(e));
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted(tag);
                    }
                });
    }

    private HttpUrl withQuery(String url, Map<String, Object> params) {
        HttpUrl.Builder builder = fullUrl(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    /** baseUrl and url joined with one '/', or url itself when it is absolute. */
    private HttpUrl fullUrl(String url) {
        String full;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            full = url;
        } else {
            String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            full = url.startsWith("/") ? base + url : base + "/" + url;
        }
        return HttpUrl.get(full);
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // Retrofit wants a base URL ending in '/'.
            String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
