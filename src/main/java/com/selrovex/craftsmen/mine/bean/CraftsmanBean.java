/*
 * Holds one row of the merchant's craftsman list: binding status, user id, avatar, nickname and
 * application time, with plain accessors.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 商家端匠人列表
 */
public class CraftsmanBean {
    /**
     * No initializer and no range check. Java's default 0 is also the pending-review value, so an
     * object whose status was never set reads as awaiting review.
     */
    private int status;//-1未绑定 0待审核 2已绑定
    private String user_id;//匠人用户id
    private String avator;//头像
    private String name;//昵称
    private String create_time;//申请时间

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
