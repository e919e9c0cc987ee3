/*
 * Holds one item of the points shop: id, image, title, coin cost, price and the number already
 * exchanged, with plain accessors.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 积分商城商品实体类
 */
public class IntegralProductBean {
    private String id;//商品id
    private String img_url;//图片
    private String title;//标题
    /**
     * An int count of coins, while price is a string. Only the coin cost can be compared or summed
     * without parsing.
     */
    private int integral;//所需金币
    private String price;//价格
    /**
     * An int defaulting to 0, so an item without this value shows as never exchanged.
     */
    private int exchange_count;//已兑换份数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getExchange_count() {
        return exchange_count;
    }

    public void setExchange_count(int exchange_count) {
        this.exchange_count = exchange_count;
    }
}
