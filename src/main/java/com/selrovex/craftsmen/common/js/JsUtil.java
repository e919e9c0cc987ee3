/*
 * Builds "javascript:" snippets that call back into the loaded page and runs them with
 * evaluateJavascript, discarding any result. For the pay methods, isSuccess names the JavaScript
 * object to call on; for example, isSuccess "pay" with status 1 gives
 * "javascript:pay._appWechatPayCallBack(1)".
 */
package com.selrovex.craftsmen.common.js;

import android.webkit.WebView;

/**
 * @Description JsUtil
 */
public class JsUtil {

    public static void wechatPayResult(int status, String isSuccess, WebView webView) {
        String url = "javascript:" + isSuccess + "._appWechatPayCallBack(" + status + ")";
        webView.evaluateJavascript(url, null);
    }

    public static void aliPayResult(int status, String isSuccess, WebView webView) {
        String url = "javascript:" + isSuccess + "._appAliPayCallBack(" + status + ")";
        webView.evaluateJavascript(url, null);
    }

    public static void nativeCallBack(String data, WebView webView) {
        // data is inserted raw, so it must already be a valid JavaScript expression, such as a
        // quoted string or an object literal.
        String url = "javascript:jsSDK.nativeCallBack(" + data + ")";
        webView.evaluateJavascript(url, null);
    }

}
