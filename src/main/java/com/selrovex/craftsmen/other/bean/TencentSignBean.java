/*
 * Carries a single tencent_sign string with a getter and setter; it stays null until set.
 */
package com.selrovex.craftsmen.other.bean;

public class TencentSignBean {
    private String tencent_sign;

    public String getTencent_sign() {
        return tencent_sign;
    }

    public void setTencent_sign(String tencent_sign) {
        this.tencent_sign = tencent_sign;
    }
}
