/*
 * Carries a login result: user id, token, a second signature string, avatar, bound phone, and two
 * int flags for pay password and existing account. It is a plain holder with one getter and setter
 * per field and no checks, so any value passes through unchanged. TestActivity reads it through
 * LoginInfoManager and treats an is_exist of 0 as a new user.
 */
package com.selrovex.craftsmen.other.bean;

/**
 * 登录（微信、手机号）及绑定手机号返回的登录信息
 */
public class PhoneLoginBean {
    private String user_id;
    private String token;
    private String tencent_sign;
    /**
     * 是否设置过支付密码：1 已设置，0 未设置
     */
    private int pay_password;
    /**
     * 绑定的手机号，未绑定时为空或"0"
     */
    private String phone;
    private String avatar;
    /**
     * 是否老用户：1 已存在，0 新注册
     */
    private int is_exist;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTencent_sign() {
        return tencent_sign;
    }

    public void setTencent_sign(String tencent_sign) {
        this.tencent_sign = tencent_sign;
    }

    public int getPay_password() {
        return pay_password;
    }

    public void setPay_password(int pay_password) {
        this.pay_password = pay_password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * TestActivity compares this only against 0, so any nonzero value counts as an existing user
     * there.
     */
    public int getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(int is_exist) {
        this.is_exist = is_exist;
    }
}
