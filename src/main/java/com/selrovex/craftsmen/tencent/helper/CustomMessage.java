/*
 * Bean for the content of a custom chat message. It holds a type string plus the card fields and
 * the notification text, each with a getter and a setter that do no checks. A field the content
 * does not carry stays null.
 */
package com.selrovex.craftsmen.tencent.helper;

/**
 * 自定义消息的内容（V2TIMCustomElem 中的 JSON）
 * type 为 "businessCard"（手艺人名片：name、avatarUrl、user_id）或 "notification"（提醒：content）
 */
public class CustomMessage {
    private String type;
    private String name;
    private String avatarUrl;
    /**
     * Unlike the other fields it is spelled with an underscore, and its accessors keep that
     * spelling.
     */
    private String user_id;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
