/*
 * Builds a loading Dialog whose content is created in code: Builder collects the message, whether
 * to show it and cancelability, and create assembles a rounded dark panel with a spinner and
 * optional text, sets it as the dialog content and clears the window background.
 */
package com.selrovex.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：半透明深色圆角框，转圈进度条，下方可带一行文字
 * new LoadingDialog.Builder(context).setCancelable(false).setMessage(R.string.xxx).create()
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Each create call builds a new, separate dialog from the settings current at that moment.
     */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private boolean isShowMessage = true;
        private boolean isCancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 提示文字
         */
        public Builder setMessage(int resId) {
            // getText keeps any styling the string resource carries.
            this.message = context.getText(resId);
            return this;
        }

        /**
         * 是否显示提示文字，默认显示
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * 返回键、点击外部是否可以关闭，默认不可以
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // requestWindowFeature must come before setContentView, which is why it is the first
            // call on the new dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (20 * density);
            content.setPadding(padding, padding, padding, padding);
            // Keeps the panel at least 100dp wide, so a short or missing message does not make it
            // narrower.
            content.setMinimumWidth((int) (100 * density));
            GradientDrawable background = new GradientDrawable();
            // The CC alpha makes the black about 80% opaque, so content behind shows through
            // faintly.
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(8 * density);
            content.setBackground(background);

            ProgressBar progressBar = new ProgressBar(context);
            int size = (int) (40 * density);
            content.addView(progressBar, new LinearLayout.LayoutParams(size, size));

            // Without a setMessage call the message is null and only the spinner appears;
            // setShowMessage(false) hides even a message that was set.
            if (isShowMessage && !TextUtils.isEmpty(message)) {
                TextView messageTv = new TextView(context);
                messageTv.setText(message);
                messageTv.setTextColor(Color.WHITE);
                messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                messageTv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (12 * density);
                content.addView(messageTv, params);
            }

            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                // Removes the default dialog window background so only the rounded panel is
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(isCancelable);
            // The same flag governs both the back key and touches outside the panel.
            dialog.setCanceledOnTouchOutside(isCancelable);
            return dialog;
        }
    }
}
