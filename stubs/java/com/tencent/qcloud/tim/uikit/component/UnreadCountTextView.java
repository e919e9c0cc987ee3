// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): a count badge, white
// text on a red rounded background unless the layout gives it a background of its own.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class UnreadCountTextView extends TextView {

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#F74C31"));
            badge.setCornerRadius(9 * density);
            setBackground(badge);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            setMinWidth(Math.round(18 * density));
            setMinHeight(Math.round(18 * density));
        }
    }
}
