/*
 * Holds only the order id returned for an order paid from balance, with a plain getter and setter.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 余额支付下单结果（SubmitOrder pay_status 4）
 */
public class OrderPayBean {
    private String order_id;//订单id

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
