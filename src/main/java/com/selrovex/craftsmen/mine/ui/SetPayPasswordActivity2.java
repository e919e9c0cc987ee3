/*
 * Takes the verification code passed from the previous screen, checks the two password entries and
 * posts the code with the password to the set-password endpoint through a Novate client. On a
 * success reply it records in preferences that a pay password is set and shows the server's
 * message. After 800 ms it posts SyrEvent 29 and closes, and SetPayPasswordActivity closes on that
 * event too. Any other reply, or a request error, only shows a toast and leaves the screen open
 * for another try.
 */
package com.selrovex.craftsmen.mine.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.tamic.novate.Novate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetPayPasswordActivity2 extends BaseActivity {

    @BindView(R.id.pass_et)
    EditText passEt;
    @BindView(R.id.confir_pass_et)
    EditText confirmPassEt;

    private Novate novate;
    private Gson gson;

    private String code;

    @Override
    public void setView() {
        setContentView(R.layout.activity_set_pay_password2);
        ButterKnife.bind(this);

        // The code from the previous screen's code extra is sent unchanged along with the
        // password.
        code = getIntent().getStringExtra("code");
        gson = new Gson();
        // Requests go to Constant.BASE_URL through a RequestInterceptor built from the activity's
        // preferences, with caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
    }

    @OnClick({R.id.confirm_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_ll:
                confirmAction();
                break;
        }
    }

    private void confirmAction() {
        String pass = passEt.getText().toString().trim();
        // Checks run in order: empty password, empty confirmation, then mismatch, and each one
        // stops at the first failure. Entries are trimmed, so input of only spaces counts as
        // empty.
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.showToast("请输入6位数字密码");
            return;
        }
        String confPass = confirmPassEt.getText().toString().trim();
        if (TextUtils.isEmpty(confPass)) {
            ToastUtil.showToast("请确认密码");
            return;
        }
        if (!TextUtils.equals(pass,confPass)) {
            XToastUtil.makeText(SetPayPasswordActivity2.this, "两次密码不一致", 1500).show();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("password", pass);
        // onNext receives the raw response body, which is parsed below as CommonResultsBean.
        novate.rxPost(Urls.SetPassword, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean o = gson.fromJson(response, CommonResultsBean.class);
                // Only a code of 1 counts as success. Any other code shows the server's message
                // and keeps the form open.
                if (o.getCode() == 1) {
                    editor.putInt(Constant.SET_PAY_PASSWORD, 1);
                    // commit writes the flag to preferences before the method goes on.
                    editor.commit();
                    ToastUtil.showToast(o.getMsg());
                    // Waits 800 ms after the toast. It then closes SetPayPasswordActivity through
                    // event 29, and this screen through finish.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SyrEvent event = new SyrEvent(29);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    },800);
                } else {
                    ToastUtil.showToast(o.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Request errors are logged and shown as a network error.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            // A cancelled request does nothing and leaves the form as it was.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

}
