/*
 * Keeps one IntroductionBean for the whole process, reached through a lazily built singleton.
 * Screens that edit the introduction share that bean and can swap it with the setter. It begins as
 * a fresh empty bean rather than null.
 */
package com.selrovex.craftsmen.common.manager;

import com.selrovex.craftsmen.mine.bean.IntroductionBean;

/**
 * @Description 个人介绍信息管理类
 */
public class IntroductionManager {

    private static IntroductionManager manager;

    public static IntroductionManager getInstance() {
        if (manager == null) {
            synchronized (IntroductionManager.class) {
                if (manager == null) {
                    manager = new IntroductionManager();
                }
            }
        }
        return manager;
    }

    /**
     * Starts non-null; it becomes null only if null is passed to setIntroductionBean.
     */
    private IntroductionBean introductionBean = new IntroductionBean();

    public IntroductionBean getIntroductionBean() {
        return introductionBean;
    }

    public void setIntroductionBean(IntroductionBean introductionBean) {
        this.introductionBean = introductionBean;
    }
}
