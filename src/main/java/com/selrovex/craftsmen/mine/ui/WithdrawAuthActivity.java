/*
 * Collects an Alipay real name and account for a withdrawal whose amount and type arrive as intent
 * extras, and posts them to the withdrawal endpoint. setView has to run first: it binds the views,
 * reads the extras, shows the amount and builds the Novate client that confirmAction uses. A
 * submitting flag stops repeat requests while one is in flight. The failure paths clear the flag.
 * A successful reply leaves it set, announces the returned cash through SyrEvent code 28 and
 * closes the page one second later.
 */
package com.selrovex.craftsmen.mine.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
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
import com.selrovex.craftsmen.mine.bean.WithdrawalSuccessBean;
import com.tamic.novate.Novate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现认证页面
 */
public class WithdrawAuthActivity extends BaseActivity {

    @BindView(R.id.withdrawal_money_tv)
    TextView withdrawalMoneyTv;
    @BindView(R.id.alipay_name_et)
    EditText alipayNameEt;
    @BindView(R.id.alipay_account_et)
    EditText alipayAccountEt;

    /**
     * Sent unchanged as the "type" form field; it is null if the extra is absent.
     */
    private String type;

    private String withdrawalMoney;

    private Novate novate;

    private Gson gson;

    /**
     * True from the moment a request is sent until it fails, is cancelled or returns a code other
     * than 1. After a successful reply it stays true, so the page cannot submit again in the
     * second before it closes.
     */
    private boolean submitting;

    @Override
    public void setView() {
        setContentView(R.layout.activity_withdraw_auth);
        ButterKnife.bind(this);
        gson=new Gson();
        type = getIntent().getStringExtra("type");
        withdrawalMoney = getIntent().getStringExtra("withdrawal_money");
        withdrawalMoneyTv.setText(withdrawalMoney);

        // The client sends every request through a RequestInterceptor built on the inherited
        // preferences, with caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(
                        new RequestInterceptor(preferences)
                )
                .addCache(false)
                .addLog(false)
                .build();
    }

    @OnClick({R.id.confirm_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confirm_tv) {
            confirmAction();
        }
    }

    private void confirmAction(){
        String nameStr=alipayNameEt.getText().toString();
        // Only emptiness is checked, so text made of spaces passes and is sent as typed.
        if(TextUtils.isEmpty(nameStr)){
            ToastUtil.showToast("请填写支付宝实名");
            return;
        }
        String accountStr=alipayAccountEt.getText().toString();
        if(TextUtils.isEmpty(accountStr)){
            ToastUtil.showToast("请填写支付宝账户");
            return;
        }

        Map<String,Object> map=new HashMap<>();
        map.put("money",withdrawalMoney);
        map.put("ali_id",accountStr);
        map.put("ali_real_name",nameStr);
        map.put("type",type);

        // The guard comes after validation and map building, so a blocked tap still shows
        // validation toasts but sends nothing.
        if(submitting){
            return;
        }
        submitting=true;
        novate.rxPost(Urls.WithdrawalMoney, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultsBean=gson.fromJson(response,CommonResultsBean.class);
                // Code 1 means success. The list payload is parsed into WithdrawalSuccessBean now,
                // and its cash value is read later inside the delayed task.
                if(resultsBean.getCode()==1){
                    //提现成功
                    final WithdrawalSuccessBean withdrawalSuccessBean=gson.fromJson(resultsBean.getList(), WithdrawalSuccessBean.class);
                    ToastUtil.showToast(resultsBean.getMsg());
                    //通知上一级界面刷新
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The event is posted before finish, and it carries the cash taken
                            // from this response.
                            SyrEvent syrEvent=new SyrEvent(28);
                            syrEvent.setInfo(withdrawalSuccessBean.getCash());
                            EventBus.getDefault().post(syrEvent);
                            finish();
                        }
                    }, 1*1000);//1秒后关闭当前界面

                }else{
                    // Clearing the flag here lets the user correct the input and submit again
                    // after a server-side refusal.
                    submitting=false;
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                // A cancel clears the flag without showing any message.
                submitting=false;
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                submitting=false;
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }
        });
    }

}
