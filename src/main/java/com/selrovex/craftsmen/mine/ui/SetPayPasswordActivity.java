/*
 * Shows the user's phone number partly masked, sends an SMS verification code to it and passes the
 * typed code on to the screen that sets the pay password. A code request turns canGet off, shows a
 * loading dialog and registers a one-shot SMSSDK handler. That handler turns the outcome into a
 * SyrEvent with code 1, which onEventMainThread shows as a toast. On success the 60-second timer
 * counts down on getCodeTv and allows new requests when it ends. The screen also finishes when a
 * SyrEvent with code 29 arrives, which the next screen posts after saving the password.
 */
package com.selrovex.craftsmen.mine.ui;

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

import com.google.gson.Gson;
import com.selrovex.base.utils.StringCheck;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.other.bean.MobError;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;

    /**
     * Seconds shown on the button. It goes down by one on each timer tick and is set back to 59
     * when the timer finishes.
     */
    private int leftTime = 59;//获取验证码冷却剩余时间
    /**
     * Set to false as soon as a request starts and back to true only on failure or when the
     * cooldown ends, so taps during a pending request or the cooldown do nothing.
     */
    private boolean canGet = true;//能否获取验证码

    private String phoneNum = "";

    private Gson gson;

    @Override
    public void setView() {
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        gson = new Gson();
        phoneNum = getIntent().getStringExtra("phone");
        // An 11-character number keeps its first three and last three characters with five stars
        // between them, e.g. 12345678901 becomes 123*****901. Any other length is shown as it is.
        if(phoneNum.length() == 11){
            String encryptStr = phoneNum.substring(0,3)
                    .concat("*****")
                    .concat(phoneNum.substring(8,11));
            phoneTv.setText(encryptStr);
        }else {
            phoneTv.setText(phoneNum);
        }
    }


    @OnClick({R.id.get_code_tv, R.id.next_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.next_ll:
                String code = codeEt.getText().toString().trim();
                // Only checks that something was typed. The code is checked later, when
                // SetPayPasswordActivity2 sends it with the password under the code extra.
                if(!TextUtils.isEmpty(code)){
                    startActivity(new Intent(SetPayPasswordActivity.this,SetPayPasswordActivity2.class).putExtra("code",code));
                }else {
                    ToastUtil.showToast("请输入验证码");
                }
                break;
        }
    }

    //获取验证码
    private void getCode() {
        // An invalid number gets an error toast. A valid number while canGet is false is ignored
        // without any message.
        if (StringCheck.phoneCheck(phoneNum)) {
            if (canGet) {
                getCodeMob();
            }
        } else {
            ToastUtil.showToast(R.string.toast_phone_err);
        }
    }


    //获取验证码---mob
    private void getCodeMob() {
        canGet = false;
        showLoading();
        // The handler unregisters itself after its first callback, so each request registers a
        // fresh one.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, final int result, Object data) {
                closeLoading();
                SyrEvent event1 = new SyrEvent(1);
                // Only a result of -1 counts as success and starts the cooldown. In that case
                // canGet stays false until the timer finishes.
                if (result == -1) {
                    //回调完成
                    event1.setInfo(getString(R.string.toast_sms_success));
                    timer.start();
                } else {
                    canGet = true;
                    // The failure text is chosen in this order: the no-network message for an
                    // unknown host, then the description parsed as JSON from the Throwable's
                    // message, then the generic SMS failure text if parsing gives nothing or
                    // throws.
                    if (data instanceof UnknownHostException) {
                        event1.setInfo(getString(R.string.toast_sms_fail_net));
                    } else {
                        try {

                            if (data instanceof Throwable) {
                                Throwable throwable = ((Throwable) data);
                                MobError mobError = gson.fromJson(throwable.getMessage(), MobError.class);
                                if (mobError != null && mobError.getDescription() != null) {
                                    event1.setInfo(mobError.getDescription());
                                } else event1.setInfo(getString(R.string.toast_sms_fail));
                            } else event1.setInfo(getString(R.string.toast_sms_fail));
                        } catch (Exception e) {
                            event1.setInfo(getString(R.string.toast_sms_fail));
                        }
                    }
                }
                // The message reaches the user only when onEventMainThread receives this code-1
                // event and shows it.
                EventBus.getDefault().post(event1);
                SMSSDK.unregisterEventHandler(this);
            }
        });
        // Starts the request. The outcome arrives only through the handler registered above.
        SMSSDK.getVerificationCode("86", phoneNum, "14373599", null);
    }

    //60秒冷却
    private CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
        //其中millisUntilFinished参数是计时器剩余的毫秒数,
        //第一个参数代表总的计时时长，第二个参数代表间隔时间(即每隔多长时间调用一次onTick方法)
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows leftTime and then lowers it by one: the first tick shows 59 followed by the
            // suffix string, the next tick shows 58, and so on.
            String tempLeftTime = String.valueOf(leftTime--);
            tempLeftTime = tempLeftTime.concat(getString(R.string.info_get_code_one));
            getCodeTv.setText(tempLeftTime);
        }

        //计时结束后进行的操作
        @Override
        public void onFinish() {
            // Resets both the flag and the counter, so the next request counts down from 59 again.
            canGet = true;
            leftTime = 59;
            getCodeTv.setText(R.string.info_get_code);
        }
    };

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 1 carries an SMS result message. Code 29 is posted by SetPayPasswordActivity2 after
        // the password is saved, and it closes this screen as well.
        if (event.getCode() == 1) {
            ToastUtil.showToast(event.getInfo());
        }
        if(event.getCode() == 29){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to getCodeTv after the screen is gone.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

}
