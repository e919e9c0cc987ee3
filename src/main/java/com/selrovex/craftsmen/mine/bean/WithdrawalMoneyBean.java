/*
 * Holds one withdrawal amount option: the amount as a string and a label to show with it.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 可提现金额档位实体类
 */
public class WithdrawalMoneyBean {
    private String money;//金额
    private String txt;//标签

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
