/*
 * A title bar built in code on a RelativeLayout: a back button on the left that finishes the
 * hosting Activity, an optional close button beside it, a centered ellipsized title and an
 * optional text button on the right. The constructor reads the title and right text from layout
 * attributes and hands them to initView, which creates all four views; close and right clicks are
 * forwarded to listeners set later. onMeasure pins the height whenever the parent gives no exact
 * one.
 */
package com.selrovex.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrovex.craftsmen.R;

/**
 * 页面标题栏：左侧“返回”（关闭当前页面），设置了关闭监听时显示“关闭”，居中标题，右侧文字按钮
 * 布局属性：android:text 标题，app:atb_right_text 右侧文字（为空时不显示）
 */
public class ArtisansTitleBar extends RelativeLayout {

    private TextView backTv;
    private TextView closeTv;
    private TextView titleTv;
    private TextView rightTv;

    private OnCloseClickListener onCloseClickListener;
    private OnRightTextClickListener onRightTextClickListener;

    public ArtisansTitleBar(Context context) {
        this(context, null);
    }

    public ArtisansTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtisansTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These stay null when the bar is created in code, giving an empty title and a hidden
        // right button.
        String title = null;
        String rightText = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArtisansTitleBar);
            title = typedArray.getString(R.styleable.ArtisansTitleBar_android_text);
            rightText = typedArray.getString(R.styleable.ArtisansTitleBar_atb_right_text);
            typedArray.recycle();
        }
        initView(context, title, rightText);
    }

    private void initView(Context context, String title, String rightText) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        int textColor = getResources().getColor(R.color.base_title_text);
        setMinimumHeight((int) (44 * density));
        // A background from the layout or style is already applied by the superclass constructor,
        // so white is only a fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        //返回
        backTv = createButton(context, textColor, padding);
        // RelativeLayout positions views by id and closeTv is placed RIGHT_OF this view, so it
        // needs an id before closeParams is built.
        backTv.setId(View.generateViewId());
        backTv.setText(R.string.base_back);
        LayoutParams backParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backTv, backParams);
        backTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext can be a wrapper around the Activity, so findActivity unwraps it;
                // when no Activity is found the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        //关闭（设置了关闭监听才显示）
        closeTv = createButton(context, textColor, padding);
        closeTv.setText(R.string.base_close);
        // Hidden until setOnCloseClickListener receives a non-null listener.
        closeTv.setVisibility(GONE);
        LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeParams.addRule(RIGHT_OF, backTv.getId());
        closeParams.addRule(CENTER_VERTICAL);
        addView(closeTv, closeParams);
        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onCloseClick();
                }
            }
        });

        //标题
        titleTv = new TextView(context);
        titleTv.setTextColor(textColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(title);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 100dp side margins keep the centered title clear of the side buttons; on a
        // 360dp-wide bar the title gets at most 160dp and is ellipsized past that.
        titleParams.leftMargin = (int) (100 * density);
        titleParams.rightMargin = (int) (100 * density);
        addView(titleTv, titleParams);

        //右侧文字
        rightTv = createButton(context, textColor, padding);
        rightTv.setText(rightText);
        // TextUtils.isEmpty treats null and "" alike, so the right button appears only when
        // atb_right_text has text.
        rightTv.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTv, rightParams);
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightTextClickListener != null) {
                    onRightTextClickListener.onRightClick();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: the bar's own height, not all the space offered (its buttons match the bar's height)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: the minimum height is 44dp, so at density 3 a wrap_content bar offered up
            // to 800px measures 132px; getSuggestedMinimumHeight also takes the background's
            // minimum height into account.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shared style for the three text buttons; callers give them MATCH_PARENT height, so the full
     * bar height is clickable, with 15dp of horizontal padding.
     */
    private TextView createButton(Context context, int textColor, int padding) {
        TextView textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /**
     * Walks the getBaseContext chain until an Activity appears; an application context, or any
     * chain ending in a context that is not a ContextWrapper, returns null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置标题
     */
    public void setTitleTv(String title) {
        // Replaces the title that came from the layout attribute.
        titleTv.setText(title);
    }

    /**
     * 关闭按钮点击监听，设置后显示关闭按钮
     */
    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        // Passing null hides the close button again and drops the previous listener.
        closeTv.setVisibility(onCloseClickListener != null ? VISIBLE : GONE);
    }

    /**
     * 右侧文字点击监听
     */
    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener) {
        // Leaves visibility alone: the right button's visibility was fixed in initView from
        // atb_right_text.
        this.onRightTextClickListener = onRightTextClickListener;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnRightTextClickListener {
        void onRightClick();
    }
}
