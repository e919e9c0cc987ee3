/*
 * Represents one product or service: name, list and sale prices, main image, shelf status, stock,
 * category, booking and usage notes, and detail images. It implements Serializable so a whole
 * instance can go into an Intent extra and be rebuilt on the receiving screen; that works because
 * each field is a String, an int or an ArrayList of Strings, all serializable types.
 */
package com.selrovex.craftsmen.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作品/服务（店铺详情的product、GetProductList），编辑时经Intent传递
 */
public class ProductBean implements Serializable {
    private String id;//作品id
    private String content;//名称
    /**
     * Prices are Strings, not numbers, so the source's formatting is shown unchanged and no
     * rounding happens here; parse them before doing arithmetic.
     */
    private String price;//原价
    private String discount_price;//售价
    private String main_img;//主图
    /**
     * 1 is on the shelf and 0 off; an unset instance reads 0, so it counts as off.
     */
    private int status;//1上架 0下架
    private int count;//库存
    private String cate_id;//分类id
    private String cate_name;//分类名称
    private String appoint_info;//预约信息
    private String use_time;//使用时间
    private String rule_warn;//规则提醒
    /**
     * Declared as ArrayList rather than List so the field's own type is Serializable; setDesc
     * stores the given list reference without copying.
     */
    private ArrayList<String> desc;//详情图片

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

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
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

    public ArrayList<String> getDesc() {
        return desc;
    }

    public void setDesc(ArrayList<String> desc) {
        this.desc = desc;
    }
}
