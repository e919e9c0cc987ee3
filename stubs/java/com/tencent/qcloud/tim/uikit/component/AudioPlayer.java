// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the player of voice
// messages. This replacement has no voice messages, so nothing is ever playing and stopPlay has nothing to
// stop.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer sInstance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
    }
}
