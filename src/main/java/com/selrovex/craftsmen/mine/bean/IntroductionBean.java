/*
 * Holds a craftsman's editable personal introduction: hobby options with their chosen flags,
 * constellation, description, avatar, album images and a help page link. Its hobby, constellation,
 * desc, avator and imgs fields match those of CraftsmanRecruitBean in name and type.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.ArrayList;

/**
 * 个人简介（CraftsmanIntroduce）
 */
public class IntroductionBean {
    /**
     * Starts empty, and each item carries its own is_checked flag, so the list holds both the
     * options and the current choice.
     */
    private ArrayList<HobbyBean> hobby = new ArrayList<>();//兴趣爱好选项
    private String constellation;//星座
    private String desc;//简介
    private String avator;//头像
    /**
     * Starts empty rather than null. The getter returns the live list, so edits made through it
     * change this bean.
     */
    private ArrayList<String> imgs = new ArrayList<>();//相册
    private String introduce_help_url;//个人简介帮助页

    public ArrayList<HobbyBean> getHobby() {
        return hobby;
    }

    public void setHobby(ArrayList<HobbyBean> hobby) {
        this.hobby = hobby;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getIntroduce_help_url() {
        return introduce_help_url;
    }

    public void setIntroduce_help_url(String introduce_help_url) {
        this.introduce_help_url = introduce_help_url;
    }
}
