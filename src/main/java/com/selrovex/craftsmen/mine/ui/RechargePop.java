/*
 * Popup window that asks for a phone number to recharge. The constructor inflates the layout and
 * binds the input and the two click targets. The close icon only dismisses the popup. Confirm
 * first checks the trimmed input and then posts a SyrEvent carrying the number to the default
 * EventBus, so a subscriber somewhere else acts on it.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.base.utils.StringCheck;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class RechargePop extends BasePopupWindow {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    private Context mContext;

    /**
     * The context is stored before the content view is built, because the toasts shown by
     * confirmAction use it.
     */
    public RechargePop(Context context) {
        super(context);
        this.mContext = context;
        setContentView(onCreateContentView());
    }
    public View onCreateContentView() {
        View v = createPopupById(R.layout.pop_recharge);
        ButterKnife.bind(this,v);
        return v;
    }
    /**
     * Returns the same popup without changing anything, so it can be chained.
     */
    public RechargePop setData(){
        return this;
    }
    @OnClick({R.id.close_img, R.id.confirm_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.confirm_ll:
                confirmAction();
                break;
        }
    }

    /**
     * Validation happens in order: an empty trimmed input shows a "please enter the number" toast,
     * and a number rejected by StringCheck.phoneCheck shows a "wrong number" toast. Each failing
     * case returns without posting. A valid number is posted as the event's info, and the popup
     * stays open.
     */
    private void confirmAction() {
        String s = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(s)){
            XToastUtil.makeText(mContext,"请输入充值号码",1500).show();
            return;
        }
        if (!StringCheck.phoneCheck(s)){
            XToastUtil.makeText(mContext,"您输入的号码有误",1500).show();
            return;
        }
        SyrEvent syrEvent = new SyrEvent(36);
        syrEvent.setInfo(s);
        EventBus.getDefault().post(syrEvent);
    }

}
