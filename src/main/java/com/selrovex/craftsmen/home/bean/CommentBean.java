/*
 * Plain data holder for one comment: its author, time, text, an optional shop reply and a list of
 * image strings.
 */
package com.selrovex.craftsmen.home.bean;

import java.util.ArrayList;

/**
 * 一条评价（GetProductComment、GetShopUserDetailNew）
 */
public class CommentBean {
    private String user_avator;//评价人头像
    private String name;//评价人昵称
    private String created_at;//评价时间
    private String content;//评价内容
    /**
     * May be null or empty when the shop has not replied, so check it before showing a reply.
     */
    private String shop_content;//商家回复，可为空
    /**
     * Starts empty, but setImgs can store null.
     */
    private ArrayList<String> imgs = new ArrayList<>();//评价图片

    public String getUser_avator() {
        return user_avator;
    }

    public void setUser_avator(String user_avator) {
        this.user_avator = user_avator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShop_content() {
        return shop_content;
    }

    public void setShop_content(String shop_content) {
        this.shop_content = shop_content;
    }

    /**
     * Returns the live list, so changes made by the caller alter this object.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
