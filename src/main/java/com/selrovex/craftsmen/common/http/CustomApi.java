package com.selrovex.craftsmen.common.http;

import com.selrovex.craftsmen.common.other.CommonResultsBean;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

public interface CustomApi {

    /**
     * 绑定微信
     *
     * @param code 微信code
     */
    @FormUrlEncoded
    @PUT("/api/user/bind_wx")
    Observable<CommonResultsBean> bindWx(@Field("code") String code);

    /**
     * 绑定手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    @FormUrlEncoded
    @PUT("/api/user/bind_phone")
    Observable<CommonResultsBean> bindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * 绑定推荐人
     *
     * @param phone 推荐人手机号
     */
    @FormUrlEncoded
    @PUT("/api/user/bind_referrer")
    Observable<CommonResultsBean> bindReferrer(@Field("phone") String phone);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @PUT("/api/user/update_user_info")
    Observable<CommonResultsBean> updateUserInfo(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 更新个人简介
     *
     * @param paramsMap introduce  个人简介
     */
    @FormUrlEncoded
    @PUT("/api/syr/modify_introduce")
    Observable<CommonResultsBean> modifyIntroduce(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 更新特色服务
     *
     * @param paramsMap specialty  特色服务
     */
    @FormUrlEncoded
    @PUT("/api/syr/modify_specialty")
    Observable<CommonResultsBean> modifySpecialty(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 绑定店铺
     *
     * @param paramsMap shop_id  店铺id
     */
    @FormUrlEncoded
    @PUT("/api/syr/bind_shop")
    Observable<CommonResultsBean> bindShop(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 解绑店铺
     *
     * @param paramsMap shop_id  店铺id
     */
    @FormUrlEncoded
    @PUT("/api/syr/unbind_shop")
    Observable<CommonResultsBean> unbindShop(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 添加和编辑商品
     *
     * @param paramsMap product[item[name]]  商品名称
     *                  product[item[volume]]  商品容量
     *                  product[item[price]]  商品价格
     *                  product[item[cost]]  商品成本价格
     *                  product[item[amount]]  商品数量
     *                  product[item[description]]  商品描述
     *                  id  商品id  编辑时需要传值
     *                  shop_id  店铺id
     *                  product[item[xixingmuliang]]  洗型牧亮商品上架占用的数目
     *                  product[item[uselimit]]  洗型牧亮商品单价使用上限
     */
    @FormUrlEncoded
    @POST("/api/shop/add_edit_product")
    Observable<CommonResultsBean> addEditProduct(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 商品上下架
     *
     * @param paramsMap id    商品id
     */
    @FormUrlEncoded
    @PUT("/api/shop/up_or_down")
    Observable<CommonResultsBean> upDownProduct(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 添加店员
     *
     * @param paramsMap shop_id    店铺id
     *                  user[login_name]    商家店员登录用户名
     *                  user[password]    商家店员登录密码
     */
    @FormUrlEncoded
    @PUT("/api/shop/bind_shop_user")
    Observable<CommonResultsBean> bindShopUser(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 移除店员
     *
     * @param paramsMap shop_id    店铺id
     *                  user_id    店员id
     */
    @FormUrlEncoded
    @PUT("/api/shop/unbind_shop_user")
    Observable<CommonResultsBean> unbindShopUser(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 升级为店员
     *
     * @param paramsMap shop_id    店铺id
     *                  user_id    用户id
     */
    @FormUrlEncoded
    @PUT("/api/shop/audit_shop_user")
    Observable<CommonResultsBean> auditShopUser(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 回复评论
     *
     * @param paramsMap comment_id    商家评论的id
     *                  content  用户回复的内容
     */
    @FormUrlEncoded
    @PUT("/api/shop/comment_reply")
    Observable<CommonResultsBean> commentReply(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 商家退款确认/拒绝
     *
     * @param paramsMap id    商品id
     *                  confirm  退款确认状态(0:拒绝 1:同意)
     */
    @FormUrlEncoded
    @PUT("/api/shop/back_money")
    Observable<CommonResultsBean> confirmOrderBack(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 验证码校验
     *
     * @param paramsMap user_id    核销人id
     *                  code  验证码
     */
    @FormUrlEncoded
    @PUT("/api/shop/check_code")
    Observable<CommonResultsBean> checkCode(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 用户招募同城手艺人
     *
     * @param paramsMap phone    手机号
     *                  longitude  经度
     *                  latitude  维度
     *                  level  等级(0 普通用户, 1 商家, 2 手艺人, 3 代理)
     */
    @FormUrlEncoded
    @PUT("/api/user/shop_user_recruit")
    Observable<CommonResultsBean> userRecruit(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 申请退款
     *
     * @param paramsMap order_id    订单id
     *                  describe  描述
     *                  reason  原因
     *                  recommend  类型(0:售后,1:退款)
     */
    @FormUrlEncoded
    @PUT("/api/order/order_back")
    Observable<CommonResultsBean> orderBack(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 商品评论
     *
     * @param paramsMap order_comment[order_id]    订单id
     *                  order_comment[product_id]  商品id
     *                  order_comment[content]  评论内容
     */
    @FormUrlEncoded
    @POST("/api/order/comment")
    Observable<CommonResultsBean> userOrderComment(@FieldMap HashMap<String, String> paramsMap);

    /**
     * 绑定提现账户
     *
     * @param paramsMap settlement_name    账户名
     *                  settlement_info  账号
     *                  settlement_type  类型(0:微信,1:支付宝)
     */
    @FormUrlEncoded
    @PUT("/api/user/shop_settlement")
    Observable<CommonResultsBean> shopSettlement(@FieldMap HashMap<String, String> paramsMap);
}
