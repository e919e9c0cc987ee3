/*
 * Process-wide holder for one BusinessSettleBean, created lazily by a double-checked getInstance.
 * Screens share settlement data by mutating the same bean or replacing it through the setter. The
 * bean starts as an empty instance, so the getter returns null only after null is set.
 */
package com.selrovex.craftsmen.common.manager;

import com.selrovex.craftsmen.mine.bean.BusinessSettleBean;

/**
 * @Description 商家入驻信息管理类
 */
public class BusinessSettleManager {

    private static BusinessSettleManager manager;

    public static BusinessSettleManager getInstance() {
        if (manager == null) {
            synchronized (BusinessSettleManager.class) {
                if (manager == null) {
                    manager = new BusinessSettleManager();
                }
            }
        }
        return manager;
    }

    /**
     * Eagerly created, so callers can fill in fields without a null check.
     */
    private BusinessSettleBean businessSettleBean = new BusinessSettleBean();

    public BusinessSettleBean getBusinessSettleBean() {
        return businessSettleBean;
    }

    public void setBusinessSettleBean(BusinessSettleBean businessSettleBean) {
        this.businessSettleBean = businessSettleBean;
    }
}
