/*
 * Shows whether the merchant's account is linked to WeChat and lets the merchant link it through
 * WeChat authorization. setView registers with EventBus and the WeChat SDK, builds the HTTP
 * client, then asks the server for the current status and switches between the bind label and the
 * already-bound label. Tapping either label starts a WeChat auth request, whose result comes back
 * as a WxEvent. bindWx sends a success code to the server. A confirmed bind updates the labels,
 * posts SyrEvent 8 and marks the cached personal info as bound.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.other.WxEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定微信
 */
public class BindWechatActivity extends BaseActivity {

    @BindView(R.id.bind_wechat_tv)
    TextView bindWechatTv;
    @BindView(R.id.already_bind_tv)
    TextView alreadyBindTv;
    private Novate novate;
    private Gson gson;
    private CustomApi customApi;
    /**
     * Created and registered in regToWx before any click can use it, and unregistered in
     * onDestroy.
     */
    private IWXAPI api;

    @Override
    public void setView() {
        setContentView(R.layout.activity_bind_wechat);
        ButterKnife.bind(this);
        // Must be registered before an auth request is sent, because the auth result is delivered
        // to onEventMainThread.
        EventBus.getDefault().register(this);
        gson = new Gson();
        // Runs before the client is built, since it does not depend on novate.
        regToWx();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);

        getBindWxStatus();
    }


    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID, true);
        // 将应用的appId注册到微信
        api.registerApp(Constant.WXAPPID);
        //监听微信启动广播，重新注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(Constant.WXAPPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 获取微信绑定状态
     */
    private void getBindWxStatus() {
        HashMap<String, Object> params = new HashMap<>();
        novate.rxGet(Urls.IsBindWx, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Only codes 1 and 1011 change the labels; any other code keeps the layout's
                // initial visibility. A request failure shows the network error toast.
                if (resultsBean.getCode() == 1) {
                    //已绑定
                    alreadyBindTv.setVisibility(View.VISIBLE);
                    bindWechatTv.setVisibility(View.GONE);
                } else if (resultsBean.getCode() == 1011) {
                    //未绑定
                    bindWechatTv.setVisibility(View.VISIBLE);
                    alreadyBindTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @OnClick({R.id.bind_wechat_tv, R.id.already_bind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_wechat_tv:
            // Both labels fall through to the same code, so tapping the already-bound label also
            // starts a new authorization.
            case R.id.already_bind_tv:
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo is the WeChat scope for user profile authorization; state is
                    // sent with the request as a fixed string.
                    req.scope = "snsapi_userinfo";
                    req.state = "shouyiren";
                    api.sendReq(req);
                } else {
                    ToastUtil.showToast(R.string.toast_wechat_no);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(WxEvent event) {
        // Only type 1 is handled. An errCode of 0 passes the event's code to the server; any other
        // errCode shows the WeChat error toast.
        switch (event.getType()) {
            case 1:
                if (event.getErrCode() == 0) {
                    LogUtils.i("微信登录成功回调");
                    bindWx(event.getCode());
                } else {
                    ToastUtil.showToast(R.string.toast_wechat_err);
                }
                break;
        }
    }


    /**
     * 绑定微信
     *
     * @param code 微信授权code
     */
    private void bindWx(String code) {
        // A transport failure here is only logged, so the labels stay as they were and no toast
        // appears.
        novate.call(customApi.bindWx(code), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                LogUtils.i(bean);
                // Code 1 updates the labels, posts event 8 and sets is_shop_bind_wx to 1 in the
                // shared personal info. Code -1 shows the server's message, and every other code
                // shows the generic network error.
                if (bean.getCode() == 1) {
                    ToastUtil.showToast(bean.getMsg());
                    alreadyBindTv.setVisibility(View.VISIBLE);
                    bindWechatTv.setVisibility(View.GONE);
                    SyrEvent event = new SyrEvent(8);
                    EventBus.getDefault().post(event);
                    PersonalInfoManager.getInstance().getPersonalInfoBean().setIs_shop_bind_wx(1);
                } else if (bean.getCode() == -1) {
                    ToastUtil.showToast(bean.getMsg());
                } else {
                    ToastUtil.showToast(R.string.toast_net_err);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // api is null only if setView never reached regToWx.
        if (api != null) {
            api.unregisterApp();
        }
        EventBus.getDefault().unregister(this);

    }

}
