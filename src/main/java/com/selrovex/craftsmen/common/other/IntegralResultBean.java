/*
 * Extends the common envelope with top-level cash and integral strings, which Gson fills from keys
 * of the same name.
 */
package com.selrovex.craftsmen.common.other;

/**
 * 收益明细接口返回：通用结构 + 现金余额cash、金币余额integral
 */
public class IntegralResultBean extends CommonResultsBean {

    /**
     * Held as String, so the value is kept as sent, without numeric conversion.
     */
    private String cash;//现金余额
    private String integral;//金币余额

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
