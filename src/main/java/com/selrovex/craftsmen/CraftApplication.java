/*
 * Application subclass that keeps a static reference to itself and initializes the IM UI kit when
 * the process starts.
 */
package com.selrovex.craftsmen;

import android.app.Application;

import com.selrovex.craftsmen.common.other.Constant;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 应用入口：保存全局 Context，初始化各 SDK。
 */
public class CraftApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static CraftApplication instance;

    public static CraftApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 腾讯IM初始化，TUIKit.login 之前必须完成
        TUIKit.init(this, Constant.TENCENTAPPID, null);
    }
}
