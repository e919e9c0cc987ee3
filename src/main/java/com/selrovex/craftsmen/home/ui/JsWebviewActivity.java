/*
 * Hosts a WebView page that gets a token and layout values as cookies, exposes a JsInterface as
 * jsBridge, and carries out payment, navigation and session requests passed to its public methods,
 * mostly as JSON strings. Each payment path (WeChat, Alipay, or balance with a pay password) first
 * stores the request's callback id in the shared callBack object. When the result arrives through
 * EventBus or mHandler, the code fills callBack's data and sends it back to the page through
 * JsUtil.nativeCallBack. WeChat and Alipay successes also post SyrEvents chosen by the fromPage
 * extra. setView registers EventBus and the WeChat receiver, and onDestroy releases them.
 */
package com.selrovex.craftsmen.home.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.utils.DpToPx;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.js.JsInterface;
import com.selrovex.craftsmen.common.js.JsUtil;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.WxEvent;
import com.selrovex.craftsmen.common.utils.BarUtils;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.CommonDialog;
import com.selrovex.craftsmen.common.wiget.WebPasswordDialog;
import com.selrovex.craftsmen.home.bean.AliPayResults;
import com.selrovex.craftsmen.home.bean.CallBackBean;
import com.selrovex.craftsmen.home.bean.ColorBean;
import com.selrovex.craftsmen.home.bean.NativePayBean;
import com.selrovex.craftsmen.home.bean.WebPayInfoBean;
import com.selrovex.craftsmen.home.bean.WechatPayBean;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 通用的JSWebview
 */

