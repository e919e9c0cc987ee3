/*
 * Base for the app's screens: onCreate calls onCreateIntercept and, when it returns true (the
 * default), registers the activity with AppManager. It then styles the status bar, opens the
 * private preferences file named by Constant.PREFERENCES, builds a loading dialog and calls the
 * subclass's setView last. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused EditText.
 */
package com.selrovex.craftsmen.common.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.widget.LoadingDialog;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.AppManager;

/**
 * 功能：Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SharedPreferences preferences;//配置信息
    protected SharedPreferences.Editor editor;//编辑器
    private Context context;//上下文
    protected LoadingDialog loadingDialog;//加载中...

    @Override
    protected void onCreate(Bundle bundle) {
        // onCreateIntercept runs after the framework's onCreate; returning false skips only init,
        // and the rest of this method still runs.
        super.onCreate(bundle);
        //拦截固定操作
        if (onCreateIntercept(bundle)) init();
        //状态栏白色，状态栏字体黑色，布局适配系统窗口
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(android.R.color.white).init();
        //配置信息内容编辑
        preferences = getSharedPreferences(Constant.PREFERENCES, MODE_PRIVATE);
        // One Editor is kept for the activity's lifetime; its changes reach the file only when a
        // caller applies or commits it.
        editor = preferences.edit();
        //加载中...
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setMessage(R.string.info_loading).create();
        // Called last so subclasses can already use preferences, editor and loadingDialog.
        setView();//初始化句柄
    }

    /**
     * 初始化信息
     */
    private void init() {
        context = this;
        AppManager.getInstance().addActivity(this);//添加当前活动页
    }

    @Override
    public void finish() {
        super.finish();
        AppManager.getInstance().removeActivity(this);//移除当前活动页
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the removal done in finish, so an activity destroyed without finish being called
        // is still unregistered.
        AppManager.getInstance().removeActivity(this);//移除当前活动页
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取使用默认配置的Resources
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults resets values such as fontScale, so text keeps its default size whatever
        // font size the user picked; this runs on every call, including the framework's own calls.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 重写点击事件
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            //点击位置不在当前焦点输入框内时退出键盘
            if (isShouldHideInput(view, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
                }
            }
            // A down press still goes through normal dispatch after the keyboard check, so the
            // touched view receives it.
            return super.dispatchTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有TouchEvent事件
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other actions reach the window's views first and, if unhandled, onTouchEvent, the
            // same path the base implementation takes.
            return true;
        }
        //Activity consume下Touch时间
        return onTouchEvent(ev);
    }

    /**
     * 判断是否应隐藏键盘：焦点为输入框且点击位置在输入框之外
     *
     * @param view
     * @param event
     * @return boolean
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTopLocation = {0, 0};
            //获取输入框当前的location的位置
            view.getLocationInWindow(leftTopLocation);
            int left = leftTopLocation[0];
            int top = leftTopLocation[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Bounds are window-relative and strict, so an edge counts as outside: an EditText at
            // (40, 100) sized 200x50 spans x 40..240, and a tap at x 240 returns true.
            boolean result = (event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom);
            // 点击位置
            return !result;
        }
        // No focus, or a focused view that is not an EditText, never hides the keyboard.
        return false;
    }

    /**
     * 退出键盘
     */
    public void baseHideInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown explicitly.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示加载中....
     */
    public void showLoading() {
        // Checking isShowing makes repeated calls harmless, but shows are not counted: one
        // closeLoading hides the dialog after any number of showLoading calls.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载中....
     */
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 拦截固定操作
     *
     * @param savedInstanceState 页面状态
     * @return true（固定操作） or false（动态操作）
     */
    protected boolean onCreateIntercept(Bundle savedInstanceState) {
        // Subclasses return false to skip AppManager registration and the setting of the context
        // field, which then stays null.
        return true;
    }

    /**
     * 初始化句柄
     */
    public abstract void setView();

}
