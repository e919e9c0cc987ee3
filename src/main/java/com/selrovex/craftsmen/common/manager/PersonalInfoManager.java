/*
 * Lazily created singleton holding one PersonalInfoBean that every screen reads and updates in
 * place. It can be replaced through the setter. Since the field starts as an empty bean, callers
 * get a usable object before any data is loaded.
 */
package com.selrovex.craftsmen.common.manager;

import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;

/**
 * @Description 个人信息管理类
 */
public class PersonalInfoManager {

    private static PersonalInfoManager manager;

    public static PersonalInfoManager getInstance() {
        if (manager == null) {
            synchronized (PersonalInfoManager.class) {
                if (manager == null) {
                    manager = new PersonalInfoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Non-null from construction; it is null only if a caller sets null.
     */
    private PersonalInfoBean personalInfoBean = new PersonalInfoBean();

    public PersonalInfoBean getPersonalInfoBean() {
        return personalInfoBean;
    }

    public void setPersonalInfoBean(PersonalInfoBean personalInfoBean) {
        this.personalInfoBean = personalInfoBean;
    }
}
