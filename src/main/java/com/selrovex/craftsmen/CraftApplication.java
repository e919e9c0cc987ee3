package com.selrovex.craftsmen;

import android.app.Application;

/**
 * 应用入口：保存全局 Context，初始化各 SDK。
 */
public class CraftApplication extends Application {
    private static CraftApplication instance;

    public static CraftApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
