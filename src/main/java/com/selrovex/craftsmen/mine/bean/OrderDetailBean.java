/*
 * Gathers the values describing one order into a flat mutable record: identifiers, quantities,
 * amounts, timestamps, status, refund details, coupon code lists, merchant details and discount
 * data. Each getter and setter returns or stores its value untouched, so none of the
 * status-dependent rules in the field comments is enforced here; code that fills or reads the bean
 * has to apply them. Most amounts are strings, while redpack_money and vip_discount_money are
 * doubles, so callers mixing them must convert the strings first.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.ArrayList;

public class OrderDetailBean {
    private String id;//订单id
    private String trade_no;//交易单号
    /**
     * Unset int fields such as this one read 0, which a caller cannot tell apart from a real zero.
     */
    private int count;//订单数量
    /**
     * Held as text, so arithmetic needs parsing first, and a null value (never set) or an empty
     * one must be handled before parsing or it throws.
     */
    private String total_price;//总价格
    private String main_img;//主页图片  如果为空展示默认图片
    private String content;//商品信息
    private String expired_at;//截止日期
    /**
     * Status is a bare int with no enum or range check: codes outside the listed ones are stored
     * as they are, and a bean never given a status reads 0, the same as the first listed code.
     */
    private int status;//状态 0待支付  1待核销 2已核销 3退款 4已退款 5退款拒绝
    /**
     * Kept apart from status and never derived from it, so the number and the text can disagree if
     * only one of them is set.
     */
    private String status_txt;//状态（三）普通订单： 待支付、待消费、已消费、申请退款、退款拒绝
    /**
     * Timestamps in this class are unparsed strings, so comparing or formatting them is left to
     * callers, and an unset one is null.
     */
    private String pay_time;//支付时间 为空显示未支付
    private String real_total_price;//实际支付价格  status 为 已消费 ，已经退款，退款拒绝，展示真实金额
    private String shop_user_id;//所属人id
    /**
     * Neither this count nor already_use is tied to count or to the sizes of the code lists; each
     * is set on its own, and setting status does not change them.
     */
    private int un_use;//未使用数量
    private int already_use;//已经使用数量 status 为已消费，已经退款，退款拒绝，等于un_use
    //退款信息
    private String payback_time;//申请退款时间
    private String back_reason;//退款原因
    private String real_payback_time;//退款时间  status 为已经退款 ，退款金额已经到账
    private String real_payback_reason;//退款拒绝理由
    private String code_count;//已使用信息
    private String back_money;//商家同意退款给用户多少钱
    private String discount_price;//优惠金额  退款要显示
    //列表内优惠券显示
    private ArrayList<CouponCodeBean> un_use_code;//未使用码
    private ArrayList<CouponCodeBean> use_code;//使用码
    private int back_use;//退款未使用
    private int comment_type;//评论状态

    private String shop_user_name;//商家名称
    private String shop_user_avatar;//商家logo
    private String price;

    private String store_id;//优惠卡id
    /**
     * redpack_money and vip_discount_money are doubles, unlike the string amounts around them, so
     * 0.1 plus 0.2 gives 0.30000000000000004 and sums meant for display need rounding.
     */
    private double redpack_money;//优惠卡返现券
    private String store_user_name;//优惠卡所属商户
    private int concern;//优惠卡关注该商家
    private double vip_discount_money;//优惠券优惠额度
    private String real_back_price;

    private String real_price;//元宝是让支付的人民币

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getReal_total_price() {
        return real_total_price;
    }

    public void setReal_total_price(String real_total_price) {
        this.real_total_price = real_total_price;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public int getUn_use() {
        return un_use;
    }

    public void setUn_use(int un_use) {
        this.un_use = un_use;
    }

    public int getAlready_use() {
        return already_use;
    }

    public void setAlready_use(int already_use) {
        this.already_use = already_use;
    }

    public String getPayback_time() {
        return payback_time;
    }

    public void setPayback_time(String payback_time) {
        this.payback_time = payback_time;
    }

    public String getBack_reason() {
        return back_reason;
    }

    public void setBack_reason(String back_reason) {
        this.back_reason = back_reason;
    }

    public String getReal_payback_time() {
        return real_payback_time;
    }

    public void setReal_payback_time(String real_payback_time) {
        this.real_payback_time = real_payback_time;
    }

    public String getReal_payback_reason() {
        return real_payback_reason;
    }

    public void setReal_payback_reason(String real_payback_reason) {
        this.real_payback_reason = real_payback_reason;
    }

    public String getCode_count() {
        return code_count;
    }

    public void setCode_count(String code_count) {
        this.code_count = code_count;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public ArrayList<CouponCodeBean> getUn_use_code() {
        return un_use_code;
    }

    public void setUn_use_code(ArrayList<CouponCodeBean> un_use_code) {
        this.un_use_code = un_use_code;
    }

    public ArrayList<CouponCodeBean> getUse_code() {
        return use_code;
    }

    public void setUse_code(ArrayList<CouponCodeBean> use_code) {
        this.use_code = use_code;
    }

    public int getBack_use() {
        return back_use;
    }

    public void setBack_use(int back_use) {
        this.back_use = back_use;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getShop_user_name() {
        return shop_user_name;
    }

    public void setShop_user_name(String shop_user_name) {
        this.shop_user_name = shop_user_name;
    }

    public String getShop_user_avatar() {
        return shop_user_avatar;
    }

    public void setShop_user_avatar(String shop_user_avatar) {
        this.shop_user_avatar = shop_user_avatar;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getRedpack_money() {
        return redpack_money;
    }

    public void setRedpack_money(double redpack_money) {
        this.redpack_money = redpack_money;
    }

    public double getVip_discount_money() {
        return vip_discount_money;
    }

    public void setVip_discount_money(double vip_discount_money) {
        this.vip_discount_money = vip_discount_money;
    }

    public String getReal_back_price() {
        return real_back_price;
    }

    public void setReal_back_price(String real_back_price) {
        this.real_back_price = real_back_price;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_user_name() {
        return store_user_name;
    }

    public void setStore_user_name(String store_user_name) {
        this.store_user_name = store_user_name;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }
}
