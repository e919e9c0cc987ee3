// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the content area of one
// message row, into which custom drawing puts its view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
