// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the chat's title bar,
// a left icon, a title in the middle and a right icon, built in code.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final ImageView mLeftIcon;
    private final TextView mTitle;
    private final ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = dp(48);
        int padding = dp(12);

        mLeftIcon = new ImageView(context);
        mLeftIcon.setPadding(padding, padding, padding, padding);
        addView(mLeftIcon, new LayoutParams(size, size));

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitle, new LayoutParams(0, size, 1));

        mRightIcon = new ImageView(context);
        mRightIcon.setPadding(padding, padding, padding, padding);
        addView(mRightIcon, new LayoutParams(size, size));
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }

    /**
     * Sets only the middle title; the kit's title bar also has left and right text beside its
     * icons and takes a position argument, but this stub has icons alone at the sides.
     */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
