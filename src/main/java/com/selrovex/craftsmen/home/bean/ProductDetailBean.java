/*
 * Holds the detail of one product or service: name, list, discount and member prices, main image,
 * sales count, booking and usage rules, the owning shop's user id and name, and a URL for opening
 * or topping up a membership card. Getters and setters pass values straight through with no
 * checks.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 作品/服务详情（GetProductDetail、GetProductDetail2）
 */
public class ProductDetailBean {
    private String id;//商品id
    private String content;//商品名称
    /**
     * List and discount prices are Strings while vip_price is a double, so code comparing them
     * must parse the Strings first.
     */
    private String price;//原价
    private String discount_price;//优惠价
    /**
     * 0 means no member price is set, and it is also the default of an unset double, so check for
     * 0 before showing it rather than reading it as a free price.
     */
    private double vip_price;//会员价，0为未设置
    private String main_img;//主图
    private int sales;//已售
    private String appoint_info;//预约信息
    private String use_time;//使用时间
    private String rule_warn;//使用规则
    private String shop_user_id;//所属商家用户id
    private String shop_user_name;//所属商家名称
    private String vip_url;//会员卡开通、充值页

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getAppoint_info() {
        return appoint_info;
    }

    public void setAppoint_info(String appoint_info) {
        this.appoint_info = appoint_info;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getRule_warn() {
        return rule_warn;
    }

    public void setRule_warn(String rule_warn) {
        this.rule_warn = rule_warn;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public String getShop_user_name() {
        return shop_user_name;
    }

    public void setShop_user_name(String shop_user_name) {
        this.shop_user_name = shop_user_name;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }
}
