/*
 * Shows a consent popup. Its text links to the user and privacy agreements, and its agree button
 * only works after a check box is ticked. The constructor inflates and binds the layout through
 * onCreateContentView. A click then either flips the checked state and restyles the agree button,
 * or posts a SyrEvent code through EventBus and dismisses the popup. The two agreement links post
 * codes 11 and 12, agree posts 9 and disagree posts 10.
 */
package com.selrovex.craftsmen.other.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AgreePop extends BasePopupWindow {

    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.agree_ll)
    LinearLayout agreeLl;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.agree_tv)
    TextView agreeTv;

    private Context mContext;

    /**
     * Starts false, so the agree button does nothing until the box has been tapped once.
     */
    private boolean checked = false;

    public AgreePop(Context context) {
        super(context);

        mContext = context;
        // The content view has to be inflated and bound here, because the bound fields are used by
        // every click handler.
        setContentView(onCreateContentView());
    }


    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_login);
        ButterKnife.bind(this,view);

        String agreement = "在你使用预约手艺人APP前，请你认真阅读并了解" +
                "《用户协议》和《隐私协议》，" +
                "勾选并点击同意即表示你已阅读并同意全部条款";
        SpannableStringBuilder style = new SpannableStringBuilder(agreement);
        ClickableSpan span1 = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                EventBus.getDefault().post(new SyrEvent(11));
            }
        };
        ClickableSpan span2 = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                EventBus.getDefault().post(new SyrEvent(12));
            }
        };
        // The offsets index the agreement string, and the end index is exclusive. Index 23 is the
        // first 《, so 23–29 covers 《用户协议》. The 和 at index 29 stays plain, and 30–36 covers 《隐私协议》.
        // Any change to the wording shifts these numbers.
        style.setSpan(span1,23,29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span2,30,36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTv.setText(style);
        ForegroundColorSpan span11 = new ForegroundColorSpan(Color.parseColor("#8ABCFF"));
        ForegroundColorSpan span22 = new ForegroundColorSpan(Color.parseColor("#8ABCFF"));
        // The colour spans use the same ranges as the clickable spans, so only the two agreement
        // titles appear in the link colour.
        style.setSpan(span11,23,29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span22,30,36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps on the text to the ClickableSpans.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        protocolTv.setText(style);
        return view;
    }

    @OnClick({R.id.check_img_ll, R.id.agree_ll, R.id.un_agree_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tap toggles checked and switches the background, the check icon and the text
            // colour between the light unchecked look and the full checked look.
            case R.id.check_img_ll:
                if (checked) {
                    agreeLl.setBackground(mContext.getDrawable(R.drawable.bg_btn_yellow_light));
                    checkImg.setBackgroundResource(R.mipmap.login_check_off);
                    agreeTv.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow2));
                    checked = false;
                } else {
                    agreeLl.setBackground(mContext.getDrawable(R.drawable.bg_btn_yellow));
                    checkImg.setBackgroundResource(R.mipmap.login_check_on);
                    agreeTv.setTextColor(mContext.getResources().getColor(R.color.colorText33));
                    checked = true;
                }
                break;
            case R.id.agree_ll:
                // If the box is not ticked, a tap is ignored with no message and the popup stays
                // open.
                if (checked) {
                    EventBus.getDefault().post(new SyrEvent(9));
                    dismiss();
                }
                break;
            case R.id.un_agree_tv:
                // Disagree posts its code and closes whether or not the box is ticked.
                EventBus.getDefault().post(new SyrEvent(10));
                dismiss();
                break;
        }
    }
}
