/*
 * Carries the store location picked on a map: store name, full address, latitude and longitude as
 * doubles, and province and city.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 地图上选定的门店地址（ConfirmStoreAddressActivity 经 SyrEvent 19 传回）
 */
public class StoreAddressBean {
    private String storeName;//门店名称
    private String address;//详细地址
    /**
     * Both coordinates default to 0.0 until set. That is a real point, so an unset bean cannot be
     * told apart from one placed at (0, 0) by these fields alone.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private String province;//省
    private String city;//市

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
