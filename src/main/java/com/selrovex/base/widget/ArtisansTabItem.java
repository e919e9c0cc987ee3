/*
 * A selectable tab built in code: a vertical LinearLayout holding a text view and a thin indicator
 * bar. The constructor reads the text and initial selection from layout attributes, builds both
 * children, then applies the state through setSelect, which callers also use to switch tabs;
 * clicks anywhere on the item go to an optional listener.
 */
package com.selrovex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovex.craftsmen.R;

/**
 * 页签：文字 + 下划线，选中时文字加粗变深色并显示下划线
 * 布局属性：android:text 文字，app:ati_selected 初始是否选中
 */
public class ArtisansTabItem extends LinearLayout {

    private TextView textTv;
    private View indicatorView;
    private OnItemClickListener onItemClickListener;

    public ArtisansTabItem(Context context) {
        this(context, null);
    }

    public ArtisansTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtisansTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String text = null;
        boolean selected = false;
        // Without attributes, as with the one-argument constructor, the text stays null and the
        // tab starts unselected.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArtisansTabItem);
            text = typedArray.getString(R.styleable.ArtisansTabItem_android_text);
            selected = typedArray.getBoolean(R.styleable.ArtisansTabItem_ati_selected, false);
            typedArray.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMinimumHeight((int) (44 * density));

        textTv = new TextView(context);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textTv.setGravity(Gravity.CENTER);
        textTv.setSingleLine(true);
        textTv.setText(text);
        // Zero height with weight 1 lets the text take all the height left after the indicator, so
        // within the 44dp minimum the text sits centered above the bar.
        addView(textTv, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));

        indicatorView = new View(context);
        indicatorView.setBackgroundColor(getResources().getColor(R.color.base_tab_indicator));
        LayoutParams indicatorParams = new LayoutParams((int) (20 * density), (int) (3 * density));
        indicatorParams.bottomMargin = (int) (4 * density);
        addView(indicatorView, indicatorParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
            }
        });
        // Must run after both children exist, since setSelect changes textTv and indicatorView.
        setSelect(selected);
    }

    /**
     * 设置选中状态
     */
    public void setSelect(boolean select) {
        // setSelected also updates the item's own selected state, so selector drawables on the
        // item follow it.
        setSelected(select);
        textTv.setTextColor(getResources().getColor(select ? R.color.base_tab_selected : R.color.base_tab_unselected));
        textTv.setTypeface(select ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps the bar's space, so the text does not shift when the
        // selection changes.
        indicatorView.setVisibility(select ? VISIBLE : INVISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
