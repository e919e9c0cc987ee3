/*
 * Collects a feedback text and a contact phone number, checks them locally, and posts them to the
 * feedback endpoint. setView binds the views, builds the Gson parser and the Novate client that
 * carries RequestInterceptor, and attaches a watcher that counts characters in the feedback text.
 * A tap on the submit view reaches submitAction through onViewClicked. The JSON reply is read as
 * CommonResultsBean, where code 1 means success and the screen closes shortly after.
 */
package com.selrovex.craftsmen.mine.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.utils.StringCheck;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.tamic.novate.Novate;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.content_count_tv)
    TextView contentCountTv;
    /**
     * Created in setView; submitAction depends on it having been built there.
     */
    private Novate novate;
    private Gson gson;

    @Override
    public void setView() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        gson = new Gson();
        // Each request from this client passes through RequestInterceptor, which is given the
        // activity's preferences; caching and logging are off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        contentEt.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.submit_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_ll:
                submitAction();
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * feedback, then empty phone, then a phone that StringCheck.phoneCheck rejects. The POST is
     * sent only when all three pass.
     */
    private void submitAction() {
        String content = contentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("反馈内容不能为空");
            return;
        }
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("联系方式不能为空");
            return;
        }
        if (StringCheck.phoneCheck(phone)) {
            // Form fields are sent as "content" and "phone", exactly as typed, without trimming.
            Map<String, Object> params = new HashMap<>();
            params.put("content", content);
            params.put("phone", phone);
            novate.rxPost(Urls.AdviceFeedback, params, new RxStringCallback() {

                @Override
                public void onNext(Object tag, String response) {
                    CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                    // Code 1 means success: the server's message is shown and the activity
                    // finishes 800 ms later. Any other code only shows the message and leaves the
                    // form as it is.
                    if (commonResultsBean.getCode() == 1) {
                        ToastUtil.showToast(commonResultsBean.getMsg());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 800);
                    } else {
                        ToastUtil.showToast(commonResultsBean.getMsg());
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    // A failed request is logged and a generic network-error toast is shown; the
                    // form keeps its input so the user can send again.
                    LogUtils.e(e.getMessage());
                    ToastUtil.showToast(R.string.toast_net_err);
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                }
            });
        } else {
            ToastUtil.showToast(R.string.toast_phone_err);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Up to 200 characters the counter reads, for example, "57/200". At 201 or more only a
            // toast is shown and the counter keeps its last value (200/200 if typed one character
            // at a time); the text itself is not cut.
            int count = s.length();
            if (count > 200) {
                ToastUtil.showToast("评价内容不能超过200个字");
            } else {
                contentCountTv.setText(count + "/200");
            }
        }
    };
}
