/*
 * Carries one craftsman entry for list screens: id, nickname, avatar, follower count and a label,
 * with plain getters and setters. HomeFragment's grid adapter shows the avatar, concern count and
 * label in each cell and passes user_id to the detail screen when a cell is tapped.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 首页/分类/搜索列表中的手艺人（GetCateHot、CateList、IndexSearch）
 */
public class CraftsmanHomeBean {
    private String user_id;//用户id
    private String user_name;//昵称
    private String avator;//头像
    private int concern;//关注人数
    private String label;//标签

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

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
