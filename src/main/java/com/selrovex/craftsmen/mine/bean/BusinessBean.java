/*
 * Carries a shop's id, name and address, and, for a binding, the bound shop's id and its review
 * state.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 商家信息：GetBindShop 的 list（绑定的商家及审核状态）与 GetShopList 的 datalist 条目
 */
public class BusinessBean {
    private String id;//商家ID
    private String shop_name;//商家名称
    private String address;//商家地址
    private String shop_id;//绑定的商家ID
    /**
     * Defaults to 0 when never set, which on this scale reads as under review rather than as no
     * binding.
     */
    private int shop_audit_status;//绑定审核状态：0审核中，1驳回，2通过

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_audit_status() {
        return shop_audit_status;
    }

    public void setShop_audit_status(int shop_audit_status) {
        this.shop_audit_status = shop_audit_status;
    }
}
