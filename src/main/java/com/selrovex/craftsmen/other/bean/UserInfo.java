/*
 * Keeps the logged-in user's id, signature and auto-login flag as one JSON string in the app's
 * private SharedPreferences. The static instance holds no state of its own. Each getter loads and
 * parses the stored JSON, and each setter loads it, changes one field and writes the whole object
 * back. Every call therefore reaches storage, and the three values always stay in a single record.
 */
package com.selrovex.craftsmen.other.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.common.other.Constant;

/**
 * 已登录用户（IM 账号、签名、是否自动登录）。保存在配置信息中，App 重启后启动页据此自动登录。
 */
public class UserInfo {

    private static final UserInfo sUserInfo = new UserInfo();

    private String userId;
    private String userSig;
    private boolean autoLogin;

    public static UserInfo getInstance() {
        return sUserInfo;
    }

    public String getUserId() {
        return load().userId;
    }

    public void setUserId(String userId) {
        UserInfo saved = load();
        saved.userId = userId;
        save(saved);
    }

    public void setUserSig(String userSig) {
        UserInfo saved = load();
        saved.userSig = userSig;
        save(saved);
    }

    public boolean isAutoLogin() {
        return load().autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        UserInfo saved = load();
        saved.autoLogin = autoLogin;
        save(saved);
    }

    /**
     * 配置信息中保存的用户（未保存过时为空用户）
     */
    private static UserInfo load() {
        // When nothing is stored, parsing yields null, so a fresh user with null fields and
        // auto-login false is returned instead.
        UserInfo saved = new Gson().fromJson(preferences().getString(Constant.USERINFO, ""), UserInfo.class);
        return saved == null ? new UserInfo() : saved;
    }

    private static void save(UserInfo userInfo) {
        // commit writes synchronously, so the next load already sees the new value.
        preferences().edit().putString(Constant.USERINFO, new Gson().toJson(userInfo)).commit();
    }

    private static SharedPreferences preferences() {
        return CraftApplication.getInstance().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
    }
}