public class JsWebviewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * The start page from the url extra; it is also the reference host for isSameHost.
     */
    private String url;
    /**
     * Comes from the fromPage int extra and is 0 when absent. It picks which SyrEvent codes a
     * successful WeChat or Alipay payment posts; values other than 1 to 3 post none.
     */
    private int fromPage;
    private CookieManager cookieManager;

    private WebPasswordDialog passwordDialog;
    /**
     * Every payment path shares this object. Each pay request overwrites the callback id, so a
     * result is reported under the id of the most recent request.
     */
    private CallBackBean callBack = new CallBackBean();//回传网页的对象
    private Gson gson;
    private Novate novate;
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    /**
     * From the appFromPage extra; it is passed to the page as a cookie only when non-empty.
     */
    private String appFromPage;

    /**
     * The request path and body fields saved by nativePay are read later when the password event
     * arrives. The path stays empty until a nativePay url matches BASE_URL.
     */
    private String nativePayUrl = "";
    private Map<String, String> map;

    @Override
    public void setView() {
        setContentView(R.layout.activity_js_webview);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .init();
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the WxEvent and SyrEvent handlers below
        // receive payment results only while this registration holds.
        EventBus.getDefault().register(this);
        passwordDialog = new WebPasswordDialog(this);
        gson = new Gson();
        // Novate client used for the balance payment request, with a RequestInterceptor built from
        // the shared preferences and with caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        regToWx();

        url = getIntent().getStringExtra("url");
        fromPage = getIntent().getIntExtra("fromPage", 0);
        appFromPage = getIntent().getStringExtra("appFromPage");

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http，https等其他的源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);


        // Scripts in this WebView can reach the JsInterface's exposed methods through the global
        // name jsBridge.
        webView.addJavascriptInterface(new JsInterface(this), "jsBridge");
        //cookie
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are accepted as well, so cookies for hosts other than the page's own
        // are kept.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // After each page finishes, cookies received during the load are written to
                // persistent storage.
                CookieSyncManager.getInstance().sync();
                cookieManager.flush();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the start url's host stay in this WebView. Any other host, or a link
                // with no host, goes to the system as an ACTION_VIEW intent. Returning true in
                // both cases means the WebView never follows the link on its own.
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.i(e);
                    }
                }
                return true;

            }
        });

        // Cookies are written before loadUrl so the first request already carries the token. This
        // call must come after cookieManager is assigned above.
        setCookieData();

        webView.loadUrl(url);
    }

    /**
     * Hosts are compared ignoring case, so links whose hosts differ only in letter case match. The
     * result is false when the link has no host, url is null, or the start url has no host.
     */
    private boolean isSameHost(String link) {
        String host = Uri.parse(link).getHost();
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Sets the same cookies as setCookieData, but against a fixed literal host instead of
     * Constant.DOMAIN, then syncs them.
     */
    private void setCookieData2() {
        StringBuilder stemp = new StringBuilder(); //定义变长字符串
        stemp.append("token=");
        stemp.append(preferences.getString(Constant.TOKEN, ""));
        String token = stemp.toString();
        cookieManager.setCookie("192.168.0.126", token);
        cookieManager.setCookie("192.168.0.126", "platform=android");
        cookieManager.setCookie("192.168.0.126", "fromPage=app");
        if (!TextUtils.isEmpty(appFromPage)) {
            stemp = new StringBuilder(); //定义变长字符串
            stemp.append("appFromPage=");
            stemp.append(appFromPage);
            String appFromPage = stemp.toString();
            cookieManager.setCookie("192.168.0.126", appFromPage);
        }

        /**
         * 因为这是toolbar部署在webview上面，所以要多加一段高度，这里计算的大概
         */
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int dp = DpToPx.px2dip(this, statusBarHeight);
        String statusBarHeightStr = "statusBarHeight=" + dp * 2;
        cookieManager.setCookie("192.168.0.126", statusBarHeightStr);

        CookieSyncManager.getInstance().sync();
        cookieManager.flush();
    }


    /**
     * Sets these cookies on Constant.DOMAIN: the saved token (empty when none), the platform and
     * fromPage markers, appFromPage when present, and a status bar height.
     */
    private void setCookieData() {
        StringBuilder stringBuilder = new StringBuilder(); //定义变长字符串
        stringBuilder.append("token=");
        stringBuilder.append(preferences.getString(Constant.TOKEN, ""));
        String token = stringBuilder.toString();
        cookieManager.setCookie(Constant.DOMAIN, token);
        cookieManager.setCookie(Constant.DOMAIN, "platform=android");
        cookieManager.setCookie(Constant.DOMAIN, "fromPage=app");
        if (!TextUtils.isEmpty(appFromPage)) {
            stringBuilder = new StringBuilder(); //定义变长字符串
            stringBuilder.append("appFromPage=");
            stringBuilder.append(appFromPage);
            String appFromPage = stringBuilder.toString();
            cookieManager.setCookie(Constant.DOMAIN, appFromPage);
        }

        /**
         * 因为这是toolbar部署在webview上面，所以要多加一段高度，这里计算的大概
         */
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int dp = DpToPx.px2dip(this, statusBarHeight);
        // The cookie carries twice the value px2dip returns; for example, a return of 24 gives
        // statusBarHeight=48.
        String statusBarHeightStr = "statusBarHeight=" + dp * 2;
        cookieManager.setCookie(Constant.DOMAIN, statusBarHeightStr);

        // Flushed right after setting, so the cookies are persisted before loadUrl runs in
        // setView.
        CookieSyncManager.getInstance().sync();
        cookieManager.flush();
    }

    /**
     * Creates the WeChat API for Constant.WXAPPID and registers the app id. The receiver registers
     * the id again whenever a broadcast with the filtered action arrives. Both are released in
     * onDestroy.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID, true);
        api.registerApp(Constant.WXAPPID);

        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(Constant.WXAPPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 微信支付
     *
     * @param json
     */
    public void wxPay(String json) {
        // If WeChat is not installed, only a toast is shown: callBack keeps its old callback id
        // and no PayReq is sent.
        if (api.isWXAppInstalled()) {
            //微信支付
            WechatPayBean wechatPayBean = gson.fromJson(json, WechatPayBean.class);
            // Stored before sending, so the WxEvent handler below replies to the page under this
            // id.
            callBack.setCallbackId(wechatPayBean.getCallbackId());

            // Every PayReq field is copied from the parsed JSON, including the signature; nothing
            // is computed here.
            PayReq request = new PayReq();
            request.appId = wechatPayBean.getAppid();
            request.partnerId = wechatPayBean.getPartnerid();
            request.prepayId = wechatPayBean.getPrepayid();
            request.packageValue = wechatPayBean.getPackageX();
            request.nonceStr = wechatPayBean.getNoncestr();
            request.timeStamp = wechatPayBean.getTimestamp();
            request.sign = wechatPayBean.getSign();
            api.sendReq(request);
        } else {
            ToastUtil.showToast(R.string.toast_wechat_no);
        }
    }

    /**
     * 支付宝支付
     *
     * @param json
     */
    public void aliPay(final String json) {
        // Parsing and storing the callback id happen on the calling thread; only the PayTask call
        // runs on the new thread.
        final WebPayInfoBean payInfo = gson.fromJson(json, WebPayInfoBean.class);
        callBack.setCallbackId(payInfo.getCallbackId());

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(JsWebviewActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo.getPayData(), true);
                // The result map goes to mHandler as message what=1, which handles it on the main
                // thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //退出webView
    public void quitWebView() {
        finish();
    }

    //退出登录
    public void appLoginOut() {
        ToastUtil.showToast("退出登录");
        // commit writes synchronously, so the empty token is stored before the login screen starts
        // 800 ms later.
        editor.putString(Constant.TOKEN, "");
        editor.commit();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        Intent intent = new Intent(JsWebviewActivity.this, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK clears the whole task, so the login screen
                        // replaces this activity and everything beneath it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }, 800);
    }

    //保存token
    public void appSaveToken(String token) {
        // A null or empty token is ignored, so this method never clears the stored token.
        if (!TextUtils.isEmpty(token)) {
            editor.putString(Constant.TOKEN, token);
            editor.commit();
        }
    }

    //通知App，需要返回上一页。
    public void appGoBack() {
        // WebView methods must be called on the UI thread. When there is no history, the request
        // does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
    }

    //设置APP状态栏样式
    public void setAppStatusBar(String json) {
        // The JSON is parsed on the calling thread; only the ImmersionBar change is posted to the
        // UI thread.
        final ColorBean colorBean = gson.fromJson(json, ColorBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact values black and white change anything: black switches to dark
                // status bar icons and white to light ones, both over a transparent bar. Any other
                // value is ignored.
                if (TextUtils.equals("black", colorBean.getColor())) {
                    ImmersionBar.with(JsWebviewActivity.this)
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(false)
                            .statusBarColor(android.R.color.transparent)
                            .init();
                } else if (TextUtils.equals("white", colorBean.getColor())) {
                    ImmersionBar.with(JsWebviewActivity.this)
                            .statusBarDarkFont(false)
                            .fitsSystemWindows(false)
                            .statusBarColor(android.R.color.transparent)
                            .init();
                }
            }
        });

    }

    //全平台支付回调
    public void nativePay(final String json) {
        // Null or empty JSON is ignored and the page gets no reply.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        NativePayBean nativePayBean = gson.fromJson(json, NativePayBean.class);
        JsonElement body = nativePayBean.getBody();
        // Only urls containing Constant.BASE_URL are handled; others get no reply. The path is the
        // url minus its first BASE_URL-length characters, so BASE_URL followed by a relative path
        // leaves just that path for Novate, whose base URL is BASE_URL.
        if (nativePayBean.getUrl().contains(Constant.BASE_URL)) {
            nativePayUrl = nativePayBean.getUrl().substring((Constant.BASE_URL).length());
            // The body object becomes a string-to-string map, later sent as the fields of the
            // balance payment request.
            map = gson.fromJson(body, new TypeToken<HashMap<String, String>>() {
            }.getType());
            //支付回调
            callBack.setCallbackId(nativePayBean.getCallbackId());
            balancePay();
        }
    }

    //返回App首页面
    public void goAppIndexPage(String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });
    }

    /**
     * Chooses by the SET_PAY_PASSWORD flag, which is 0 when unset. 1 opens the password dialog; 0
     * shows a popup that opens SetPayPasswordActivity with the saved login phone; any other value
     * does nothing. Both branches are posted through webView so they run on the UI thread.
     */
    private void balancePay() {
        final int payPassword = preferences.getInt(Constant.SET_PAY_PASSWORD, 0);
        if (payPassword == 1) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    passwordDialog.show();
                    // The keyboard is requested 300 ms after the dialog is shown rather than in
                    // the same step.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    passwordDialog.showKeyboard();
                                }
                            }, 300);
                }
            });
        } else if (payPassword == 0) {
            webView.post(new Runnable() {
                @Override
                public void run() {
            QuickPopupBuilder.with(JsWebviewActivity.this)
                    .contentView(R.layout.pop_set_pay_pwd_alert)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.confirm_tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(JsWebviewActivity.this, SetPayPasswordActivity.class)
                                            .putExtra("phone", preferences.getString(Constant.LOGIN_PHONE, "")));
                                }
                            }, true)
                    ).show();
                }
            });
        }

    }

    @Subscribe
    public void onEventMainThread(final SyrEvent event) {
        // Code 32 carries the entered password in getInfo. The request reuses the map and
        // nativePayUrl stored by the most recent nativePay, copying map so the added password
        // field leaves the stored map unchanged.
        if (event.getCode() == 32) {
            Map<String, Object> map1 = new HashMap<>();
            for (Map.Entry<String, String> param : map.entrySet()) {
                map1.put(param.getKey(), param.getValue());
            }
            map1.put("password", event.getInfo());
            novate.rxPost(nativePayUrl, map1, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {

                    CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                    // Code 1 closes the password dialog and returns code, msg and list to the page
                    // under the stored callback id. 1015 and 1014 open the dialogs below. Any
                    // other code only shows the server message and sends no reply to the page.
                    if (bean.getCode() == 1) {
                        passwordDialog.dismiss();
                        CallBackBean.DataBean data = new CallBackBean.DataBean();
                        data.setCode(bean.getCode());
                        data.setMsg(bean.getMsg());
                        data.setList(bean.getList());
                        callBack.setData(data);
                        String json = gson.toJson(callBack);
                        LogUtils.i("-----------" + json);
                        JsUtil.nativeCallBack(json, webView);
                    } else if (bean.getCode() == 1015) {
                        //密码错误, 重新输入或者忘记密码
                        final CommonDialog commonDialog = new CommonDialog(JsWebviewActivity.this);
                        commonDialog.setMessage(bean.getMsg())
                                .setPositive("重新输入")
                                .setNegtive("忘记密码")
                                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog.dismiss();
                                passwordDialog.resetState();
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog.dismiss();
                                passwordDialog.dismiss();
                                startActivity(new Intent(JsWebviewActivity.this, SetPayPasswordActivity.class)
                                        .putExtra("phone", preferences.getString(Constant.LOGIN_PHONE, "")));
                            }
                        }).show();
                    } else if (bean.getCode() == 1014) {
                        // 密码输入错误3次，弹窗提示忘记密码或者取消， 取消关闭弹窗
                        final CommonDialog commonDialog = new CommonDialog(JsWebviewActivity.this);
                        commonDialog.setMessage(bean.getMsg()).setPositive("忘记密码").setNegtive("取消")
                                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog.dismiss();
                                passwordDialog.dismiss();
                                startActivity(new Intent(JsWebviewActivity.this, SetPayPasswordActivity.class)
                                        .putExtra("phone", preferences.getString(Constant.LOGIN_PHONE, "")));
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog.dismiss();
                            }
                        }).show();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    // Network errors only show a toast; the page gets no callback and the password
                    // dialog stays open.
                    ToastUtil.showToast(R.string.toast_net_err);
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(WxEvent event) {
        // Only type 3 events are handled; all others are ignored.
        if (event.getType() == 3) {
            // 0成功，-1错误，-2用户取消
            if (event.getErrCode() == 0) {
                ToastUtil.showToast(R.string.toast_pay_success);
                // fromPage picks the SyrEvents to post: 1 posts 25, 2 posts 26 then 25, 3 posts
                // 27, and anything else posts none.
                if (fromPage == 1) {
                    EventBus.getDefault().post(new SyrEvent(25));
                } else if (fromPage == 2) {
                    EventBus.getDefault().post(new SyrEvent(26));
                    EventBus.getDefault().post(new SyrEvent(25));
                } else if (fromPage == 3) {
                    EventBus.getDefault().post(new SyrEvent(27));
                }
            } else if (event.getErrCode() == -2) {

            } else {
                ToastUtil.showToast(R.string.toast_pay_err);
            }

            // The page is called back in every case, cancel included, with the WeChat error code
            // as data.code; for example, a cancel sends code -2.
            CallBackBean.DataBean data = new CallBackBean.DataBean();
            data.setCode(event.getErrCode());
            callBack.setData(data);

            String json = gson.toJson(callBack);
            LogUtils.i(json);
            JsUtil.nativeCallBack(json, webView);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AliPayResults payResult = new AliPayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        ToastUtil.showToast(R.string.toast_pay_success);
                        // Uses the same fromPage mapping as the WeChat handler above.
                        if (fromPage == 1) {
                            EventBus.getDefault().post(new SyrEvent(25));
                        } else if (fromPage == 2) {
                            EventBus.getDefault().post(new SyrEvent(26));
                            EventBus.getDefault().post(new SyrEvent(25));
                        } else if (fromPage == 3) {
                            EventBus.getDefault().post(new SyrEvent(27));
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast(R.string.toast_pay_cancel);
                        } else {
                            ToastUtil.showToast(R.string.toast_pay_err);
                        }
                    }

                    CallBackBean.DataBean data = new CallBackBean.DataBean();
                    // resultStatus is parsed as an int so the page gets a numeric code; for
                    // example, 9000 is sent as 9000.
                    data.setCode(Integer.parseInt(resultStatus));
                    callBack.setData(data);

                    String json = gson.toJson(callBack);
                    JsUtil.nativeCallBack(json, webView);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only on its first page does the key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases what setView acquired: the WebView, the EventBus registration, the WeChat app
     * registration and the receiver from regToWx.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        EventBus.getDefault().unregister(this);

        if (api != null) {
            api.unregisterApp();
        }
        unregisterReceiver(wxReceiver);
    }

}
