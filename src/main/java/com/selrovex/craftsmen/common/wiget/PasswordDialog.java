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
 * 类的介绍：支付密码弹框（余额支付），输满6位发出SyrEvent(30)，info为密码
 */
public class PasswordDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;

    private LinearLayout closeLl;
    private PayPwdEditText payPwdEditText;
    private RelativeLayout rootView;

    public PasswordDialog(Context context) {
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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        rootView = view.findViewById(R.id.root_view);
        closeLl = view.findViewById(R.id.close_ll);
        payPwdEditText = view.findViewById(R.id.pped_pwd);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                if (str.length() == 6) {
                    SyrEvent syrEvent = new SyrEvent(30);
                    syrEvent.setInfo(str);
                    EventBus.getDefault().post(syrEvent);
                    KeyboardUtil.hideSoftInput(mContext, rootView);
                }
            }
        });
    }
    //弹出键盘
    public void showKeyboard() {
        payPwdEditText.setFocus2();
    }


    private void initClick() {
        closeLl.setOnClickListener(this);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            payPwdEditText.clearText();
            dialog.dismiss();
        }
    }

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
