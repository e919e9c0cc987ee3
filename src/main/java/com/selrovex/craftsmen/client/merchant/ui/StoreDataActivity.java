/*
 * Shows a merchant's store takings for one of three periods, picked by three tabs, plus a popup
 * that explains the figures. setView binds the views, builds one Novate client that carries the
 * shared preferences through RequestInterceptor, and loads period "1". Each tab click restyles the
 * tab row and calls getStoreData with its own type string. The reply is first read as a
 * CommonResultsBean envelope: a code of 1 leads to its inner payload being parsed into
 * StoreDataBean and written into five text views by showData, and any other code shows the server
 * message as a toast.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.StoreDataBean;
import com.tamic.novate.Novate;

import java.util.HashMap;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class StoreDataActivity extends BaseActivity {
    @BindView(R.id.tab_data_today)
    TextView tabToday;
    @BindView(R.id.tab_data_yersterday)
    TextView tabYersterday;
    @BindView(R.id.tab_data_recent_7)
    TextView tabRecent7;
    @BindView(R.id.tab_img_1)
    ImageView tabImg1;
    @BindView(R.id.tab_img_2)
    ImageView tabImg2;
    @BindView(R.id.tab_img_3)
    ImageView tabImg3;
    @BindView(R.id.should_money_tv)
    TextView shouldMoneyTv;
    @BindView(R.id.total_real_money_tv)
    TextView totalRealMoneyTv;
    @BindView(R.id.real_money_tv)
    TextView realMoneyTv;
    @BindView(R.id.ticket_tv)
    TextView ticketTv;
    @BindView(R.id.check_money_tv)
    TextView checkMoneyTv;

    /**
     * Built once in setView and reused for every tab request, so getStoreData must not run before
     * setView has finished.
     */
    private Novate novate;
    private Gson gson;

    @Override
    public void setView() {
        // ButterKnife.bind has to follow setContentView, because it looks the bound views up in
        // the layout just set.
        setContentView(R.layout.activity_store_data);
        ButterKnife.bind(this);
        gson = new Gson();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.grayBg)
                .init();

        // preferences comes from BaseActivity; with the cache turned off, each tab switch asks the
        // server again rather than reusing an earlier reply.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        // Sends "1", the same type the tab_0 click sends, so the first figures shown belong to the
        // first tab.
        getStoreData("1");

    }

    @OnClick({R.id.tab_0, R.id.tab_1, R.id.tab_2,R.id.explanation_rl})
    public void onViewClicked(View view) {
        // Each tab case shows exactly one indicator image and hides the other two with INVISIBLE,
        // which keeps their layout space so the row does not shift; the selected label gets size
        // 15 and the others 14.
        switch (view.getId()) {
            case R.id.tab_0:
                tabImg1.setVisibility(View.VISIBLE);
                tabImg2.setVisibility(View.INVISIBLE);
                tabImg3.setVisibility(View.INVISIBLE);
                tabToday.setTextSize(15);
                tabYersterday.setTextSize(14);
                tabRecent7.setTextSize(14);
                getStoreData("1");
                break;
            case R.id.tab_1:
                tabImg1.setVisibility(View.INVISIBLE);
                tabImg2.setVisibility(View.VISIBLE);
                tabImg3.setVisibility(View.INVISIBLE);
                tabToday.setTextSize(14);
                tabYersterday.setTextSize(15);
                tabRecent7.setTextSize(14);
                getStoreData("2");
                break;
            case R.id.tab_2:
                tabImg1.setVisibility(View.INVISIBLE);
                tabImg2.setVisibility(View.INVISIBLE);
                tabImg3.setVisibility(View.VISIBLE);
                tabToday.setTextSize(14);
                tabYersterday.setTextSize(14);
                tabRecent7.setTextSize(15);
                getStoreData("3");
                break;
            case R.id.explanation_rl:
                showExplanationPop();
                break;
        }
    }

    /**
     * Sends the period as the single query parameter "type" in a GET to Urls.MerchantStoreData;
     * the result comes back in the callback, not as a return value.
     */
    private void getStoreData(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type",type);
        novate.rxGet(Urls.MerchantStoreData, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String resp) {
                LogUtils.i(resp);
                // The body is parsed twice: first as the common envelope, to read code and msg.
                CommonResultsBean commonResultsBean = gson.fromJson(resp, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1){
                    // Only on code 1 is the envelope's list field parsed again, this time into the
                    // store figures.
                    StoreDataBean bean = gson.fromJson(commonResultsBean.getList(), StoreDataBean.class);
                    showData(bean);
                }else{
                    ToastUtil.showToast(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // On a network failure the text views keep whatever the last successful load put
                // there; only a generic toast appears.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Four figures go through String.valueOf unchanged; the ticket count is appended after a fixed
     * label, so a count of 3 appears as that label followed by "3".
     */
    private void showData(StoreDataBean bean) {
        shouldMoneyTv.setText(String.valueOf(bean.getShould_money()));//应收款
        totalRealMoneyTv.setText(String.valueOf(bean.getTotal_real_money()));
        realMoneyTv.setText(String.valueOf(bean.getReal_money()));//实收款
        ticketTv.setText("验券数"+bean.getTickets());
        checkMoneyTv.setText(String.valueOf(bean.getCheck_money()));
    }

    /**
     * The listener on cancel_tv does nothing itself; the true argument asks the popup to close on
     * that click.
     */
    private void showExplanationPop() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_explaination)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER)
                        .withClick(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                ).show();
    }
}
