/*
 * Holds shared settings and keys: server address, app ids, names for token, sign and timestamp
 * values, the SharedPreferences file name and its entry keys, and message keys.
 */
package com.selrovex.craftsmen.common.other;

/**
 * 功能：常量类
 */
public class Constant {
    /**
     * 请求地址
     */
    public static String DOMAIN = "app.example";
    /**
     * Built once when the class is initialized, so reassigning DOMAIN later leaves BASE_URL
     * unchanged.
     */
    public static String BASE_URL = "https://" + DOMAIN;

    /**
     * 腾讯appId
     */
    public static int TENCENTAPPID = 0;

    /**
     * 微信appId
     */
    public static String WXAPPID = "YOUR_WX_APP_ID";

    /**
     * 请求签名验证
     */
    public static String SIGN_STRING = "YOUR_SIGN_SECRET";

    /**
     * 版本号
     */
    public static int NOW_VERSION = 22;

    /**
     * 密钥标识
     */
    public static String TOKEN = "CraftToken";

    /**
     * SIGN标识
     */
    public static String SIGN = "sign";

    /**
     * TIMESTAMP标识
     */
    public static String TIMESTAMP = "timestamp";

    /**
     * 配置文件标识
     */
    public static String PREFERENCES = "craft_preferences";

    /**
     * 是否第一次启动App标识
     */
    public static String IS_FIRST = "is_first";

    /**
     * 是否设置过支付密码
     */
    public static String SET_PAY_PASSWORD = "set_pay_password";

    /**
     * 登录手机号
     */
    public static String LOGIN_PHONE = "login_phone";

    /**
     * 是否第一次邀请码
     */
    public static String IS_BIND_REFERRER_FIRST = "is_bind_referrer_first";

    /**
     * 文件夹
     */
    public static String IMG_DIR = "/CraftPictures";

    /**
     * 消息通知相关
     */
    public static final String LOGOUT = "logout";//退出登录
    /**
     * Like LOGOUT, these keys are final compile-time constants whose values are copied into the
     * code using them, whereas the non-final fields above can be reassigned at runtime.
     */
    public static final String CHAT_INFO = "chatInfo";//聊天内容
    public static final String IS_SEND_CARD = "is_send_card";//是否发送名片
    public static final String USERINFO = "userInfo";//用户
    public static final String USER_NAME = "user_name";//用户名
    public static final String USER_ID = "user_id";//用户Id
    public static final String USER_AVATAR = "user_avatar";//用户头像
    public static final String USER_CONCERN = "user_concern";//用户关注
}
