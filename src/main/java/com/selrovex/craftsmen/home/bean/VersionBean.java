/*
 * Holds the app store review flag; HomeFragment treats 0 as review not finished and, together with
 * its device check, switches the craftsman list to review mode.
 */
package com.selrovex.craftsmen.home.bean;

/**
 * App版本信息（GetAppVersion）
 */
public class VersionBean {
    private int is_review_complete;//应用市场审核是否完成

    public int getIs_review_complete() {
        return is_review_complete;
    }

    public void setIs_review_complete(int is_review_complete) {
        this.is_review_complete = is_review_complete;
    }
}
