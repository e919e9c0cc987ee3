/*
 * Carries one coupon code of an order together with its QR code image, as two plain strings with
 * no checks.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 订单的一张券码
 */
public class CouponCodeBean {
    private String code;//券码
    private String code_img;//券码二维码图片

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_img() {
        return code_img;
    }

    public void setCode_img(String code_img) {
        this.code_img = code_img;
    }
}
