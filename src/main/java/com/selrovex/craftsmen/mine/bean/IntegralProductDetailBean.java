/*
 * Describes one item that can be redeemed with points: its identity, title, image addresses, point
 * cost, price, redemption count and kind, as mutable fields with plain accessors. Nothing here
 * checks that type or integral lie in any range, so code reading the bean must handle unexpected
 * values itself.
 */
package com.selrovex.craftsmen.mine.bean;

public class IntegralProductDetailBean {
    private String id;
    private String title;
    private String main_img;
    private String detail_img;
    private int integral;//值为0显示零积分兑换
    /**
     * Price is a double while points are an int, so a price such as 0.1 is held as the nearest
     * binary fraction and may need rounding before display.
     */
    private double price;
    private int exchange_count;
    private String img_url;
    private int type;//0 商品 1优惠券

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getExchange_count() {
        return exchange_count;
    }

    public void setExchange_count(int exchange_count) {
        this.exchange_count = exchange_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
