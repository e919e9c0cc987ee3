// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served) and the IM SDK's local
// message store behind it: a chat screen built in code, a title bar, the message list and the input area.
// The messages of each conversation (logged-in user and partner id) are kept for the life of the process,
// so reopening a chat shows what was sent. A sent message joins the list at once as "sending"; the send is
// answered later on the main looper, as the SDK does: it succeeds when a user is logged in through
// TUIKit.login (then the modified module's SendMessageSuccessCallback fires) and fails otherwise.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.SendMessageSuccessCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatLayout extends LinearLayout {
    private static final Map<String, List<MessageInfo>> CONVERSATIONS = new HashMap<>();

    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ChatInfo mChatInfo;
    private String mConversationKey;
    private List<MessageInfo> mMessages = new ArrayList<>();
    private SendMessageSuccessCallback mSendMessageSuccessCallback;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Default wiring: the title bar's left icon closes the screen and the input's send button sends
     * through this layout.
     */
    public void initDefault() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    /**
     * Opens the conversation with chatInfo's partner, or keeps the open one when it is the same partner
     * (the ChatInfo itself is kept, so a changed vip flag takes effect).
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(chatInfo.getChatName());
        mInputLayout.setChatInfo(chatInfo);
        String key = TUIKit.getLoginUser() + "/" + chatInfo.getId();
        if (!key.equals(mConversationKey)) {
            mConversationKey = key;
            List<MessageInfo> messages = CONVERSATIONS.get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                CONVERSATIONS.put(key, messages);
            }
            mMessages = messages;
            mMessageLayout.setDataSource(mMessages);
        }
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public void setSendMessageSuccessCallback(SendMessageSuccessCallback callback) {
        mSendMessageSuccessCallback = callback;
    }

    /**
     * Adds msg to the open conversation and sends it; retry takes a failed message out of the list first
     * so it is sent again at the end. Does nothing before setChatInfo or after exitChat.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (mChatInfo == null || msg == null) {
            return;
        }
        if (retry) {
            mMessages.remove(msg);
        }
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        mMessages.add(msg);
        mMessageLayout.onDataChanged();
        final boolean loggedIn = !TextUtils.isEmpty(TUIKit.getLoginUser());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                msg.setStatus(loggedIn ? MessageInfo.MSG_STATUS_SEND_SUCCESS : MessageInfo.MSG_STATUS_SEND_FAIL);
                // After exitChat the answer still marks the message, but no longer reaches the screen.
                if (mChatInfo == null) {
                    return;
                }
                mMessageLayout.onDataChanged();
                if (!loggedIn) {
                    ToastUtil.toastShortMessage("消息发送失败：未登录");
                } else if (mSendMessageSuccessCallback != null) {
                    mSendMessageSuccessCallback.onSuccess();
                }
            }
        });
    }

    public void exitChat() {
        AudioPlayer.getInstance().stopPlay();
        mChatInfo = null;
    }
}
