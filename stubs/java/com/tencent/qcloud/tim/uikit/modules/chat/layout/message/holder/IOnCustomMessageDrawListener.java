// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): called for every
// message row the list draws; the listener decides which messages it draws itself.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
