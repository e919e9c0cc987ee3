/*
 * Holds the parameters of a WeChat payment request, plus an order id for the in-app order flow and
 * a callback id for payments started from a web page. The same class serves both flows, and
 * getters and setters pass values through unchanged.
 */
package com.selrovex.craftsmen.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数（SubmitOrder pay_status 1；网页jsBridge.wxPay）
 */
public class WechatPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java, so the field is named packageX and this Gson annotation
     * maps it to and from the JSON key package.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * Used by the in-app order flow to identify the order that was created.
     */
    private String order_id;//订单id
    /**
     * Used by the web flow to name the page callback that gets the result.
     */
    private String callbackId;//网页回调id

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
