/*
 * Holds an image address string and an int scene value as a mutable pair, each with a plain getter
 * and setter.
 */
package com.selrovex.craftsmen.mine.bean;

public class ImageShareBean {

    private String imgUrl;
    private int scene;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
