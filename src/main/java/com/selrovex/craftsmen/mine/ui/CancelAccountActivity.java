/*
 * Screen for closing the user's account. The user must tick a consent image before the close
 * button does anything; the protocol link opens a web page with the notice. Closing sends a delete
 * request through a Novate client built in setView. The client's interceptor is given the
 * activity's preferences. If the reply's code is 1, the saved token is overwritten and the login
 * screen opens on a fresh task; any other code shows the server's message.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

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
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.WebActivity;
import com.tamic.novate.Novate;

import java.util.HashMap;
import java.util.Map;

public class CancelAccountActivity extends BaseActivity {
    @BindView(R.id.check_img)
    ImageView checkImg;

    private Gson gson;
    private Novate novate;
    /**
     * Consent flag, false on each new screen; only the check image toggles it, and closing needs
     * it true.
     */
    private boolean checked = false;

    @Override
    public void setView() {
        setContentView(R.layout.activity_cancel_account);
        ButterKnife.bind(this);
        gson = new Gson();
        // The client is built here, so closeAccount works only after setView has run.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
    }

    @OnClick({R.id.check_img, R.id.protocol_tv, R.id.close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_img:
                // Each tap flips the flag and swaps the mark image to match, so the picture always
                // mirrors the flag.
                checked = !checked;
                checkImg.setImageResource(checked ? R.mipmap.checkedmark_on_red : R.mipmap.checkedmark_off);
                break;
            case R.id.protocol_tv:
                startActivity(new Intent(this, WebActivity.class).putExtra("type", 1)
                        .putExtra("title", "预约手艺人账号注销须知"));
                break;
            case R.id.close_tv:
                // Without consent the request is never sent; a toast is shown and the method
                // returns.
                if (!checked) {
                    ToastUtil.showToast(R.string.toast_protocol);
                    return;
                }
                closeAccount();
                break;
        }
    }

    private void closeAccount() {
        // The delete request is sent with an empty parameter map.
        Map<String, Object> mapReq = new HashMap<>();
        novate.rxDelete(Urls.DeleteUser, mapReq, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
                LogUtils.e(e.getMessage());
                XToastUtil.makeText(CancelAccountActivity.this, R.string.toast_net_err, 1500).show();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                closeLoading();
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                // A code of 1 counts as success; any other code falls through to showing the
                // server's message.
                if (resultsBean.getCode() == 1) {
                    XToastUtil.makeText(CancelAccountActivity.this, "注销成功", 1500).show();
                    // commit writes the overwritten token at once, before the login screen is
                    // started.
                    editor.putString(Constant.TOKEN, "");
                    editor.commit();
                    // The login screen opens 800 ms after the success toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(CancelAccountActivity.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this screen and everything below
                            // it, so Back from login cannot return to the closed account.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }, 800);
                } else {
                    XToastUtil.makeText(CancelAccountActivity.this, resultsBean.getMsg(), 1500).show();
                }
            }
        });
    }
}
