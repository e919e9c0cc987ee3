/*
 * Keeps a user's points, cash balance, sign-in state, monthly and sign-in amounts, streak length
 * and reward settings as one mutable record. Each field is read and written only through its own
 * getter and setter, with no checks or conversion.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.ArrayList;

/**
 * 明细
 */
public class IncomeBean {
    private int integral;//积分
    /**
     * cash is a double while money and sign_money are strings, so combining them means parsing the
     * strings first, and parsing a null or empty one throws.
     */
    private double cash;//账户
    private int today_is_sign;//1已签 0 未签
    private String money;//本月领取
    private String sign_money;//签到金额
    private int days;//连续签到天数
    /**
     * The list is stored and returned by reference, so a caller's edits to it show up in this
     * bean, and it is null until set.
     */
    private ArrayList<Integer> sign_reward_config;//连续签到奖励
    private int integral_multiple;//积分倍数


    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public int getToday_is_sign() {
        return today_is_sign;
    }

    public void setToday_is_sign(int today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSign_money() {
        return sign_money;
    }

    public void setSign_money(String sign_money) {
        this.sign_money = sign_money;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public ArrayList<Integer> getSign_reward_config() {
        return sign_reward_config;
    }

    public void setSign_reward_config(ArrayList<Integer> sign_reward_config) {
        this.sign_reward_config = sign_reward_config;
    }

    public int getIntegral_multiple() {
        return integral_multiple;
    }

    public void setIntegral_multiple(int integral_multiple) {
        this.integral_multiple = integral_multiple;
    }
}
