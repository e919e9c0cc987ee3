/*
 * Holds one description text field with a plain getter and setter, and nothing else.
 */
package com.selrovex.craftsmen.other.bean;

/**
 * 短信验证码请求失败时的错误信息（Throwable 的 message 为 JSON）
 */
public class MobError {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
