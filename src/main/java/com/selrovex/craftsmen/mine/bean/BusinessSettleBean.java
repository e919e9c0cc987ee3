/*
 * Describes a shop's settlement application: its review status and rejection reason, the shop's
 * name, address and coordinates, and the string values stored for the business licence and both
 * sides of the identity card.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 商家入驻信息（BusinessSettlementInfo）
 */
public class BusinessSettleBean {
    /**
     * Starts at -1 so an object that is never given a status reads as not applied; the int default
     * of 0 would read as under review.
     */
    private int status = -1;//申请状态：-1未申请，0审核中，1驳回，2通过
    /**
     * Meaningful only when status is 1, the rejected state.
     */
    private String reason;//驳回原因
    private String shop_name;//店铺名称
    private String address;//店铺地址
    /**
     * Both coordinates default to 0.0 when unset, which cannot be told apart here from a real zero
     * coordinate.
     */
    private double gps_x;//纬度
    private double gps_y;//经度
    private String business_license;//营业执照
    private String identity_card_front;//身份证国徽面
    private String identity_card_back;//身份证人像面

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getGps_x() {
        return gps_x;
    }

    public void setGps_x(double gps_x) {
        this.gps_x = gps_x;
    }

    public double getGps_y() {
        return gps_y;
    }

    public void setGps_y(double gps_y) {
        this.gps_y = gps_y;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getIdentity_card_front() {
        return identity_card_front;
    }

    public void setIdentity_card_front(String identity_card_front) {
        this.identity_card_front = identity_card_front;
    }

    public String getIdentity_card_back() {
        return identity_card_back;
    }

    public void setIdentity_card_back(String identity_card_back) {
        this.identity_card_back = identity_card_back;
    }
}
