/*
 * Plain data holder for a craftsman's details. It carries profile fields, follow and member flags
 * kept as ints, work images, a member page link, and an optional nested ShopBean with shop info,
 * location and products. Getters and setters store and return fields as they are, with no checks
 * or copies.
 */
package com.selrovex.craftsmen.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手艺人详情（GetShopUserDetail）
 */
public class CraftsmanDetailBean {
    private String user_id;//用户id
    private String user_name;//昵称
    private String avator;//头像
    /**
     * A follower count; as an int it reads 0 when never set.
     */
    private int concern;//关注人数
    /**
     * These flags are ints, not booleans; the inline comments give 1 as the true value.
     */
    private int is_vip;//当前用户是否会员，1是
    private int is_concern;//当前用户是否已关注，1已关注 0未关注
    /**
     * Unlike CommentBean.imgs, this list has no initial value and is null until set.
     */
    private List<String> imgs;//作品图片
    private String vip_platinum_url;//开通会员页
    /**
     * Null when the craftsman has no shop, so callers must check it before reading any shop field.
     */
    private ShopBean shop;//所在店铺，可为空

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getVip_platinum_url() {
        return vip_platinum_url;
    }

    public void setVip_platinum_url(String vip_platinum_url) {
        this.vip_platinum_url = vip_platinum_url;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * 手艺人所在的店铺
     */
    public static class ShopBean {
        /**
         * The shop account's own user id, separate from the craftsman's user_id in the outer
         * class.
         */
        private String user_id;//店铺账号的用户id
        private String shop_user_name;//店铺账号的昵称
        private String shop_name;//店名
        private String address;//门店地址
        /**
         * Expected to be 1 to 5 by the inline comment, but nothing here checks the range.
         */
        private int environment_score;//环境评分1~5
        private String environment_score_txt;//评分说明
        /**
         * turn_img and product have no initial value and stay null until set.
         */
        private List<String> turn_img;//门店轮播图
        private ArrayList<ProductBean> product;//作品/服务
        /**
         * gps_x is longitude and gps_y is latitude, so any call that takes latitude first needs
         * gps_y first.
         */
        private double gps_x;//经度
        private double gps_y;//纬度

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getShop_user_name() {
            return shop_user_name;
        }

        public void setShop_user_name(String shop_user_name) {
            this.shop_user_name = shop_user_name;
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

        public int getEnvironment_score() {
            return environment_score;
        }

        public void setEnvironment_score(int environment_score) {
            this.environment_score = environment_score;
        }

        public String getEnvironment_score_txt() {
            return environment_score_txt;
        }

        public void setEnvironment_score_txt(String environment_score_txt) {
            this.environment_score_txt = environment_score_txt;
        }

        public List<String> getTurn_img() {
            return turn_img;
        }

        public void setTurn_img(List<String> turn_img) {
            this.turn_img = turn_img;
        }

        /**
         * Returns the live ArrayList, so edits by the caller change this bean.
         */
        public ArrayList<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(ArrayList<ProductBean> product) {
            this.product = product;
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
    }
}
