/*
 * Shows the user's earnings: gold coins, cash, withdrawal amount and sign-in reward. Taps open
 * detail screens, the sign-in popup or an invite-sharing popup. getMyIncome loads an IncomeBean at
 * start and again on SyrEvent codes 24 or 28. showData then fills the views and builds
 * mSignDaysBean from the same response. Taps that need this data do nothing until the first
 * successful load. getShareData fetches share images for SharePop, and a 401 reply clears the
 * stored token and sends the user to the login screen.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.widget.ArtisansTitleBar;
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
import com.selrovex.craftsmen.mine.bean.IncomeBean;
import com.selrovex.craftsmen.mine.bean.SignDaysBean;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收益
 */
public class MyIncomeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.gold_coin_income_tv)
    TextView goldCoinIncomeTv;
    @BindView(R.id.cash_income_tv)
    TextView cashIncomeTv;
    @BindView(R.id.withdrawal_money_tv)
    TextView withdrawalMoneyTv;
    @BindView(R.id.sign_money_tv)
    TextView signMoneyTv;
    @BindView(R.id.sign_tv)
    TextView signTv;

    private Novate novate;
    private Gson gson;

    /**
     * Created and registered with Constant.WXAPPID in setView, handed to SharePop for sharing, and
     * unregistered in onDestroy.
     */
    private IWXAPI iwxapi;

    /**
     * Null until the first successful getMyIncome; the coin-income and gold-store taps check it
     * before reading its fields.
     */
    private IncomeBean mIncomeBean;
    /**
     * Not fetched on its own: showData builds it from the income response, and the sign_tv tap
     * passes it to SignPop.
     */
    private SignDaysBean mSignDaysBean;
    @Override
    public void setView() {
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .init();
        EventBus.getDefault().register(this);

        iwxapi = WXAPIFactory.createWXAPI(CraftApplication.getInstance(), Constant.WXAPPID, true);
        iwxapi.registerApp(Constant.WXAPPID);

        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        //获取我的收益数据
        getMyIncome();
    }

    private void getMyIncome() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetMyIncome, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    // Unlike the attention list, the payload is read from list and parsed as a
                    // single IncomeBean object.
                    mIncomeBean = gson.fromJson(resultsBean.getList(), IncomeBean.class);
                    showData();
                } else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void showData() {
        // A null bean leaves every view unchanged and leaves mSignDaysBean as it was.
        if (mIncomeBean != null) {
            goldCoinIncomeTv.setText(String.valueOf(mIncomeBean.getIntegral()));
            cashIncomeTv.setText(String.valueOf(mIncomeBean.getCash()));
            withdrawalMoneyTv.setText(mIncomeBean.getMoney() + "元提现");
            signMoneyTv.setText("连续签到10天可获得" + mIncomeBean.getSign_money() + "元提现特权");

            // Rebuilt on each load, so the sign-in popup gets the latest day count, today's sign
            // state and reward config.
            mSignDaysBean=new SignDaysBean();
            mSignDaysBean.setDays(mIncomeBean.getDays());
            mSignDaysBean.setToday_is_sign(mIncomeBean.getToday_is_sign());
            mSignDaysBean.setSign_reward_config(mIncomeBean.getSign_reward_config());

            // today_is_sign 1 switches the button to the light 去查看 style; any other value shows
            // the 签到 style.
            if (mIncomeBean.getToday_is_sign() == 1) {
                //今日已签到
                signTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow_light_oval));
                signTv.setText("去查看");
                signTv.setTextColor(getResources().getColor(R.color.colorTextOrangeLight));
            } else {
                signTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow_oval));
                signTv.setText("签到");
                signTv.setTextColor(getResources().getColor(R.color.colorText32));
            }
        }
    }

    /**
     * One handler for all six clickable views; invite_tv and invite2_tv share one case.
     */
    @OnClick({R.id.gold_coin_income_ll, R.id.cash_income_ll, R.id.sign_tv, R.id.invite_tv, R.id.gold_store_ll,R.id.invite2_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.gold_coin_income_ll:
                //金币收益详情
                if (mIncomeBean != null) {
                    intent = new Intent(this, CoinIncomeActivity.class);
                    // CoinIncomeActivity receives integral_multiple here, and GoldStoreActivity
                    // below receives integral, both taken from the loaded bean.
                    intent.putExtra("integral_multiple",mIncomeBean.getIntegral_multiple());
                    startActivity(intent);
                }
                break;
            case R.id.cash_income_ll:
                //现金收益详情
                startActivity(new Intent(this, CashIncomeActivity.class));
                break;
            case R.id.sign_tv:
                //签到
                if (mSignDaysBean !=null){
                    //显示签到弹窗
                    new SignPop(this)
                            .setData(mSignDaysBean)
                            .setOutSideDismiss(false)
                            .showPopupWindow();
                }
                break;
            case R.id.invite_tv:
            case R.id.invite2_tv:
                //邀请好友，弹出邀请好友的弹窗
                getShareData();
                break;
            case R.id.gold_store_ll:
                //金币商城
                if (mIncomeBean != null) {
                    intent=new Intent(this,GoldStoreActivity.class);
                    intent.putExtra("integral",mIncomeBean.getIntegral());
                    startActivity(intent);
                }
                break;
        }
    }

    private void getShareData() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetSharePic, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    // The list payload is parsed as a list of image strings and passed to SharePop
                    // together with the IWXAPI handle.
                    List<String> picData = gson.fromJson(resultsBean.getList(), new TypeToken<List<String>>() {
                    }.getType());
                    //展示邀请好友弹窗
                    new SharePop(MyIncomeActivity.this)
                            .setData(iwxapi, picData)
                            .showPopupWindow();
                } else if (resultsBean.getCode() == 401) {
                    ToastUtil.showToast(resultsBean.getMsg());

                    // A 401 reply overwrites the stored token; commit writes it synchronously,
                    // before the login redirect is scheduled.
                    editor.putString(Constant.TOKEN, "");
                    editor.commit();

                    //跳转到登录界面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MyIncomeActivity.this, LoginActivity.class);
                            // Runs 800 ms after the toast; NEW_TASK with CLEAR_TASK clears the
                            // current task, so the login screen is the only activity and Back does
                            // not return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }, 800);
                } else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Codes 24 and 28 reload the income data; showData then redraws the views and rebuilds the
        // sign-in data.
        if (event.getCode() == 24|| event.getCode() == 28) {
            //刷新收益数据
            getMyIncome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the handle registered in setView, together with the EventBus unregister above.
        if (iwxapi != null) {
            iwxapi.unregisterApp();
        }
    }

}
