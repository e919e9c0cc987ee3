// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the chat's input area,
// built in code: the modified module's craftsman-card panel (hidden until shown) above a text field and a
// send button. The send button hands a text message to the chat layout. The chat's input is locked when the
// ChatInfo is not vip and the app has made the text field unfocusable (ChatFragment does both on a locking
// condition reply); then tapping the field or the send button asks the app to show its membership dialog
// instead of sending.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private final LinearLayout mCraftsmanCard;
    private final ImageView mCraftsmanImg;
    private final TextView mCraftsmanNameTv;
    private final TextView mCraftsmanConcernTv;
    private final TextView mSendBusinessTv;
    private final TextView mCloseImg;
    private final EditText mTextInput;
    private final Button mSendButton;

    private ChatInfo mChatInfo;
    private MessageHandler mMessageHandler;
    private OnShowVipActionListener mShowVipActionListener;
    // The kit calls this listener from its group chat actions (group live, "@" member selection); this
    // replacement has only the one-to-one chats the app opens, so it is kept and never called.
    private onStartActivityListener mStartActivityListener;
    // The kit's "more" panel offers file and video actions; this replacement has no such panel, so the
    // flags only record the app's choice.
    private boolean mSendFileDisabled;
    private boolean mVideoRecordDisabled;

    public InputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);

        mCraftsmanCard = new LinearLayout(context);
        mCraftsmanCard.setOrientation(HORIZONTAL);
        mCraftsmanCard.setGravity(Gravity.CENTER_VERTICAL);
        mCraftsmanCard.setBackgroundColor(Color.WHITE);
        mCraftsmanCard.setPadding(dp(12), dp(10), dp(8), dp(10));
        mCraftsmanCard.setVisibility(GONE);
        addView(mCraftsmanCard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCraftsmanImg = new ImageView(context);
        mCraftsmanImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCraftsmanImg.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mCraftsmanCard.addView(mCraftsmanImg, new LayoutParams(dp(48), dp(48)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(10), 0, dp(10), 0);
        mCraftsmanCard.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mCraftsmanNameTv = new TextView(context);
        mCraftsmanNameTv.setTextColor(Color.BLACK);
        mCraftsmanNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCraftsmanNameTv.setSingleLine(true);
        mCraftsmanNameTv.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(mCraftsmanNameTv);

        mCraftsmanConcernTv = new TextView(context);
        mCraftsmanConcernTv.setTextColor(Color.GRAY);
        mCraftsmanConcernTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(mCraftsmanConcernTv);

        mSendBusinessTv = new TextView(context);
        mSendBusinessTv.setText("发送卡片");
        mSendBusinessTv.setTextColor(Color.WHITE);
        mSendBusinessTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSendBusinessTv.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable sendBackground = new GradientDrawable();
        sendBackground.setColor(Color.parseColor("#FF8A00"));
        sendBackground.setCornerRadius(dp(14));
        mSendBusinessTv.setBackground(sendBackground);
        mCraftsmanCard.addView(mSendBusinessTv);

        mCloseImg = new TextView(context);
        mCloseImg.setText("✕");
        mCloseImg.setTextColor(Color.GRAY);
        mCloseImg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCloseImg.setPadding(dp(10), dp(4), dp(4), dp(4));
        mCraftsmanCard.addView(mCloseImg);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setBackgroundColor(Color.parseColor("#F5F5F5"));
        inputRow.setPadding(dp(8), dp(6), dp(8), dp(6));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTextInput = new EditText(context);
        mTextInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextInput.setMaxLines(4);
        mTextInput.setPadding(dp(8), dp(6), dp(8), dp(6));
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.WHITE);
        inputBackground.setCornerRadius(dp(4));
        mTextInput.setBackground(inputBackground);
        inputRow.addView(mTextInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mSendButton = new Button(context);
        mSendButton.setText("发送");
        LayoutParams sendParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = dp(8);
        inputRow.addView(mSendButton, sendParams);

        mTextInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked() && mShowVipActionListener != null) {
                    mShowVipActionListener.onShowDialog();
                }
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked()) {
                    if (mShowVipActionListener != null) {
                        mShowVipActionListener.onShowDialog();
                    }
                    return;
                }
                String text = mTextInput.getText().toString().trim();
                if (text.isEmpty() || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
    }

    private boolean isLocked() {
        return mChatInfo != null && !mChatInfo.isVip() && !mTextInput.isFocusable();
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    /**
     * Puts a chosen group member's name into the input at the cursor (the answer to an "@" member
     * selection). The message sent stays plain text, so the member's id is not used here.
     */
    public void updateInputText(String name, String id) {
        int start = Math.max(mTextInput.getSelectionStart(), 0);
        mTextInput.getText().insert(start, name + " ");
    }

    public void setShowVipActionListener(OnShowVipActionListener listener) {
        mShowVipActionListener = listener;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileDisabled = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisabled = disable;
    }

    public void showCraftsmanCard() {
        mCraftsmanCard.setVisibility(VISIBLE);
    }

    public void hideCraftsmanCard() {
        mCraftsmanCard.setVisibility(GONE);
    }

    public TextView getCraftsmanNameTv() {
        return mCraftsmanNameTv;
    }

    public TextView getCraftsmanConcernTv() {
        return mCraftsmanConcernTv;
    }

    public ImageView getCraftsmanImg() {
        return mCraftsmanImg;
    }

    public View getCloseImg() {
        return mCloseImg;
    }

    public TextView getSendBusinessTv() {
        return mSendBusinessTv;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface OnShowVipActionListener {
        void onShowDialog();
    }

    public interface onStartActivityListener {
        boolean handleStartGroupLiveActivity();

        void onStartGroupMemberSelectActivity();
    }
}
