package com.selrovex.craftsmen.common.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹窗动画
 */
public class AnimationUtil {

    /**
     * 竖直方向平移动画，位置为自身高度的比例（如 1f -> 0f 从底部滑入，0f -> 1f 滑出到底部）
     *
     * @param fromY    起始位置比例
     * @param toY      结束位置比例
     * @param duration 时长，毫秒
     */
    public static Animation createVerticalAnimation(float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
}
