/*
 * Holds one row of the merchant's order list: order id, product image, buyer, status code with its
 * display text, product name, price and amount paid.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 商家端订单列表
 */
public class MerchantOrderBean {
    private String id;//订单id
    private String img;//商品图片
    private String user_name;//购买人
    /**
     * Java's default 0 lies outside the 1 to 6 codes, so an order whose status was never set
     * matches none of them.
     */
    private int status;//1待使用 2待评价 3已完成 4退款中 5已退款 6退款拒绝
    /**
     * Display text sent alongside the code. Nothing in this class keeps it in step with status.
     */
    private String status_txt;//状态文字
    private String content;//商品名称
    /**
     * Both prices are strings, so they are shown as received and must be parsed before any
     * arithmetic.
     */
    private String discount_price;//商品价格
    private String real_total_price;//实付款

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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

    public String getReal_total_price() {
        return real_total_price;
    }

    public void setReal_total_price(String real_total_price) {
        this.real_total_price = real_total_price;
    }
}
