/*
 * Holds the craftsman recruitment record: the option lists the form offers, such as specialties
 * and hobbies, and the values of an application already sent, with its review state. MineFragment
 * parses it from the UserRecruitInfo response and stores it in RecruitInfoManager. It then picks
 * the next screen from status: 0, 1 and 2 open the reviewing, rejected and approved screens, and
 * any other value opens the recruitment form.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.ArrayList;

/**
 * 工匠招募信息（UserRecruitInfo）：招募表单的选项与已提交的申请
 */
public class CraftsmanRecruitBean {
    /**
     * Starts at -1 instead of Java's 0. A bean built without a status therefore counts as not
     * applied and routes to the form in MineFragment; a default of 0 would send it to the
     * reviewing screen.
     */
    private int status = -1;//申请状态：-1未申请，0审核中，1驳回，2通过
    /**
     * Used together with status 1, the rejected state.
     */
    private String reason;//驳回原因
    private String name;//姓名
    /**
     * The default 0 is neither listed value, so 0 means no choice has been made.
     */
    private int sex;//性别(1-男，2-女)
    private String wx_id;//微信号
    private String phone;//手机号
    /**
     * Each SpecialtyBean carries its own is_checked flag, so one list holds both the offered
     * options and the chosen ones. It starts empty rather than null.
     */
    private ArrayList<SpecialtyBean> specialty = new ArrayList<>();//职业选项
    /**
     * Same layout as specialty: each HobbyBean carries its own is_checked flag, and the list
     * starts empty.
     */
    private ArrayList<HobbyBean> hobby = new ArrayList<>();//兴趣爱好选项
    private String constellation;//星座
    private String desc;//简介
    private String avator;//头像
    /**
     * Starts empty. The getter hands out the live list, so adding photos through it changes this
     * bean.
     */
    private ArrayList<String> imgs = new ArrayList<>();//相册
    private String identity_card_front;//身份证国徽面
    private String identity_card_back;//身份证人像面
    private String shop_name;//单位名称
    private String shop_address;//单位地址
    /**
     * Coordinates are kept as strings here, while StoreAddressBean holds doubles. Copying a picked
     * address across needs a conversion, with gps_x taking the latitude and gps_y the longitude.
     */
    private String gps_x;//单位纬度
    private String gps_y;//单位经度
    private String shop_province;//单位所在省
    private String shop_city;//单位所在市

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the live list, so toggling is_checked on an item marks the selection in this bean
     * directly.
     */
    public ArrayList<SpecialtyBean> getSpecialty() {
        return specialty;
    }

    public void setSpecialty(ArrayList<SpecialtyBean> specialty) {
        this.specialty = specialty;
    }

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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getGps_x() {
        return gps_x;
    }

    public void setGps_x(String gps_x) {
        this.gps_x = gps_x;
    }

    public String getGps_y() {
        return gps_y;
    }

    public void setGps_y(String gps_y) {
        this.gps_y = gps_y;
    }

    public String getShop_province() {
        return shop_province;
    }

    public void setShop_province(String shop_province) {
        this.shop_province = shop_province;
    }

    public String getShop_city() {
        return shop_city;
    }

    public void setShop_city(String shop_city) {
        this.shop_city = shop_city;
    }
}
