/*
 * Holds one row of the user's own order list: product, status code and text, expiry, count, amount
 * paid, and the avatar and name of the selling merchant.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 我的订单列表项
 */
public class OrderBean {
    private String id;//订单id
    private String img;//商品图片
    private String content;//商品信息
    private String status_txt;//状态文字
    /**
     * Kept as a string, so any comparison with the current date needs parsing outside this class.
     */
    private String expired_at;//有效期至
    /**
     * An int that defaults to 0 when the value is missing.
     */
    private int count;//订单数量
    private String real_total_price;//实付金额
    /**
     * Uses the same 1 to 6 range as the merchant order beans, with the labels given in this
     * field's own comment. Java's default 0 matches none of them.
     */
    private int status;//状态 1待使用 2待评价 3已评价 4退款中 5已退款 6退款被拒
    /**
     * shop_user_avatar and shop_user_name describe the selling side of the order, not the buyer.
     */
    private String shop_user_avatar;//商家头像
    private String shop_user_name;//商家名称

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReal_total_price() {
        return real_total_price;
    }

    public void setReal_total_price(String real_total_price) {
        this.real_total_price = real_total_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShop_user_avatar() {
        return shop_user_avatar;
    }

    public void setShop_user_avatar(String shop_user_avatar) {
        this.shop_user_avatar = shop_user_avatar;
    }

    public String getShop_user_name() {
        return shop_user_name;
    }

    public void setShop_user_name(String shop_user_name) {
        this.shop_user_name = shop_user_name;
    }
}
