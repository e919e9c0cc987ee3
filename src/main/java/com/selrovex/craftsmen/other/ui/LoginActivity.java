/*
 * 登录页: lets the user sign in by phone or through WeChat. setView registers with EventBus and
 * WeChat, builds the Novate HTTP client and requests any missing runtime permissions. Tapping
 * WeChat sends an auth request. The reply comes back as a WxEvent, and its code is posted to the
 * login endpoint. If the server returns a bound phone, the token and settings are saved through
 * the inherited editor, the user is logged into TUIKit and TestActivity opens. If it returns no
 * phone, BindPhoneActivity opens with the avatar and token. A SyrEvent with code 0 closes this
 * screen.
 */
package com.selrovex.craftsmen.other.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.LoginInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.other.WxEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.jpush.JpushUtil;
import com.selrovex.craftsmen.other.bean.PhoneLoginBean;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录相关页面
 */
public class LoginActivity extends BaseActivity {


    /**
     * Created in regToWx, used by wechatLogin and released in onDestroy.
     */
    private IWXAPI api;

    private Gson gson;
    /**
     * Built once in setView with caching and logging turned off; wxLogin needs it to be set.
     */
    private Novate novate;

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);

        // Registration has to happen before any WeChat request can be sent, so that the WxEvent
        // reply reaches this activity; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        gson = new Gson();
        regToWx();

        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addCache(false)
                .addLog(false)
                .build();

        // The boolean result is ignored, so the screen carries on while the permission dialog is
        // shown.
        LoginActivity.checkPermission(this);
    }


    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID, true);
        //将应用的appId注册到微信
        api.registerApp(Constant.WXAPPID);
        //监听微信启动广播，重新注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(Constant.WXAPPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @OnClick({R.id.phone_login_tv, R.id.wechat_login_tv})
    public void onViewClicked(View view) {
        // Both login entries share this handler and are dispatched by view id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.phone_login_tv:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.wechat_login_tv:
                wechatLogin();
                break;
        }
    }

    //微信登录
    private void wechatLogin() {
        // If WeChat is not installed, only a toast is shown and no auth request is sent.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "shouyiren";
            api.sendReq(req);
        } else {
            ToastUtil.showToast(R.string.toast_wechat_no);
        }
    }

    @Subscribe
    public void onEventMainThread(WxEvent event) {
        // Only type 1 events are handled. An errCode of 0 passes the auth code on to the server,
        // and any other errCode shows an error toast.
        if (event.getType() == 1) {
            if (event.getErrCode() == 0) {
                wxLogin(event.getCode());
            } else {
                ToastUtil.showToast(R.string.toast_wechat_err);
            }
        }
    }

    /**
     * Exchanges the WeChat auth code with the server. The request carries type "1", the code, and
     * an empty one_from.
     */
    private void wxLogin(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("code", code);
        map.put("one_from", "");

        novate.rxPost(Urls.Login, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                // A code of 1 means success; for any other code the server's msg is shown.
                if (bean.getCode() == 1) {
                    // The list payload is parsed a second time, into the login bean.
                    PhoneLoginBean phoneLoginBean = gson.fromJson(bean.getList(), PhoneLoginBean.class);
                    // An empty phone or "0" counts as unbound. For example, a phone of "0" skips
                    // the saving and the chat login and opens BindPhoneActivity with the avatar
                    // and token.
                    if (!TextUtils.isEmpty(phoneLoginBean.getPhone()) && !"0".equals(phoneLoginBean.getPhone())) {
                        LoginInfoManager.getInstance().setPhoneLoginBean(phoneLoginBean);
                        //设置别名
                        JpushUtil.getInstance().setAlias(phoneLoginBean.getUser_id());
                        String token = phoneLoginBean.getToken();
                        editor.putString(Constant.TOKEN, token);
                        editor.putInt(Constant.SET_PAY_PASSWORD, phoneLoginBean.getPay_password());
                        editor.putString(Constant.LOGIN_PHONE, phoneLoginBean.getPhone());
                        // The values are committed before the chat login starts, so the token, the
                        // pay-password flag and the phone stay saved even if that login fails.
                        editor.commit();
                        // TestActivity opens, and this screen closes, only after the chat login
                        // succeeds; on failure the user stays here with a toast.
                        TUIKit.login(phoneLoginBean.getUser_id(), phoneLoginBean.getTencent_sign(), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                UserInfo.getInstance().setUserId(phoneLoginBean.getUser_id());
                                UserInfo.getInstance().setUserSig(phoneLoginBean.getTencent_sign());
                                // Marks the session for automatic login, using the same id and
                                // signature that just logged in.
                                UserInfo.getInstance().setAutoLogin(true);
                                startActivity(new Intent(LoginActivity.this, TestActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(String module, final int errCode, final String errMsg) {
                                LogUtils.i("onError-module:" + module + ",errCode:" + errCode + ",errMsg:" + errMsg);
                                ToastUtil.showToast("无法连接到服务器，请重新登录");
                            }
                        });

                    } else {
                        //去跳转到绑定手机号页面
                        startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("avatar", phoneLoginBean.getAvatar()).putExtra("token", phoneLoginBean.getToken()));
                    }


                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network failures show a generic toast, and a cancelled request does nothing.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Eventbus接受广播用到的接收
     */
    @Subscribe
    public void onEventMainThread(SyrEvent message) {
        // Only code 0 closes this screen; other codes are ignored.
        if (message.getCode() == 0) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // api is set only in regToWx, so this check covers a teardown that happens before setView
        // has run.
        if (api != null) {
            api.unregisterApp();
        }
    }

    /**
     * Passed to requestPermissions, so the activity's result callback can recognise this request.
     */
    public static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * 在6.0以上轮询权限状态
     *
     * @param activity 检测权限的activity,请求权限结果会在activity的{@link Activity#onRequestPermissionsResult(int, String[], int[])}里面回调
     * @return 权限通过返回true, 权限有误返回false
     */
    public static boolean checkPermission(Activity activity) {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions that are not yet granted; each check uses the
            // application context.
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(CraftApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (ActivityCompat.checkSelfPermission(CraftApplication.getInstance(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.CAMERA);
            if (ActivityCompat.checkSelfPermission(CraftApplication.getInstance(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            if (ActivityCompat.checkSelfPermission(CraftApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            if (ActivityCompat.checkSelfPermission(CraftApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (ActivityCompat.checkSelfPermission(CraftApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);

            // For example, if only CAMERA is missing, the list holds one entry, a single request
            // is made and false is returned. Below API 23, true is returned without any checks.
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[1]), LoginActivity.REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }


}
