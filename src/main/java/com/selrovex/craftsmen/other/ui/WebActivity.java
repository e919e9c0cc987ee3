/*
 * Shows one protocol page in a WebView. It reads type and title from the launching intent, fetches
 * the protocol links with a GET request, and loads the link that matches the type. The reply is
 * parsed twice with Gson: first as a common result whose code must be 1, then its list field as
 * the set of links. Failures show a toast and leave the WebView empty.
 */
package com.selrovex.craftsmen.other.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.other.bean.ProtocolUrlBean;
import com.tamic.novate.Novate;

import java.util.HashMap;

/**
 * 协议页：type 1 账号注销须知，2 用户协议，3 隐私协议；标题由 title 传入，无需登录
 */
public class WebActivity extends BaseActivity {
    private ArtisansTitleBar titleBar;
    private WebView webView;
    private int type;

    @Override
    public void setView() {
        setContentView(R.layout.activity_web);
        titleBar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.web_view);
        // A missing type defaults to 2.
        type = getIntent().getIntExtra("type", 2);
        titleBar.setTitleTv(getIntent().getStringExtra("title"));
        titleBar.setOnCloseClickListener(this::finish);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        getProtocolUrls();
    }

    private void getProtocolUrls() {
        Novate novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addCache(false)
                .addLog(false)
                .build();
        novate.rxGet(Urls.GetProtocolUrls, new HashMap<>(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = new Gson().fromJson(response, CommonResultsBean.class);
                // Any code other than 1 shows the server's message and returns before the links
                // are parsed.
                if (resultsBean.getCode() != 1) {
                    ToastUtil.showToast(resultsBean.getMsg());
                    return;
                }
                ProtocolUrlBean urls = new Gson().fromJson(resultsBean.getList(), ProtocolUrlBean.class);
                // Type 1 selects the write-off link and 3 the privacy link. Any other value,
                // including the default 2, selects the user link; for example, type 5 loads the
                // user link.
                String url = type == 1 ? urls.getWriteOffProtocol()
                        : type == 3 ? urls.getPrivacyProtocol() : urls.getUserProtocol();
                webView.loadUrl(url);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            // Cancellation does nothing, so the page stays blank.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }
}
