/*
 * Bridge object exposed to page JavaScript in a WebView. Each annotated method logs its name and
 * forwards to the matching method on the hosting JsWebviewActivity. The string argument is passed
 * through unparsed for the pay, token, status-bar and index-page calls, and ignored for quit,
 * logout and go-back. WebView runs these methods on its own background thread rather than the main
 * thread, so any UI work in the activity must be posted to the main thread.
 */
package com.selrovex.craftsmen.common.js;

import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;

/**
 * @Description JsInterface
 */
public class JsInterface {

    /**
     * Fixed at construction; every bridge call targets this one activity.
     */
    private JsWebviewActivity mActivity;

    public JsInterface(JsWebviewActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void wxPay(String data) {
        LogUtils.i("JsInterface-wxPay");
        // The payment parameters string from the page goes through unchanged; the activity is
        // responsible for interpreting it.
        mActivity.wxPay(data);
    }

    /**
     * 支付宝支付
     */
    @JavascriptInterface
    public void aliPay(String data) {
        LogUtils.i("JsInterface-aliPay");
        mActivity.aliPay(data);
    }

    /**
     * 退出WebView
     */
    @JavascriptInterface
    public void quitWebView(String data) {
        LogUtils.i("JsInterface-quitWebView");
        mActivity.quitWebView();
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void appLoginOut(String data) {
        LogUtils.i("JsInterface-appLoginOut");
        mActivity.appLoginOut();
    }

    /**
     * 保存授权码(登录授权)
     */
    @JavascriptInterface
    public void appSaveToken(String data) {
        LogUtils.i("JsInterface-appSaveToken");
        mActivity.appSaveToken(data);
    }

    /**
     * 后退按钮(关闭webview-项)
     */
    @JavascriptInterface
    public void appGoBack(String data) {
        LogUtils.i("JsInterface-appGoBack");
        mActivity.appGoBack();
    }

    /**
     * 设置Android StatusBar颜色
     */
    @JavascriptInterface
    public void setAppStatusBar(String data) {
        LogUtils.i("JsInterface-setAppStatusBar");
        mActivity.setAppStatusBar(data);
    }

    /**
     * Native 支付接口
     */
    @JavascriptInterface
    public void nativePay(String data) {
        LogUtils.i("JsInterface-nativePay");
        mActivity.nativePay(data);
    }

    /**
     * 跳转到原生app首页
     */
    @JavascriptInterface
    public void goAppIndexPage(String data) {
        LogUtils.i("JsInterface-goAppIndexPage");
        mActivity.goAppIndexPage(data);
    }
}
