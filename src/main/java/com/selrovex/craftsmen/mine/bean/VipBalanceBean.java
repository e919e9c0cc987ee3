/*
 * Holds one line of the membership card balance history: note, time and amount, all as strings.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 会员卡余额明细实体类
 */
public class VipBalanceBean {
    private String msg;//说明
    private String created_at;//时间
    /**
     * Kept as text, so any sign or decimals are shown as received and no sum is computed here.
     */
    private String money;//金额

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
