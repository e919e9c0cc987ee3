/*
 * Holds one entry of a follow list: a craftsman's or shop's user id, avatar and name, plus a
 * follow flag. is_concern defaults to 0 when never set, which on the scale in its comment reads as
 * followed.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 关注列表实体类
 */
public class AttentionBean {
    private int is_concern;//0 已关注 1 未关注
    private String shop_user_id;//手艺人/商家用户id
    private String avator;//头像
    private String name;//昵称

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
