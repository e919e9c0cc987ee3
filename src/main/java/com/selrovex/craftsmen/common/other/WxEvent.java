/*
 * Immutable callback result whose type, error code and authorization code are all fixed in the
 * constructor and only read afterwards.
 */
package com.selrovex.craftsmen.common.other;

/**
 * 微信回调结果（EventBus）
 * type：1授权登录，2分享，3支付；errCode：0成功，-2用户取消；code：授权登录返回的code
 */
public class WxEvent {

    private int type;
    private int errCode;
    private String code;

    public WxEvent(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
