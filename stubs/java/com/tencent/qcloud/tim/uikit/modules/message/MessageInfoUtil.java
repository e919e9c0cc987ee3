// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): builds the messages
// the chat sends: text from the input, and the modified module's card (a custom message carrying JSON).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMMessage.createTextMessage(text));
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildCardMessage(String json) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMMessage.createCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
        info.setExtra("[自定义消息]");
        return info;
    }
}
