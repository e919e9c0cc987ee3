/*
 * Wraps the withdrawn amount as a single string field with a getter and setter.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 提现成功实体类
 */
public class WithdrawalSuccessBean {
    private String cash;//提现金额

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
