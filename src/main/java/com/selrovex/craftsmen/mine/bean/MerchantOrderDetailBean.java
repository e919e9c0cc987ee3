/*
 * Holds the detail of one order on the merchant side: status, product, payment data and refund
 * data. The refund fields describe a refund request and, for status 6, the reason it was refused.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 商家端订单详情
 */
public class MerchantOrderDetailBean {
    /**
     * Java's default 0 is outside the 1 to 6 codes, so an unset detail matches none of them.
     */
    private int status;//1待使用 2待评价 3已完成 4退款中 5已退款 6退款拒绝
    private String status_txt;//状态文字
    private String main_img;//商品图片
    private String content;//商品名称
    private String discount_price;//商品价格
    private String trade_no;//交易单号
    private String pay_time;//支付时间
    /**
     * An int, while every price field is a string. The relation between count, price and total is
     * not computed or checked here.
     */
    private int count;//购买数量
    /**
     * total_price and real_total_price are separate strings. Any difference between them comes
     * from the data, not from this class.
     */
    private String total_price;//订单总价
    private String real_total_price;//实付款
    /**
     * payback_time, back_reason and back_money belong to a refund request. Nothing in this class
     * clears them when the status is not a refund one.
     */
    private String payback_time;//申请退款时间
    private String back_reason;//退款原因
    /**
     * Holds the refusal reason; it goes with status 6.
     */
    private String real_payback_reason;//退款拒绝理由
    private String back_money;//退款金额

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getReal_total_price() {
        return real_total_price;
    }

    public void setReal_total_price(String real_total_price) {
        this.real_total_price = real_total_price;
    }

    public String getPayback_time() {
        return payback_time;
    }

    public void setPayback_time(String payback_time) {
        this.payback_time = payback_time;
    }

    public String getBack_reason() {
        return back_reason;
    }

    public void setBack_reason(String back_reason) {
        this.back_reason = back_reason;
    }

    public String getReal_payback_reason() {
        return real_payback_reason;
    }

    public void setReal_payback_reason(String real_payback_reason) {
        this.real_payback_reason = real_payback_reason;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }
}
