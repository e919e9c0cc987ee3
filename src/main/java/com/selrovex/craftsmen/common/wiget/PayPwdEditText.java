/*
 * Password entry built from a row of cell TextViews with a transparent EditText laid over them.
 * The EditText receives the digits, and its TextWatcher fills one dot per digit and reports the
 * whole string once it reaches pwdLength. initStyle builds every child and must run first. Until
 * then clearText, setFocus and showKeyBord find a null editText and do nothing. Calling initStyle
 * again removes the old views and rebuilds them.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 类的介绍：支付密码输入框，N个格子显示已输入位数（圆点），输满后回调OnTextFinishListener
 * 使用前先调用initStyle
 */
public class PayPwdEditText extends RelativeLayout {

    /**
     * Shown in each cell whose index is below the current input length.
     */
    private static final String PWD_DOT = "●";

    private EditText editText;//实际接收输入的输入框（透明，盖在格子上面）
    private TextView[] textViews;//显示的格子
    /**
     * Set by initStyle. It is also the LengthFilter limit, so the text never grows past it.
     */
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化样式
     *
     * @param bgDrawable     格子整体背景
     * @param pwdLength      密码位数
     * @param splitLineWidth 格子间分割线宽度，dp
     * @param splitLineColor 分割线颜色资源
     * @param pwdColor       圆点颜色资源
     * @param pwdSize        圆点大小，sp
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        // Clearing first lets initStyle run again without stacking a second set of cells and
        // inputs.
        removeAllViews();
        this.pwdLength = pwdLength;
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;

        //格子
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(bgDrawable);
        textViews = new TextView[pwdLength];
        // splitLineWidth is in dp, rounded to px and at least 1; 1 dp at density 2.75 gives 3.25,
        // which truncates to 3 px.
        int lineWidth = Math.max(1, (int) (splitLineWidth * density + 0.5f));
        for (int i = 0; i < pwdLength; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(pwdColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            linearLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            textViews[i] = textView;
            // Dividers go only between cells, so n cells get n-1 lines.
            if (i < pwdLength - 1) {
                View line = new View(context);
                line.setBackgroundColor(getResources().getColor(splitLineColor));
                linearLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // The cells are added before the EditText, so the EditText lies on top and receives the
        // touches.
        addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //输入框：只收数字，不显示文字和光标
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background keep the typed digits unseen, so only the dots in the
        // cells reflect the input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Because the filter caps the length at pwdLength, the finish check below fires exactly
        // when the last digit is typed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < textViews.length; i++) {
                    // Every cell is rewritten on each change, so deleting also clears trailing
                    // dots. With 3 of 6 digits, cells 0 to 2 show dots and cells 3 to 5 are blank.
                    textViews[i].setText(i < s.length() ? PWD_DOT : "");
                }
                // This fires each time the text reaches full length, including after a delete and
                // re-type. The text is kept, so callers reset it with clearText.
                if (s.length() == PayPwdEditText.this.pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * 清空输入
     */
    public void clearText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * 输入框获取焦点
     */
    public void setFocus() {
        if (editText != null) {
            // Focusability is set before requestFocus, which does not take effect on a view that
            // cannot be focused.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public void setFocus2() {
        setFocus();
        showKeyBord(this);
    }

    /**
     * 弹出软键盘（等view显示到窗口上后）
     *
     * @param view 所在窗口中的控件
     */
    public void showKeyBord(View view) {
        // The 200 ms delay lets the view reach its window first, since a keyboard request made too
        // early can be ignored.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (editText == null) {
                    return;
                }
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * Receives the whole digit string when its length reaches the configured pwdLength.
     */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
