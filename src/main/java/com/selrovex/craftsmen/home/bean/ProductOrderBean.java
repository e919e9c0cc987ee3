/*
 * Collects what the order submission screen needs: the product image and name, discount and member
 * prices, stock, an available red packet, and the buyer's membership state and card balance.
 * Amounts here are doubles, unlike the String prices in ProductBean and ProductDetailBean, so they
 * can be used in calculations without parsing.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 提交订单页的商品与会员卡信息（GetProductOrder）
 */
public class ProductOrderBean {
    private String main_img;//商品主图
    private String content;//商品名称
    private double discount_price;//优惠价
    private double vip_price;//会员价
    private int count;//库存
    private double red_pack_money;//红包金额
    /**
     * Pairs with red_pack_money: this id names the red packet and that field holds its amount.
     */
    private String red_pack_id;//红包id
    /**
     * 1 means a membership card is open; an unset field reads 0, which is not open.
     */
    private int is_vip;//是否开通会员卡 1是
    /**
     * Card balance as a double, kept beside is_vip so both can be read from one response.
     */
    private double vip_money;//会员卡余额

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

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getRed_pack_money() {
        return red_pack_money;
    }

    public void setRed_pack_money(double red_pack_money) {
        this.red_pack_money = red_pack_money;
    }

    public String getRed_pack_id() {
        return red_pack_id;
    }

    public void setRed_pack_id(String red_pack_id) {
        this.red_pack_id = red_pack_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public double getVip_money() {
        return vip_money;
    }

    public void setVip_money(double vip_money) {
        this.vip_money = vip_money;
    }
}
