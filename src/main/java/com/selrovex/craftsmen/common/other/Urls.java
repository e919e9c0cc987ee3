/*
 * Holds server endpoint paths as mutable static strings, so any class can reassign one at runtime.
 * Each path starts with a slash while Constant.BASE_URL ends at the host, so joining the two gives
 * exactly one separator. Paths that end in a slash take further text appended as a following path
 * segment.
 */
package com.selrovex.craftsmen.common.other;

/**
 * 功能：请求地址类
 */

public class Urls {
    public static String Login = "/api/login";//登陆

    public static String GetProtocolUrls = "/api/get_register_protocol";//获取注册协议


    //App
    public static String GetAppVersion = "/api/get_app_version";//获取App版本

    //首页
    public static String IndexBanner = "/api/index/banner";//首页轮播图

    /**
     * IndexCate and the home-page paths after it share the /api/index prefix.
     */
    public static String IndexCate = "/api/index/cate";//首页模块

    public static String IndexSearch = "/api/index/search";//首页搜索

    public static String CateList = "/api/index/get_cate_list";//数据分类接口

    public static String GetCateHot = "/api/index/get_cate_hot";//获取分类下的热门

    /**
     * Ends with a slash like GetShopUserDetailNew, so appended text forms the next path segment.
     */
    public static String GetShopUserDetail = "/api/index/shop_user_detail/";//用户详情接口

    public static String GetShopUserDetailNew = "/api/index/shop_user_detail_new/";//用户详情接口

    public static String FollowShopUser = "/api/index/concern_shop_user";//关注用户

    public static String ChatConditionJudge = "/api/index/chat_condition_judge";//判断是否可以发送消息

    public static String ChatSendSysNews = "/api/index/chat_send_system_news";//用户发送系统消息

    //用户页接口 /api/user
    public static String PersonalInfo = "/api/user";//用户页接口

    public static String DeleteUser = "/api/user/delete_user";//删除用户接口

    /**
     * Sits directly under /api rather than /api/user, unlike the other endpoints grouped here.
     */
    public static String Logout = "/api/logout";//Logout

    public static String GetUserInfo = "/api/user/get_user_info";//获取用户信息（单独展示用）

    public static String GetTencentSign = "/api/user/get_tencent_sign";//获取腾讯云usersign

    public static String SetPassword = "/api/user/set_pass";//设置密码

    public static String UserOrderList = "/api/order/user_order_list";//获取订单列表

    public static String MerchantOrderList = "/api/order/shop_order_list";//获取商家管理订单列表

    /**
     * Lives under /api/product, not /api/order like the two order lists above it.
     */
    public static String GetProductOrder = "/api/product/product_order";//获取产品订单列表

    /**
     * This and MerchantOrderDetail end with a slash, so the appended text becomes the last
     * segment.
     */
    public static String UserOrderDetail = "/api/order/order_detail/";//获取订单详情

    public static String MerchantOrderDetail = "/api/order/shop_order_detail/";//获取商家管理订单详情

    public static String MerchantUserList = "/api/shop/get_shop_user_list";//获取商家管理用户列表

    public static String MerchantStoreData = "/api/shop/shop_data";//获取商家管理店铺数据

    public static String ShopCardBalance = "/api/shop/shop_card_balance";//查询会员卡余额

    public static String GetIntegralList = "/api/user/get_integral_list";//获取积分记录列表

    public static String ShippingAddressList = "/api/user/get_address_list";//获取收货地址列表

    public static String DailySignIn = "/api/user/daily_sign_in";//每日一签

    /**
     * Order submission uses the bare index route of /api/order.
     */
    public static String SubmitOrder = "/api/order/index";//提交订单

    public static String GetCouponCodeList = "/api/order/code_list";//获取优码列表

    public static String UserOrderComment = "/api/order/comment";//发布评价

    /**
     * Same path string as GetIntegralList, so both names reach one endpoint.
     */
    public static String IntegralList = "/api/user/get_integral_list";//积分列表

    public static String GetSharePic = "/api/user/get_share_pic";//获取分享图

    public static String GetIntegralShopProduct = "/api/user/get_integral_shop_product";//获取积分商城商品

    public static String GetIntegralProductDetail = "/api/user/integral_product_detail";//获取积分商城商品详情

    public static String IntegralExchange = "/api/user/integral_exchange";//积分兑换

    public static String BusinessSettlementInfo = "/api/user/get_shop_settlement_info";//商家入驻信息

    public static String GetCommentList = "/api/shop/get_comment_list";//用户评价信息

    public static String IsBindWx = "/api/user/is_bind_wx";//当前用户是否绑定微信

    public static String BindWx = "/api/user/bind_wx";//绑定微信

    /**
     * GetMyIncome, WithdrawalMoney and GetWithdrawalMoney are three separate paths: the withdrawal
     * page data, the withdrawal itself and the withdrawable amount, per their comments.
     */
    public static String GetMyIncome = "/api/user/user_withdrawal";//获取提现页

    public static String WithdrawalMoney = "/api/user/withdrawal";//提现

    public static String UserRecruitInfo = "/api/user/get_shop_user_recruit_info";//用户招聘信息

    //工匠页接口
    public static String GetShopList = "/api/syr/get_shop_list";//获取商户列表

    /**
     * Under /api/user although grouped with the /api/syr endpoints.
     */
    public static String FaceRecognition = "/api/user/face_recognition";//人脸识别

    public static String GetSpecialty = "/api/syr/get_specialty";//获取擅长技能接口

    public static String ModifySpecialty = "/api/syr/modify_specialty";//修改擅长技能接口

    public static String GetProductList = "/api/shop/get_product_list";//获取商户作品集

    public static String GetProductDetail = "/api/product/product_detail/";//获取作品/服务详情

    /**
     * Shares its last segment with GetProductDetail but sits under /api/shop; both end with a
     * slash.
     */
    public static String GetProductDetail2 = "/api/shop/product_detail/";//获取作品/服务详情

    public static String GetProductComment = "/api/product/product_comment";//获取作品/服务评价

    public static String CraftsmanIntroduce = "/api/syr/get_my_introduce";//获取自我介绍页

    public static String AdviceFeedback = "/api/user/advice";//意见反馈

    public static String GetWithdrawalMoney = "/api/user/get_withdrawal_money";//获取可提现金额

    public static String GetBindShop = "/api/syr/get_bind_shop";//获取绑定商户
    //关注列表
    public static String ConcernList = "/api/user/get_concern_list";//获取关注列表

    /**
     * Ends with a slash, so the appended text becomes the final path segment.
     */
    public static String DeleteOrder = "/api/order/delete_order/";//删除订单
}
