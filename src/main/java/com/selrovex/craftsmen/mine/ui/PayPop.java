/*
 * Shows a payment password popup: the constructor builds the content view, which binds the views,
 * styles the password field, focuses it and opens the soft keyboard. When the field reports
 * finished text of length six, the text is posted on the default EventBus as a SyrEvent with code
 * 30 and the keyboard is hidden. The close icon hides the keyboard and dismisses the popup, while
 * resetState empties and refocuses the field.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.KeyboardUtil;
import com.selrovex.craftsmen.common.wiget.PayPwdEditText;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PayPop extends BasePopupWindow {

    @BindView(R.id.root_view)
    RelativeLayout linearContent;
    @BindView(R.id.pped_pwd)
    PayPwdEditText ppedPwd;
    private Context mContext;

    public PayPop(Context context) {
        super(context);
        this.mContext = context;
        // Views are bound inside onCreateContentView, so linearContent and ppedPwd stay null until
        // this call returns.
        setContentView(onCreateContentView());
    }


    /**
     * Sets nothing and returns this so calls can be chained.
     */
    public PayPop setData() {

        return this;
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_pay);
        ButterKnife.bind(this, view);
        ppedPwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        //主动调用弹出软键盘
        ppedPwd.setFocus();
        ppedPwd.setFocusable(true);
        ppedPwd.setFocusableInTouchMode(true);
        ppedPwd.showKeyBord(linearContent);
        ppedPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Only a six-character string is posted, and shorter input leaves the keyboard
                // open.
                if (str.length() == 6) {
                    SyrEvent event = new SyrEvent(30);
                    event.setInfo(str);
                    EventBus.getDefault().post(event);
                    KeyboardUtil.hideSoftInput(mContext, linearContent);
                }
            }
        });
        return view;
    }

    @OnClick({R.id.close_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                // The keyboard is hidden before dismissing so it does not stay on screen after the
                // popup closes.
                KeyboardUtil.hideSoftInput(mContext, linearContent);
                dismiss();
                break;
        }
    }

    /**
     * 清空输入框内容
     */
    public void resetState() {
        ppedPwd.clearText();
        ppedPwd.setFocus();
    }
}
