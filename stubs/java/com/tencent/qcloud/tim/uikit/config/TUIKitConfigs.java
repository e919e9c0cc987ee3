// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the options passed to
// TUIKit.init. The app sets none of them, so the class has no members.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
}
