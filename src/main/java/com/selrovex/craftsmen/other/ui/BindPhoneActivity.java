/*
 * Links a phone number to an account for a user who arrives with a token and an avatar in the
 * intent. setView loads the avatar, builds a Novate client whose BindPhoneInterceptor carries that
 * token, and registers for EventBus. Code requests go through SMSSDK. Each result comes back as a
 * SyrEvent with code 1, which the subscriber shows as a toast, and a countdown timer allows new
 * requests again. Binding sends the phone and the code. On success it stores the login data in
 * preferences and singletons, logs into TUIKit, and only after that login succeeds opens
 * TestActivity and closes.
 */
package com.selrovex.craftsmen.other.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.BindPhoneInterceptor;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.manager.LoginInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.jpush.JpushUtil;
import com.selrovex.craftsmen.other.bean.MobError;
import com.selrovex.craftsmen.other.bean.PhoneLoginBean;
import com.selrovex.craftsmen.other.bean.UserInfo;
import com.tamic.novate.Novate;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_tv)
    TextView getTv;
    @BindView(R.id.bind_tv)
    TextView bindTv;

    //获取验证码倒计时剩余秒数
    private int leftTime = 59;
    //可否获取验证码
    private boolean canGet = true;
    //手机号
    private String phoneNum = "";

    private Novate novate;

    private CustomApi customApi;

    private Gson gson;

    /**
     * The token from the intent, used only by the interceptor. It is separate from the new token
     * saved after a successful bind.
     */
    private String token;


    @Override
    public void setView() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the registration is what lets the code-1
        // events posted by afterEvent reach onEventMainThread.
        EventBus.getDefault().register(this);

        gson = new Gson();
        token = getIntent().getStringExtra("token");
        String avatar = getIntent().getStringExtra("avatar");
        GlideApp.with(this).load(avatar).into(headImg);

        //token设置进入拦截器
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(
                        new BindPhoneInterceptor(token)
                )
                .addCache(false)
                .addLog(false)
                .build();

        customApi = novate.create(CustomApi.class);

    }


    @OnClick({R.id.get_tv, R.id.bind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_tv:
                getCode();
                break;
            case R.id.bind_tv:
                bind();
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        phoneNum = phoneEt.getText().toString().trim();
        if (phoneNum.length() == 0) {
            ToastUtil.showToast(R.string.toast_phone_no);
            return;
        }

        // When canGet is false, for example during the countdown, the tap is dropped with no
        // message.
        if (StringCheck.phoneCheck(phoneNum)) {
            if (canGet) {
                //获取验证码
                getCodeMob();
            }
        } else {
            ToastUtil.showToast(R.string.toast_phone_err);
        }
    }

    /**
     * 通过 SMSSDK 发送短信验证码
     */
    private void getCodeMob() {
        // Set before the SMS call, so a second tap while waiting cannot register a second handler
        // and send a second request.
        canGet = false;
        showLoading();
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                closeLoading();
                SyrEvent syrEvent = new SyrEvent(1);
                // Only a completed result starts the countdown. Any other result turns requests
                // back on straight away so the user can retry.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    syrEvent.setInfo(getString(R.string.toast_sms_success));
                    timer.start();
                } else {
                    canGet = true;
                    // Message priority: an unknown host gives the network text. A Throwable
                    // whose message parses to a MobError with a description shows that
                    // description. Anything else, including a parse exception, gives the generic
                    // failure text.
                    if (data instanceof UnknownHostException) {
                        syrEvent.setInfo(getString(R.string.toast_sms_fail_net));
                    } else {
                        try {
                            if (data instanceof Throwable) {//返回 Throwable，服务器有返回错误。
                                MobError error = gson.fromJson(((Throwable) data).getMessage(), MobError.class);
                                if (error == null || error.getDescription() == null) {//非json结构
                                    syrEvent.setInfo(getString(R.string.toast_sms_fail));
                                } else {//服务器返回错误描述
                                    syrEvent.setInfo(error.getDescription());
                                }
                            } else {
                                syrEvent.setInfo(getString(R.string.toast_sms_fail));
                            }
                        } catch (Exception ex) {
                            syrEvent.setInfo(getString(R.string.toast_sms_fail));
                        }
                    }
                }
                // The message goes through EventBus to onEventMainThread instead of being toasted
                // here. The handler then unregisters itself, so each request's handler runs once.
                EventBus.getDefault().post(syrEvent);
                //注销回调
                SMSSDK.unregisterEventHandler(this);
            }
        };
        // The handler is registered before the request is sent, so the result has a listener
        // waiting for it.
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getVerificationCode("86", phoneNum, "14373599", null);
    }


    /**
     * Runs 60 seconds with one-second ticks. CountDownTimer calls onTick once at start, so the
     * first label reads 59, then 58, and so on. onFinish restores the label and allows another
     * request.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The post-decrement shows the current value and then lowers it: 59 is shown and
            // leftTime becomes 58.
            getTv.setText(String.valueOf(leftTime--) + getString(R.string.info_get_code_one));
        }


        @Override
        public void onFinish() {
            canGet = true;
            leftTime = 59;
            getTv.setText(R.string.info_get_code);
        }
    };


    /**
     * 绑定
     */
    private void bind(){
        // bind checks the phone again itself and does not require that a code was ever requested
        // through getCode.
        phoneNum = phoneEt.getText().toString().trim();
        if (phoneNum.length() == 0) {
            ToastUtil.showToast(R.string.toast_phone_no);
            return;
        }
        if (!StringCheck.phoneCheck(phoneNum)) {
            ToastUtil.showToast(R.string.toast_phone_err);
            return;
        }
        String codeStr = codeEt.getText().toString().trim();
        if (codeStr.length() == 0) {
            ToastUtil.showToast(R.string.toast_code_no);
            return;
        }
        // The request goes through the client built in setView, so it carries the intent token
        // through BindPhoneInterceptor.
        novate.call(customApi.bindPhone(phoneNum, codeStr),
                new CommonBaseSubscriber<CommonResultsBean>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onNext(CommonResultsBean commonResultsBean) {
                        if (commonResultsBean.getCode() == 1) {

                            final PhoneLoginBean phoneLoginBean = gson.fromJson(commonResultsBean.getList(), PhoneLoginBean.class);
                            // If the code is 1 but the payload is missing or has no token, nothing
                            // happens: no toast, no saved data and no navigation.
                            if (phoneLoginBean != null && !TextUtils.isEmpty(phoneLoginBean.getToken())) {
                                //手机登录信息管理器中设置登录数据
                                LoginInfoManager.getInstance().setPhoneLoginBean(phoneLoginBean);
                                JpushUtil.getInstance().setAlias(phoneLoginBean.getUser_id());
                                ToastUtil.showToast("绑定手机号成功");
                                // This local variable shadows the field; the field keeps the
                                // intent token.
                                String token = phoneLoginBean.getToken();
                                //设置 token
                                editor.putString(Constant.TOKEN, token);
                                //设置 是否设置支付密码
                                editor.putInt(Constant.SET_PAY_PASSWORD, phoneLoginBean.getPay_password());
                                editor.putString(Constant.LOGIN_PHONE, phoneNum);
                                // commit writes the preferences synchronously, before the IM login
                                // starts.
                                editor.commit();

                                // Navigation waits for the IM login. If that login fails, the
                                // preferences and LoginInfoManager already hold the new data, but
                                // the page stays open and only shows a toast.
                                TUIKit.login(phoneLoginBean.getUser_id(), phoneLoginBean.getTencent_sign(), new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        //保存IM的信息到内存
                                        UserInfo.getInstance().setUserId(phoneLoginBean.getUser_id());
                                        UserInfo.getInstance().setUserSig(phoneLoginBean.getTencent_sign());
                                        UserInfo.getInstance().setAutoLogin(true);
                                        //打开下一界面，关闭当前界面
                                        Intent intent=new Intent(BindPhoneActivity.this, TestActivity.class);
                                        startActivity(intent);

                                        // Code 0 is posted after TestActivity is started and
                                        // before this page finishes.
                                        SyrEvent syrEvent = new SyrEvent(0);
                                        EventBus.getDefault().post(syrEvent);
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
                            if (TextUtils.isEmpty(commonResultsBean.getMsg())) {
                                ToastUtil.showToast(R.string.toast_net_err);
                            } else {
                                ToastUtil.showToast(commonResultsBean.getMsg());
                            }
                        }
                    }
                });

    }


    @Subscribe
    public void onEventMainThread(SyrEvent syrEvent) {
        // Only code 1 is handled. Other codes are ignored here, including the 0 that bind posts.
        switch (syrEvent.getCode()) {
            case 1: {
                ToastUtil.showToast(syrEvent.getInfo());
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no later tick writes to getTv. Unregistering
        // afterwards pairs with the register call in setView.
        timer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
