/*
 * Carries a payment request raised by a web page: the full endpoint URL, the request body and the
 * id of the page callback to answer.
 */
package com.selrovex.craftsmen.home.bean;

import com.google.gson.JsonElement;

/**
 * 网页发起的原生支付（jsBridge.nativePay）：url为完整接口地址，body为请求参数
 */
public class NativePayBean {
    private String url;//接口地址
    /**
     * Kept as a Gson JsonElement so the body can be any JSON shape, whether object, array or
     * primitive, without a fixed class.
     */
    private JsonElement body;//请求参数
    private String callbackId;//网页回调id

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JsonElement getBody() {
        return body;
    }

    public void setBody(JsonElement body) {
        this.body = body;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
