/*
 * Customizes a TIM ChatLayout by installing a drawing listener for custom messages and turning off
 * the file-send and video-record actions of its input bar. For each custom message, the listener
 * decodes the element's byte payload as JSON into a CustomMessage with Gson. It then dispatches on
 * the type field to CustomCardTIMUIController. The Context given at construction is passed through
 * to those drawing calls.
 */
package com.selrovex.craftsmen.tencent.helper;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * 定制化chatLayout
     */
    public void customizeChatLayout(ChatLayout chatLayout) {
        // CustomMessageDraw is an inner, non-static class, so each instance reads mContext from
        // the helper that created it.
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());

        InputLayout inputLayout = chatLayout.getInputLayout();
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
    }

    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo msg) {
            // 必须判断，因为传过来的MessageInfo可能并非是自定义的Custom类型。
            if (msg.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem(); // 获取自定义消息。
            // 自定义数据对象
            CustomMessage data = null;
            // The bytes are decoded with the platform default charset, which on Android is UTF-8.
            String json = new String(customElem.getData());
            // A malformed payload is only logged at debug level; data stays null, so the check
            // below logs an error and nothing is drawn.
            try {
                data = new Gson().fromJson(json, CustomMessage.class);
            } catch (Exception e) {
                LogUtils.d("invalid json: " + json + " " + e.getMessage());
            }

            if (data == null) {
                LogUtils.e("No Custom Data: " + json);
                return;
            }

            // The constant is on the left, so a null type matches neither branch; any type other
            // than these two strings also draws nothing.
            if ("businessCard".equals(data.getType())) {
                // 回调给UI做绘制
                CustomCardTIMUIController.onDrawCardMessage(mContext, parent, data);
            } else if ("notification".equals(data.getType())) { // 绘制提醒类消息
                // 回调给UI做绘制
                CustomCardTIMUIController.onDrawNotifyMessage(mContext, parent, data);
            }
        }
    }
}
