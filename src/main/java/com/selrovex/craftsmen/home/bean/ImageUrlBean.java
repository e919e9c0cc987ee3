/*
 * Groups a text, a nine-grid span type and a list of image URLs. The constructor sets all three
 * once; there are no setters, and getImgUrlList returns the stored list itself.
 */
package com.selrovex.craftsmen.home.bean;

import java.util.List;

/**
 * 九宫格的一组图片（NineGridImageAdapter）
 */
public class ImageUrlBean {
    private String content;//文字
    private int mSpanType;//NineGridImageView的排列方式
    private List<String> imgUrlList;//图片地址

    public ImageUrlBean(String content, int spanType, List<String> imgUrlList) {
        this.content = content;
        this.mSpanType = spanType;
        this.imgUrlList = imgUrlList;
    }

    public int getmSpanType() {
        return mSpanType;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }
}
