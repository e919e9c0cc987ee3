/*
 * No-argument callback; implementers learn only that a send succeeded, not which message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

/**
 * 发送消息成功回调
 *
 */
public interface SendMessageSuccessCallback {

    void onSuccess();
}
