/*
 * Builds a confirm dialog entirely in code. initView creates a rounded white card with a message,
 * a divider and a row of two buttons, and wires their clicks. The setters only store values and
 * return this for chaining. refreshView copies those values onto the views inside show, so setters
 * called while showing take effect at the next show. show then sets the window width to 80% of the
 * screen. With a listener set, the buttons only call it and dismissing is up to the caller;
 * without one, they dismiss.
 */
package com.selrovex.craftsmen.common.wiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovex.craftsmen.R;

/**
 * 类的介绍：通用确认弹框，提示文字 + 底部“取消/确定”两个按钮（setSingle(true)时只有确定）
 * 按钮点击只回调OnClickBottomListener，由调用方决定是否dismiss（未设置监听时点击直接关闭）
 */
public class CommonDialog extends Dialog {

    /**
     * Views created once in initView and updated by refreshView on each show.
     */
    private TextView messageTv;
    private TextView positiveTv;
    private TextView negtiveTv;
    private View columnLineView;

    /**
     * Pending texts applied at show. Null or empty falls back to the default string resources.
     */
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        // This must run before setContentView, which initView calls, because a window feature
        // cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A 10 dp radius; density converts it to pixels, for example 30 px at density 3.
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        //提示文字
        messageTv = new TextView(context);
        messageTv.setTextColor(context.getResources().getColor(R.color.base_title_text));
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageTv.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        messageTv.setPadding(padding, (int) (28 * density), padding, (int) (28 * density));
        root.addView(messageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Half a dp but never under 1 px: at density 1, 0.5 would truncate to 0 and the divider
        // would vanish.
        int lineWidth = Math.max(1, (int) (0.5f * density));
        int lineColor = context.getResources().getColor(R.color.base_dialog_line);
        View rowLine = new View(context);
        rowLine.setBackgroundColor(lineColor);
        root.addView(rowLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineWidth));

        //底部按钮：取消 | 确定
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is a fixed 48 dp tall.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        negtiveTv = createButton(context, context.getResources().getColor(R.color.base_dialog_negtive));
        // Width 0 with weight 1 on each button splits the row evenly. When the negative button and
        // column line are hidden, the positive button takes the full width.
        buttons.addView(negtiveTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columnLineView = new View(context);
        columnLineView.setBackgroundColor(lineColor);
        buttons.addView(columnLineView, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        positiveTv = createButton(context, context.getResources().getColor(R.color.base_dialog_positive));
        buttons.addView(positiveTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so the listener must call dismiss itself.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        negtiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView createButton(Context context, int textColor) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    @Override
    public void show() {
        // Views are refreshed before super.show, so the first frame already shows the stored
        // texts.
        refreshView();
        super.show();
        Window window = getWindow();
        if (window != null) {
            //宽度为屏幕的80%
            WindowManager.LayoutParams params = window.getAttributes();
            // A 1080 px wide screen gives an 864 px wide dialog.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }

    private void refreshView() {
        messageTv.setText(message);
        // An empty message hides the text view entirely, leaving only the divider and buttons.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        positiveTv.setText(TextUtils.isEmpty(positive) ? getContext().getString(R.string.base_dialog_positive) : positive);
        negtiveTv.setText(TextUtils.isEmpty(negtive) ? getContext().getString(R.string.base_dialog_negtive) : negtive);
        // Single mode hides both the negative button and the column divider, so no stray line
        // remains beside the positive button.
        negtiveTv.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLineView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /**
     * 是否只显示一个按钮（确定）
     */
    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Called from the button click listeners. Neither callback dismisses the dialog on its own.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮
         */
        void onPositiveClick();

        /**
         * 点击取消按钮
         */
        void onNegtiveClick();
    }
}
