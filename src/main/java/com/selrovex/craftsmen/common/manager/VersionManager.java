/*
 * Lazily created singleton that holds one VersionBean shared across the app and replaceable
 * through the setter. The field starts as an empty bean, so readers get an object, not null,
 * before version data arrives.
 */
package com.selrovex.craftsmen.common.manager;

import com.selrovex.craftsmen.home.bean.VersionBean;

/**
 * @Description 版本信息管理类
 */
public class VersionManager {
    private static VersionManager manager;

    public static VersionManager getInstance() {
        if (manager == null) {
            synchronized (VersionManager.class) {
                if (manager == null) {
                    manager = new VersionManager();
                }
            }
        }
        return manager;
    }

    /**
     * Stays non-null unless setVersionBean is passed null.
     */
    private VersionBean versionBean = new VersionBean();

    public VersionBean getVersionBean() {
        return versionBean;
    }

    public void setVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
    }
}
