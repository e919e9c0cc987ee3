/*
 * Plain data holder for one customer review in the merchant's review list, with getters and
 * setters only and no validation.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.ArrayList;

/**
 * 商家端评论列表
 */
public class CommentManageBean {
    private String id;//评论id
    private String avator;//评论人头像
    private String name;//评论人昵称
    private String created_at;//评论时间
    private String content;//评论内容
    /**
     * Holds the merchant's reply. The field has no initializer, so a review that was never
     * answered can carry null as well as an empty string, and both mean unanswered.
     */
    private String shop_content;//商家回复，为空表示未回复
    /**
     * Starts as an empty list, so a fresh object reports no images instead of null. setImgs
     * replaces the reference and can put null back.
     */
    private ArrayList<String> imgs = new ArrayList<>();//评论图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * bean.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
