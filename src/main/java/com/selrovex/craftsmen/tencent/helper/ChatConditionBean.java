/*
 * Plain holder for three int flags and a URL string, each exposed through a getter and setter with
 * no checks or conversion.
 */
package com.selrovex.craftsmen.tencent.helper;

public class ChatConditionBean {
    /**
     * The flags are ints rather than booleans, so any numeric value can be stored and read back
     * unchanged.
     */
    private int is_vip;
    private int is_over_quota;
    private int is_occupy_quota;
    private String vip_url;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_over_quota() {
        return is_over_quota;
    }

    public void setIs_over_quota(int is_over_quota) {
        this.is_over_quota = is_over_quota;
    }

    public int getIs_occupy_quota() {
        return is_occupy_quota;
    }

    public void setIs_occupy_quota(int is_occupy_quota) {
        this.is_occupy_quota = is_occupy_quota;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }
}
