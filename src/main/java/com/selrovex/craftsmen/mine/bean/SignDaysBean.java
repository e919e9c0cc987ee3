/*
 * Carries the sign-in streak length, today's sign-in state and the list of reward thresholds as
 * three mutable fields with plain accessors; IncomeBean repeats the same three fields.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.ArrayList;

/**
 * 签到返回
 */
public class SignDaysBean {
    private int days;//天数
    private int today_is_sign;//是否签到
    /**
     * Stored and returned by reference, and null until set.
     */
    private ArrayList<Integer> sign_reward_config;//奖励条件

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getToday_is_sign() {
        return today_is_sign;
    }

    public void setToday_is_sign(int today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    public ArrayList<Integer> getSign_reward_config() {
        return sign_reward_config;
    }

    public void setSign_reward_config(ArrayList<Integer> sign_reward_config) {
        this.sign_reward_config = sign_reward_config;
    }
}
