/*
 * Popup form that collects consignee, phone and address when a physical item is exchanged.
 * confirmAction checks the three fields in order and stops at the first failure with a toast. On
 * success it posts one SyrEvent with code 37 whose info joins the values with "&&&". In this file
 * only the close icon calls dismiss, so a successful confirm leaves the popup open.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrovex.base.utils.StringCheck;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 兑换实物时填写收货信息：确认后发送 SyrEvent(37)，info 为 收货人&&&手机号&&&地址，弹窗由兑换结果关闭
 */
public class AddressPop extends BasePopupWindow {
    private EditText consigneeEt;
    private EditText phoneEt;
    private EditText addressEt;
    private Context mContext;

    public AddressPop(Context context) {
        super(context);
        this.mContext = context;
        // The content view is set in the constructor, after super, so the EditText fields are
        // bound before any click can reach confirmAction.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View v = createPopupById(R.layout.pop_address);
        consigneeEt = v.findViewById(R.id.consignee_et);
        phoneEt = v.findViewById(R.id.phone_et);
        addressEt = v.findViewById(R.id.address_et);
        v.findViewById(R.id.close_img).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.confirm_ll).setOnClickListener(view -> confirmAction());
        return v;
    }

    /**
     * Takes no data and returns this, so a caller can chain it before showing the popup.
     */
    public AddressPop setData() {
        return this;
    }

    private void confirmAction() {
        // Every value is trimmed, so a field holding only spaces counts as empty.
        String consignee = consigneeEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            XToastUtil.makeText(mContext, "请输入收货人", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            XToastUtil.makeText(mContext, "请输入手机号", 1500).show();
            return;
        }
        // Runs only after the empty check, so an empty phone gets the "enter phone" toast, not
        // "wrong number".
        if (!StringCheck.phoneCheck(phone)) {
            XToastUtil.makeText(mContext, "您输入的号码有误", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            XToastUtil.makeText(mContext, "请输入收货地址", 1500).show();
            return;
        }
        SyrEvent syrEvent = new SyrEvent(37);
        // Nothing is escaped. For example, "A", "B" and "C" become "A&&&B&&&C", and a value that
        // itself contains "&&&" changes how many parts the string splits into.
        syrEvent.setInfo(consignee + "&&&" + phone + "&&&" + address);
        EventBus.getDefault().post(syrEvent);
    }
}
