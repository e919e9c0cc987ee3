/*
 * Holds a store's turnover summary: expected and actual takings, number of coupons used, redeemed
 * coupon value and a grand total, each with a plain getter and setter.
 */
package com.selrovex.craftsmen.mine.bean;

public class StoreDataBean {
    /**
     * Amounts are doubles, and nothing here derives total_real_money from the other fields.
     * Display needs rounding, since 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double should_money;//应得营业额
    private double real_money;//实际营业额
    private int tickets;//优惠券使用张数
    private double check_money;//核销券额度
    private double total_real_money;//金额总计

    public double getShould_money() {
        return should_money;
    }

    public void setShould_money(double should_money) {
        this.should_money = should_money;
    }

    public double getReal_money() {
        return real_money;
    }

    public void setReal_money(double real_money) {
        this.real_money = real_money;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public double getCheck_money() {
        return check_money;
    }

    public void setCheck_money(double check_money) {
        this.check_money = check_money;
    }

    public double getTotal_real_money() {
        return total_real_money;
    }

    public void setTotal_real_money(double total_real_money) {
        this.total_real_money = total_real_money;
    }
}
