/*
 * Signs a user in with a phone number and an SMS code. A tap on the get-code view checks the
 * number and asks the SMS SDK for a code through a one-shot event handler. That handler turns the
 * outcome into a SyrEvent with code 1, which onEventMainThread shows as a toast. On success, a
 * 60-second countdown keeps canGet false to block repeat requests. A tap on the login view posts
 * the phone and code to the login endpoint, saves the returned token and profile fields, logs into
 * the chat kit, and then opens TestActivity. The EventBus registration in setView is paired with
 * unregistration in onDestroy.
 */
package com.selrovex.craftsmen.other.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.utils.StringCheck;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.LoginInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.jpush.JpushUtil;
import com.selrovex.craftsmen.other.bean.MobError;
import com.selrovex.craftsmen.other.bean.PhoneLoginBean;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.tamic.novate.Novate;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * The four views are assigned by PhoneLoginActivity_ViewBinding when ButterKnife.bind runs in
     * setView, so they are package-private and null before that call.
     */
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_tv)
    TextView getTv;
    @BindView(R.id.login_tv)
    TextView loginTv;

    private Gson gson;
    private Novate novate;
    /**
     * Seconds shown on the next countdown tick; onTick decrements it and onFinish resets it to 59,
     * so every later countdown starts from 59 again.
     */
    private int leftTime = 59;
    /**
     * False from the moment a code request starts until it fails or the countdown finishes, so
     * repeated taps cannot start overlapping requests.
     */
    private boolean canGet = true;
    /**
     * Holds the last trimmed number read from the input; getCodeMob sends this value, so getCode
     * must set it first.
     */
    private String phoneNum = "";

    @Override
    public void setView() {
        // bind must come after setContentView because the binding looks the views up in the layout
        // just set.
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addCache(false)
                .addLog(false)
                .build();
    }

    @OnClick({R.id.get_tv, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_tv:
                getCode();
                break;
            case R.id.login_tv:
                login();
                break;
        }
    }

    /**
     * The order of checks decides the message shown. An empty field gives the no-phone toast, and
     * a non-empty but rejected number gives the format toast. Only a valid number while canGet is
     * true starts a request, so taps during the countdown do nothing.
     */
    private void getCode() {
        phoneNum = phoneEt.getText().toString().trim();
        if (phoneNum.length() == 0) {
            ToastUtil.showToast(R.string.toast_phone_no);
            return;
        }
        if (!StringCheck.phoneCheck(phoneNum)) {
            ToastUtil.showToast(R.string.toast_phone_err);
            return;
        }
        if (canGet) {
            getCodeMob();
        }
    }

    /**
     * canGet is cleared before the SDK call so that a second tap while the request is pending is
     * ignored.
     */
    private void getCodeMob() {
        canGet = false;
        showLoading();
        // A new handler is registered for each request and removes itself after handling its first
        // event, so handlers do not pile up across requests.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtils.i("event:" + event + ",result:" + result + ",data:" + data);
                closeLoading();
                // Every outcome is wrapped in a SyrEvent with code 1 and posted, and
                // onEventMainThread turns that code into a toast.
                SyrEvent syrEvent = new SyrEvent(1);
                // A result of -1 is taken as success: the success text is set and the countdown
                // starts, leaving canGet false until onFinish.
                if (result == -1) {
                    syrEvent.setInfo(getString(R.string.toast_sms_success));
                    timer.start();
                } else {
                    // Any other result allows a new request at once.
                    canGet = true;
                    if (data instanceof UnknownHostException) {
                        syrEvent.setInfo(getString(R.string.toast_sms_fail_net));
                    } else {
                        // The message of a Throwable is parsed as JSON into MobError and its
                        // description is shown. A null parse, a missing description, a
                        // non-Throwable payload or a parse exception all fall back to the generic
                        // failure text.
                        try {
                            if (data instanceof Throwable) {
                                Throwable throwable = (Throwable) data;
                                MobError mobError = gson.fromJson(throwable.getMessage(), MobError.class);
                                if (mobError == null || mobError.getDescription() == null) {
                                    syrEvent.setInfo(getString(R.string.toast_sms_fail));
                                } else {
                                    syrEvent.setInfo(mobError.getDescription());
                                }
                            } else {
                                syrEvent.setInfo(getString(R.string.toast_sms_fail));
                            }
                        } catch (Exception e) {
                            syrEvent.setInfo(getString(R.string.toast_sms_fail));
                        }
                    }
                }
                EventBus.getDefault().post(syrEvent);
                SMSSDK.unregisterEventHandler(this);
            }
        });
        SMSSDK.getVerificationCode("86", phoneNum, "14373599", null);
    }

    /**
     * Runs for 60 s with a 1 s interval. onTick shows leftTime before decrementing it, so the
     * label reads 59, then 58 and so on, each followed by the suffix string; onFinish restores the
     * default label.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String s = String.valueOf(leftTime--);
            String second = getString(R.string.info_get_code_one);
            getTv.setText(s + second);
        }

        @Override
        public void onFinish() {
            canGet = true;
            leftTime = 59;
            getTv.setText(R.string.info_get_code);
        }
    };

    /**
     * Repeats the phone checks from getCode, then requires a non-empty code, before any request is
     * sent.
     */
    private void login() {
        phoneNum = phoneEt.getText().toString().trim();
        if (phoneNum.length() == 0) {
            ToastUtil.showToast(R.string.toast_phone_no);
            return;
        }
        if (!StringCheck.phoneCheck(phoneNum)) {
            ToastUtil.showToast(R.string.toast_phone_err);
            return;
        }
        String code = codeEt.getText().toString().trim();
        if (code.length() == 0) {
            ToastUtil.showToast(R.string.toast_code_no);
            return;
        }
        // In the request body, type is fixed at "2" and one_from is sent empty; phone and code
        // come from the inputs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "2");
        map.put("phone", phoneNum);
        map.put("code", code);
        map.put("one_from", "");
        // Loading is shown in onStart and closed in each of onCancel, onError and onNext.
        novate.rxPost(Urls.Login, map, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                closeLoading();
                // A code of 1 means success, and its list field holds the login payload as JSON;
                // any other code shows the server message instead.
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    PhoneLoginBean phoneLoginBean = gson.fromJson(commonResultsBean.getList(), PhoneLoginBean.class);
                    if (phoneLoginBean != null) {
                        // These values are stored before the chat login, so the manager, the push
                        // alias and the preferences are updated even if TUIKit.login later fails.
                        LoginInfoManager.getInstance().setPhoneLoginBean(phoneLoginBean);
                        JpushUtil.getInstance().setAlias(phoneLoginBean.getUser_id());
                        String token = phoneLoginBean.getToken();
                        // editor comes from BaseActivity; the token written here is what
                        // SplashActivity reads on the next launch.
                        editor.putString(Constant.TOKEN, token);
                        editor.putInt(Constant.SET_PAY_PASSWORD, phoneLoginBean.getPay_password());
                        editor.putString(Constant.LOGIN_PHONE, phoneLoginBean.getPhone());
                        editor.commit();
                        // The chat kit login uses the returned user id and tencent_sign, and the
                        // screen is left only when it succeeds.
                        TUIKit.login(phoneLoginBean.getUser_id(), phoneLoginBean.getTencent_sign(), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                UserInfo.getInstance().setUserId(phoneLoginBean.getUser_id());
                                UserInfo.getInstance().setUserSig(phoneLoginBean.getTencent_sign());
                                // Auto login set to true, together with a stored token, is what
                                // lets SplashActivity resume the session on the next launch.
                                UserInfo.getInstance().setAutoLogin(true);
                                startActivity(new Intent(PhoneLoginActivity.this, TestActivity.class));
                                // SyrEvent code 0 is posted for other subscribers; this activity's
                                // own handler reacts only to code 1.
                                SyrEvent event = new SyrEvent(0);
                                EventBus.getDefault().post(event);
                                finish();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                LogUtils.i("onError-module:" + module + ",errCode:" + errCode + ",errMsg:" + errMsg);
                                ToastUtil.showToast("无法连接到服务器，请重新登录");
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }
        });
    }

    /**
     * Receives the SMS outcomes posted by getCodeMob; other codes are ignored here.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode() == 1) {
            ToastUtil.showToast(event.getInfo());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with setView, and cancelling the timer stops onTick and onFinish
        // from updating getTv after the activity is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
    }
}
