/*
 * Carries an Alipay payment started from a web page: the payment order string and the id of the
 * page callback to answer.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 网页发起的支付宝支付（jsBridge.aliPay）
 */
public class WebPayInfoBean {
    private String callbackId;//网页回调id
    private String payData;//支付宝订单信息

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }
}
