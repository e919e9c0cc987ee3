/*
 * Lets a merchant type a voucher code and submit it to the server for checking. setView builds the
 * Novate client and CustomApi once. Each tap on the verify row then checks the shop's
 * WeChat-binding flag from PersonalInfoManager, rejects an empty code, and sends the code through
 * checkCode. A result code of 1 clears the input and opens ConsumeSuccessActivity2 after a
 * one-second delay; any other result shows the server's message.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.PersonalInfoManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.ui.ConsumeSuccessActivity2;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;

import java.util.HashMap;

/**
 * 输入券码核验
 */
public class EnterCodeVerifyActivity extends BaseActivity {

    private Novate novate;
    private CustomApi customApi;

    @BindView(R.id.code_et)
    EditText codeEt;

    @Override
    public void setView() {
        setContentView(R.layout.activity_enter_code_verify);
        ButterKnife.bind(this);

        // Built in setView, before any click can reach onViewClicked, since the click handler uses
        // both novate and customApi.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
    }

    @OnClick(R.id.verify_ll)
    public void onViewClicked() {
        // A flag of 0 stops with a prompt to bind WeChat. Only a flag of 1 leads on to the
        // request, so any other value leaves the tap without effect.
        if (PersonalInfoManager.getInstance().getPersonalInfoBean()
                .getIs_shop_bind_wx() == 0) {
            ToastUtil.showToast("请先进行微信账号绑定");
            return;
        }
        if (PersonalInfoManager.getInstance().getPersonalInfoBean()
                .getIs_shop_bind_wx() == 1) {

            // trim() makes input of only spaces count as empty: for example, "  " becomes "" and
            // triggers the prompt.
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("请输入券码");
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("code", code);
            novate.call(customApi.checkCode(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
                @Override
                public void onError(Throwable e) {
                    LogUtils.e(e.getMessage());
                    ToastUtil.showToast(R.string.toast_net_err);
                }

                @Override
                public void onNext(CommonResultsBean commonResultsBean) {
                    LogUtils.i(commonResultsBean);
                    if (commonResultsBean.getCode() == 1) {
                        // The one-second delay runs before the field is cleared and the success
                        // screen opens. A Handler created without arguments posts to the looper of
                        // the thread that creates it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                codeEt.setText("");
                                startActivity(new Intent(EnterCodeVerifyActivity.this, ConsumeSuccessActivity2.class));
                            }
                        }, 1000);
                    } else {
                        ToastUtil.showToast(commonResultsBean.getMsg());
                    }
                }
            });

        }
    }
}
