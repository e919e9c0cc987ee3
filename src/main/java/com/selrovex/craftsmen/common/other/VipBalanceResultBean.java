/*
 * Adds a top-level balance string to the common response envelope, which Gson maps from the key of
 * the same name.
 */
package com.selrovex.craftsmen.common.other;

/**
 * 会员卡余额明细接口返回：通用结构 + 会员卡余额balance
 */
public class VipBalanceResultBean extends CommonResultsBean {

    private String balance;//会员卡余额

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
