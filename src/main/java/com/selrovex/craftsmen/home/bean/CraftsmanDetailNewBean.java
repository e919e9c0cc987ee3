/*
 * Holds a craftsman's profile: id, nickname, shop, avatar, membership flag, contact and personal
 * details, a list of photo URLs and the latest reviews. Each getter and setter reads or writes its
 * field directly, with no checks or conversion, so any value given, null included, is kept as is.
 */
package com.selrovex.craftsmen.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手艺人个人资料（GetShopUserDetailNew）
 */
public class CraftsmanDetailNewBean {
    private String user_id;//用户id
    private String user_name;//昵称
    private String shop_user_name;//所在店铺
    private String avator;//头像
    /**
     * Compared as an int: 1 marks a member, and the default 0 of an unset field reads as not a
     * member.
     */
    private int is_vip;//当前用户是否会员，1是
    private String wx_id;//微信号
    private String hobby;//爱好
    private String constellation;//星座
    private String desc;//个人描述
    /**
     * Starts as an empty list, so a new instance returns a non-null list from getImgs; setImgs
     * stores the caller's list reference itself, so later changes to that list show here.
     */
    private List<String> imgs = new ArrayList<>();//个人图片
    /**
     * Also starts as a new CommentAllBean rather than null, so callers can read it before any
     * setter runs.
     */
    private CommentAllBean comment_all = new CommentAllBean();//最新评价
    private String vip_privilege_url;//会员特权页

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getShop_user_name() {
        return shop_user_name;
    }

    public void setShop_user_name(String shop_user_name) {
        this.shop_user_name = shop_user_name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public CommentAllBean getComment_all() {
        return comment_all;
    }

    public void setComment_all(CommentAllBean comment_all) {
        this.comment_all = comment_all;
    }

    public String getVip_privilege_url() {
        return vip_privilege_url;
    }

    public void setVip_privilege_url(String vip_privilege_url) {
        this.vip_privilege_url = vip_privilege_url;
    }
}
