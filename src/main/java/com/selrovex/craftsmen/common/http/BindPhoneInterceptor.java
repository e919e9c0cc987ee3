/*
 * OkHttp interceptor that adds an Authorization header, taken from the token given to the
 * constructor, and a Platform header to every request passing through its chain.
 */
package com.selrovex.craftsmen.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 绑定手机号请求头：使用微信登录返回的token（尚未保存到配置信息）
 */
public class BindPhoneInterceptor implements Interceptor {

    private String token;

    public BindPhoneInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null token is sent as an empty value, because OkHttp rejects null header values.
        builder.addHeader("Authorization", token == null ? "" : token);
        builder.addHeader("Platform", "android");
        return chain.proceed(builder.build());
    }
}
