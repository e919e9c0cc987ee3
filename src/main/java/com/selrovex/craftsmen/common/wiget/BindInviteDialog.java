/*
 * Asks the user for an invite code in a dialog that only its close button can close. Tapping bind
 * with a non-empty code posts a SyrEvent carrying the code on the default EventBus and leaves the
 * dialog open. Closing clears the field, sets is_exist to 1 on the stored PhoneLoginBean and
 * dismisses the dialog. The isShowing checks make repeated show or dismiss calls do nothing.
 */
package com.selrovex.craftsmen.common.wiget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.LoginInfoManager;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.other.bean.PhoneLoginBean;

import org.greenrobot.eventbus.EventBus;

public class BindInviteDialog implements View.OnClickListener{

    private Context mContext;
    private Dialog dialog;
    private LinearLayout closeLl,bindLl;
    private EditText codeEt;
    public BindInviteDialog(Context context){
        this.mContext=context;
        initDialog();
    }

    private void initDialog(){
        dialog=new Dialog(mContext,R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_invite,null);
        closeLl=contentView.findViewById(R.id.close_ll);
        bindLl=contentView.findViewById(R.id.bind_ll);
        codeEt=contentView.findViewById(R.id.code_et);
        dialog.setContentView(contentView);
        // The back key and outside taps are both disabled, so the dialog closes only through
        // dismiss, called from the close button or by a caller.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        closeLl.setOnClickListener(this);
        bindLl.setOnClickListener(this);
    }
    public void show(){
        if(dialog!=null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }
    public void dismiss(){
        if(dialog!=null){
            // The login-bean update happens only while the dialog is showing; calling dismiss on a
            // hidden dialog changes nothing.
            if(dialog.isShowing()){
                codeEt.setText("");
                PhoneLoginBean phoneLoginBean=LoginInfoManager.getInstance().getPhoneLoginBean();
                if(phoneLoginBean!=null){
                    phoneLoginBean.setIs_exist(1);
                    // The changed bean is passed back to setPhoneLoginBean, so the update is
                    // stored through the manager.
                    LoginInfoManager.getInstance().setPhoneLoginBean(phoneLoginBean);
                }
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        switch (viewId){
            case R.id.bind_ll:
                String coder=codeEt.getText().toString();
                // An empty field shows a toast saying the invite code is empty and posts nothing;
                // whitespace-only input counts as non-empty.
                if(TextUtils.isEmpty(coder)){
                    ToastUtil.showToast("邀请码为空");
                    return;
                }
                SyrEvent syrEvent = new SyrEvent(33);
                syrEvent.setInfo(coder);
                EventBus.getDefault().post(syrEvent);
                break;
            case R.id.close_ll:
                dismiss();
                break;
        }
    }
}
