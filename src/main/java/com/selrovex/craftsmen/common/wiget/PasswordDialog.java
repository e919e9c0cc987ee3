/*
 * Reuses its parent dialog as it is, changing only the value returned by finishEventCode to 30.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;

/**
 * 类的介绍：支付密码弹框（余额支付），与网页的支付密码弹框相同，输满6位发出SyrEvent(30)，info为密码
 */
public class PasswordDialog extends WebPasswordDialog {

    public PasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected int finishEventCode() {
        return 30;
    }
}
