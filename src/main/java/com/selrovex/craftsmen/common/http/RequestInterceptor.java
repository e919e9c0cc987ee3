/*
 * Attaches the stored token and a fixed platform header to every outgoing request. If the response
 * carries a non-empty Authorization header, that value is written back to the same
 * SharedPreferences, so the next request sends the renewed token.
 */
package com.selrovex.craftsmen.common.http;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selrovex.craftsmen.common.other.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description RequestInterceptor
 */
public class RequestInterceptor implements Interceptor {

    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public RequestInterceptor(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = preferences.edit();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Before any token has been saved, the header is sent with an empty value.
        builder.addHeader("Authorization", preferences.getString(Constant.TOKEN, ""));
        builder.addHeader("Platform", "android");
        Response response = chain.proceed(builder.build());
        // 服务端返回新的token时保存
        String token = response.header("Authorization");
        if (!TextUtils.isEmpty(token)) {
            editor.putString(Constant.TOKEN, token);
            // commit() writes synchronously, so the new token is stored before this response is
            // handed back up the chain.
            editor.commit();
        }
        return response;
    }
}
