/*
 * Shows a modal dialog for entering a six-character payment password and reports the finished
 * entry over the default EventBus. The constructor builds the dialog and wires the close row once,
 * so the dialog and its views are reused across show() and dismiss() calls. Once six characters
 * are typed, the text is posted as an event and the soft keyboard is hidden, but the dialog stays
 * open until a caller dismisses it or resets it for another try.
 */
package com.selrovex.craftsmen.common.wiget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 类的介绍：支付密码弹框
 */
public class WebPasswordDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;

    private LinearLayout closeLl;
    private PayPwdEditText payPwdEditText;
    private RelativeLayout rootView;

    public WebPasswordDialog(Context context) {
        this.mContext = context;
        //创建
        initDialog();
        //控件点击事件
        initClick();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_password, null);
        dialog.setContentView(view);
        // Back presses and outside taps cannot close the dialog; only the close row or a caller's
        // dismiss() does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        rootView = view.findViewById(R.id.root_view);
        closeLl = view.findViewById(R.id.close_ll);
        payPwdEditText = view.findViewById(R.id.pped_pwd);
        // onFinish posts only when the text is exactly 6 characters long, so changing the 6 here
        // needs the same change in that check.
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Any other length is ignored silently and the dialog stays open.
                if (str.length() == 6) {
                    // Subscribers on the default EventBus receive code 32 (finishEventCode) with the
                    // entered text as info.
                    SyrEvent syrEvent = new SyrEvent(finishEventCode());
                    syrEvent.setInfo(str);
                    EventBus.getDefault().post(syrEvent);
                    // The keyboard is hidden but the dialog is not dismissed; the subscriber
                    // decides whether to call dismiss() or resetState().
                    KeyboardUtil.hideSoftInput(mContext, rootView);
                }
            }
        });
    }
    /**
     * 输满密码后发出的事件码
     */
    protected int finishEventCode() {
        return 32;
    }

    //弹出键盘
    public void showKeyboard() {
        payPwdEditText.setFocus2();
    }


    private void initClick() {
        closeLl.setOnClickListener(this);
    }

    public void show() {
        // The guard makes a repeated show() a no-op.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Clearing before closing means the next show() starts with empty cells.
            payPwdEditText.clearText();
            dialog.dismiss();
        }
    }

    /**
     * Clears the entry and refocuses the field without closing, so the user can type again after a
     * rejected password.
     */
    public void resetState() {
        payPwdEditText.clearText();
        payPwdEditText.setFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_ll) {
            //隐藏键盘
            KeyboardUtil.hideSoftInput(mContext, rootView);
            dismiss();
        }
    }
}
