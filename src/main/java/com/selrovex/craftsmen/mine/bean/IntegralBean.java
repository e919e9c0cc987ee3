/*
 * Holds one line of the income or points history: remark, time, amount of the change and level.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 收益/积分记录实体类
 */
public class IntegralBean {
    private String remark;//说明
    private String create_time;//时间
    /**
     * Kept as text, so no arithmetic is done on the amount here.
     */
    private String integral;//变动数额
    /**
     * Read as three cases: 0 means none, 2 means second level, and every other value, including 1
     * or a negative number, means first level.
     */
    private int grade;//等级 0 无 2 二级 其他 一级

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
