/*
 * Decides where the app goes at launch. onCreate sets up preferences, an HTTP client and an
 * EventBus subscription, and fetches version info in the background. On API 23 and above it also
 * requests permissions before action runs. action shows the agreement popup until the stored agree
 * flag is set. Otherwise it waits 500 ms and opens TestActivity, or, with a stored token and auto
 * login, fetches a fresh chat signature and logs into the chat kit. A failed signature fetch or
 * chat login clears the token and opens LoginActivity, and agreement choices arrive as SyrEvent
 * codes 9 to 12.
 */
package com.selrovex.craftsmen.other.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.manager.VersionManager;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.home.bean.VersionBean;
import com.selrovex.craftsmen.mine.bean.PersonalInfoBean;
import com.selrovex.craftsmen.other.bean.TencentSignBean;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.mob.MobSDK;
import com.tamic.novate.Novate;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends AppCompatActivity {
    /**
     * Written by onEventMainThread and by the failure paths, and each write is committed at once.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Novate novate;
    private Gson gson;
    /**
     * Set in action before the delayed check, and read again by loginIM for the user id.
     */
    private UserInfo mUserInfo;
    /**
     * All of these are requested before action() runs.
     */
    private String[] permissionArr = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentBar().init();
        preferences = getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();
        MobSDK.submitPolicyGrantResult(true, null);
        // Unlike the client in PhoneLoginActivity, this one adds a RequestInterceptor built on the
        // same preferences.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // Started before the permission request and independent of it; its result only updates
        // VersionManager.
        getAppVersion();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions.with(this)
                    .permission(permissionArr)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Partial grants are ignored here. Routing for any denial
                            // continues from noPermission.
                            if (isAll) {
                                action();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // Denied permissions still lead on to action, so the launch continues
                            // either way.
                            action();
                        }
                    });
        }
    }

    private void action() {
        //初始化时判断用户是否同意用户协议
        String agreeSP = preferences.getString("agree", "");
        // An empty agree value, the default when the key was never written, shows the popup. The
        // popup cannot be dismissed by tapping outside or pressing back. Accepting writes "1" in
        // onEventMainThread, so the next launch takes the other branch.
        if (TextUtils.isEmpty(agreeSP)) {
            new AgreePop(this)
                    .setOutSideDismiss(false)
                    .setBackPressEnable(false)
                    .showPopupWindow();
        } else {
            // The token is read once, before the delay, and captured by the Runnable.
            String token = preferences.getString(Constant.TOKEN, "");
            mUserInfo = UserInfo.getInstance();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //判断token是否存在
                    if (token.length() > 0 && mUserInfo != null && mUserInfo.isAutoLogin()) {
                        getTencentSig();
                    } else {
                        startActivity(new Intent(SplashActivity.this, TestActivity.class));
                        finish();
                    }
                }
            }, 500);
        }
    }

    /**
     * Sent without parameters, and it stores the profile only on code 1. Errors and cancels are
     * ignored, so navigation does not wait for it.
     */
    private void getPersonalInfo() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.PersonalInfo, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                LogUtils.i("SplashActivity-getPersonalInfo-commonResultsBean:" + commonResultsBean.getCode());
                if (commonResultsBean.getCode() == 1) {
                    PersonalInfoBean personalInfoBean = gson.fromJson(commonResultsBean.getList(), PersonalInfoBean.class);
                    PersonalInfoManager.getInstance().setPersonalInfoBean(personalInfoBean);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void getTencentSig() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetTencentSign, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Code 1 with a non-empty sign starts the chat login and the profile fetch side by
                // side. Any other code, like a network error, clears the token and opens
                // LoginActivity, so the next launch will not try to resume.
                if (commonResultsBean.getCode() == 1) {
                    TencentSignBean tencentSignBean = gson.fromJson(commonResultsBean.getList(), TencentSignBean.class);
                    if (!TextUtils.isEmpty(tencentSignBean.getTencent_sign())) {
                        loginIM(tencentSignBean.getTencent_sign());
                        //获取个人信息，存到Manager中
                        getPersonalInfo();
                    }
                } else {
                    editor.putString(Constant.TOKEN, "");
                    editor.commit();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                editor.putString(Constant.TOKEN, "");
                editor.commit();
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Logs in with the user id held in UserInfo and the freshly fetched sign. Success opens
     * TestActivity, and failure clears the token the same way the error path of getTencentSig
     * does.
     */
    private void loginIM(String tencentSign) {
        TUIKit.login(mUserInfo.getUserId(), tencentSign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                startActivity(new Intent(SplashActivity.this, TestActivity.class));
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e("SplashActivity-onError-module:" + module + ",errCode:" + errCode + ",errMsg:" + errMsg);
                editor.putString(Constant.TOKEN, "");
                editor.commit();
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Version info is stored only on code 1; failures are silent.
     */
    private void getAppVersion() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetAppVersion, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    VersionBean versionBean = gson.fromJson(commonResultsBean.getList(), VersionBean.class);
                    VersionManager.getInstance().setVersionBean(versionBean);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Each code is tested in turn, but an event carries one code, so at most one branch runs.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode() == 9) {
            // Storing "1" makes action skip the popup on later launches, while this accepted
            // launch goes to GuideActivity instead of the timed routing.
            editor.putString("agree", "1");
            editor.commit();
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
        if (event.getCode() == 10) {
            finish();
        }
        // Codes 11 and 12 open WebActivity with type 2 or 3 and a title, leaving the splash screen
        // and popup in place beneath it.
        if (event.getCode() == 11) {
            startActivity(new Intent(this, WebActivity.class).putExtra("type", 2).putExtra("title", "预约手艺人用户协议"));
        }
        if (event.getCode() == 12) {
            startActivity(new Intent(this, WebActivity.class).putExtra("type", 3).putExtra("title", "预约手艺人隐私协议"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
