/*
 * Holds one status bar style string sent by the web page.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * 网页设置状态栏样式（jsBridge.setAppStatusBar）：black / white
 */
public class ColorBean {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
