/*
 * Process-wide store for one CraftsmanRecruitBean, built lazily with double-checked locking in
 * getInstance. Recruitment screens share the bean by mutating it or replacing it via the setter.
 * It begins as an empty instance, not null.
 */
package com.selrovex.craftsmen.common.manager;

import com.selrovex.craftsmen.mine.bean.CraftsmanRecruitBean;

/**
 * @Description 个人招募信息管理类
 */
public class RecruitInfoManager {

    private static RecruitInfoManager manager;

    public static RecruitInfoManager getInstance() {
        if (manager == null) {
            synchronized (RecruitInfoManager.class) {
                if (manager == null) {
                    manager = new RecruitInfoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Created eagerly, so getRecruitBean returns an object even before any recruit data is set.
     */
    private CraftsmanRecruitBean recruitBean = new CraftsmanRecruitBean();

    public CraftsmanRecruitBean getRecruitBean() {
        return recruitBean;
    }

    public void setRecruitBean(CraftsmanRecruitBean recruitBean) {
        this.recruitBean = recruitBean;
    }
}
