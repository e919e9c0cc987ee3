/*
 * Holds the order id and the Alipay order string for a submitted order; content is kept as an
 * opaque string and not parsed here.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 支付宝下单结果（SubmitOrder pay_status 2）
 */
public class PayResultBean {
    private String order_id;//订单id
    private String content;//支付宝订单信息（payV2的orderInfo）

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
