/*
 * Single process-wide holder for the PhoneLoginBean, built lazily by getInstance. Unlike the other
 * managers, no bean is created up front, so getPhoneLoginBean returns null until setPhoneLoginBean
 * has been called.
 */
package com.selrovex.craftsmen.common.manager;

import com.selrovex.craftsmen.other.bean.PhoneLoginBean;

/**
 * @Description 登录信息管理类
 */
public class LoginInfoManager {

    private static LoginInfoManager manager;

    public static LoginInfoManager getInstance() {
        if (manager == null) {
            synchronized (LoginInfoManager.class) {
                if (manager == null) {
                    manager = new LoginInfoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Left null until set; callers must check before use.
     */
    private PhoneLoginBean phoneLoginBean;

    public PhoneLoginBean getPhoneLoginBean() {
        return phoneLoginBean;
    }

    public void setPhoneLoginBean(PhoneLoginBean phoneLoginBean) {
        this.phoneLoginBean = phoneLoginBean;
    }
}
