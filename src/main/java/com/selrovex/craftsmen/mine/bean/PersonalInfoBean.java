/*
 * Holds one user's profile as a single flat record: identity and contact data, location, balances
 * and points, referral fields, VIP settings and web page addresses, shop and agent flags, and
 * review results. All fields are private and are read or written only through matching getters and
 * setters that do no checking or conversion. Flags are ints, not booleans, so a field that was
 * never set reads 0, and for the two review fields marked in the comments 0 is also the success
 * value, so callers cannot treat 0 as unknown.
 */
package com.selrovex.craftsmen.mine.bean;

import java.util.List;

public class PersonalInfoBean {
    /**
     * The status code sits next to the profile data and is not checked here, so a bean carrying an
     * error code still holds whatever other fields were filled.
     */
    private int code;//状态码
    private String id;
    private String name;
    private String phone;
    private String avator;
    private int concern;
    private String openid;
    /**
     * Coordinates are strings, so numeric use needs parsing and must handle null when they were
     * never set.
     */
    private String gps_x;
    private String gps_y;
    /**
     * The balance is text while integral is an int, so the two cannot be combined without
     * converting money first, and parsing a null or empty value throws.
     */
    private String money;
    private int collect;
    private int type;
    private String form;//用户类型
    private String hobby;//兴趣爱好
    private String desc;
    private String city;
    private String cate_id;
    private int integral;
    private String created_at;
    private String constellation;
    private String tencent_sign;//签名
    /**
     * The list is stored and returned by reference, so a caller changing the returned list changes
     * this bean; it stays null until set.
     */
    private List<String> imgs;
    private String agent_id;
    /**
     * Nothing here limits this flag to 0 or 1, and an unset bean reads 0.
     */
    private int is_vip;
    private String one_from;
    private String updated_at;
    private String unionid;
    private String two_from;
    private String three_from;
    private int apply_syr_shop_status;
    private int is_shop_bind_wx;//判断是否绑定微信商家
    /**
     * Only 1 is given a meaning; any other value, including the default 0, is stored unchanged.
     */
    private int is_region_agent;//1 表示区域 代理商
    private String vip_url;//vip背景
    private int is_shop_user;
    private int is_shop;
    /**
     * Each of these three int fields has a matching address string further down, such as
     * vip_save_money_url for vip_save_money. The int and its address are set separately, so one
     * can be present without the other.
     */
    private int vip_save_money;//vip省钱服务网页
    private int vip_privilege;//尊享优惠网页
    private int vip_platinum;//尊享金卡网页
    private int is_sign_shop;//判断该商户是否签约商户 1 签约
    private String vip_platinum_url;
    private String vip_save_money_url;
    private String vip_privilege_url;
    private String add_product_help_url;//添加商品web
    /**
     * An unset count reads 0 just like a real count of zero.
     */
    private int order_count;
    /**
     * An int, not text: the comment gives meanings only to values below 0 and above 0, so 0, which
     * is also what an unset bean reads, matches neither case.
     */
    private int password;//小于0无余额支付 大于0 有余额支付
    /**
     * The discount is held as text, so a caller must parse it before applying it; whether it is a
     * fraction or a percentage is not fixed by this class.
     */
    private String vip_percent;//vip折扣
    /**
     * As with is_shop_user_check below, 0 means success and any other value failure, so an
     * instance never given this field reads as a successful review.
     */
    private int is_shop_check;//审核字段专用 0 审核成功 其他 失败
    private int is_shop_user_check;//审核字段专用 0 审核成功 其他 失败
    private int is_bind_referrer;//是否绑定邀请人 1 已经绑定
    /**
     * Kept as an unparsed string like created_at and updated_at, so any date comparison means
     * parsing by the caller, and an unset value is null.
     */
    private String vip_platinum_end_time;//vip金卡子卡到期时间

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getOne_from() {
        return one_from;
    }

    public void setOne_from(String one_from) {
        this.one_from = one_from;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getTwo_from() {
        return two_from;
    }

    public void setTwo_from(String two_from) {
        this.two_from = two_from;
    }

    public String getThree_from() {
        return three_from;
    }

    public void setThree_from(String three_from) {
        this.three_from = three_from;
    }

    public int getApply_syr_shop_status() {
        return apply_syr_shop_status;
    }

    public void setApply_syr_shop_status(int apply_syr_shop_status) {
        this.apply_syr_shop_status = apply_syr_shop_status;
    }

    public int getIs_shop_bind_wx() {
        return is_shop_bind_wx;
    }

    public void setIs_shop_bind_wx(int is_shop_bind_wx) {
        this.is_shop_bind_wx = is_shop_bind_wx;
    }

    public int getIs_region_agent() {
        return is_region_agent;
    }

    public void setIs_region_agent(int is_region_agent) {
        this.is_region_agent = is_region_agent;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public String getTencent_sign() {
        return tencent_sign;
    }

    public void setTencent_sign(String tencent_sign) {
        this.tencent_sign = tencent_sign;
    }

    public int getIs_shop_user() {
        return is_shop_user;
    }

    public void setIs_shop_user(int is_shop_user) {
        this.is_shop_user = is_shop_user;
    }

    public int getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(int is_shop) {
        this.is_shop = is_shop;
    }

    public int getVip_save_money() {
        return vip_save_money;
    }

    public void setVip_save_money(int vip_save_money) {
        this.vip_save_money = vip_save_money;
    }

    public int getVip_privilege() {
        return vip_privilege;
    }

    public void setVip_privilege(int vip_privilege) {
        this.vip_privilege = vip_privilege;
    }

    public int getVip_platinum() {
        return vip_platinum;
    }

    public void setVip_platinum(int vip_platinum) {
        this.vip_platinum = vip_platinum;
    }

    public int getIs_sign_shop() {
        return is_sign_shop;
    }

    public void setIs_sign_shop(int is_sign_shop) {
        this.is_sign_shop = is_sign_shop;
    }

    public String getVip_platinum_url() {
        return vip_platinum_url;
    }

    public void setVip_platinum_url(String vip_platinum_url) {
        this.vip_platinum_url = vip_platinum_url;
    }

    public String getVip_save_money_url() {
        return vip_save_money_url;
    }

    public void setVip_save_money_url(String vip_save_money_url) {
        this.vip_save_money_url = vip_save_money_url;
    }

    public String getVip_privilege_url() {
        return vip_privilege_url;
    }

    public void setVip_privilege_url(String vip_privilege_url) {
        this.vip_privilege_url = vip_privilege_url;
    }

    public String getAdd_product_help_url() {
        return add_product_help_url;
    }

    public void setAdd_product_help_url(String add_product_help_url) {
        this.add_product_help_url = add_product_help_url;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public String getVip_percent() {
        return vip_percent;
    }

    public void setVip_percent(String vip_percent) {
        this.vip_percent = vip_percent;
    }

    public int getIs_shop_check() {
        return is_shop_check;
    }

    public void setIs_shop_check(int is_shop_check) {
        this.is_shop_check = is_shop_check;
    }

    public int getIs_shop_user_check() {
        return is_shop_user_check;
    }

    public void setIs_shop_user_check(int is_shop_user_check) {
        this.is_shop_user_check = is_shop_user_check;
    }

    public int getIs_bind_referrer() {
        return is_bind_referrer;
    }

    public void setIs_bind_referrer(int is_bind_referrer) {
        this.is_bind_referrer = is_bind_referrer;
    }

    public String getVip_platinum_end_time() {
        return vip_platinum_end_time;
    }

    public void setVip_platinum_end_time(String vip_platinum_end_time) {
        this.vip_platinum_end_time = vip_platinum_end_time;
    }
}
