/*
 * Shows the cash balance and a paged list of income records. setView builds the Novate client and
 * the list adapter, then fetches page 1. Each load-more request fetches the current page again;
 * page goes up only after a non-empty page arrives. Each successful reply also refreshes the cash
 * balance. An EventBus event with code 28 can replace that balance while the screen is open, and
 * the withdraw button passes the latest value to the withdraw screen.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.IntegralResultBean;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.IntegralBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class CashIncomeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.cash_income_tv)
    TextView cashIncomeTv;
    @BindView(R.id.income_recy)
    RecyclerView incomeRecy;

    private IncomeAdapter incomeAdapter;
    /**
     * Shared with the adapter, which is built from this list.
     */
    private List<IntegralBean> datas = new ArrayList<>();
    private Novate novate;
    private Gson gson;
    /**
     * Next page to request; starts at 1 and is not changed by failures, so a retry fetches the
     * same page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Latest balance text; empty until a successful load or event, and while empty the withdraw
     * tap does nothing.
     */
    private String cash = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_cash_income);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.colorYellowBg)
                .init();
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // Shows a centered popup; the cancel listener's body is empty, so what a cancel
                // tap does depends only on the trailing flag passed to the config.
                QuickPopupBuilder.with(CashIncomeActivity.this)
                        .contentView(R.layout.pop_cash_income)
                        .config(new QuickPopupConfig().gravity(Gravity.CENTER)
                                .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true))
                        .show();
            }
        });
        incomeAdapter = new IncomeAdapter(datas);
        incomeRecy.setLayoutManager(new LinearLayoutManager(this));
        // Binding to the RecyclerView before setEmptyView lets the adapter inflate the empty-view
        // layout by its id.
        incomeAdapter.bindToRecyclerView(incomeRecy);
        incomeAdapter.setEmptyView(R.layout.view_nodata);
        incomeRecy.setAdapter(incomeAdapter);
        // Load-more reuses getIncomeList, which reads the current page.
        incomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIncomeList();
            }
        });
        getIncomeList();
    }

    private void getIncomeList() {
        Map<String, Object> mapReq = new HashMap<>();
        // Every request asks for type "2", with page and page_size given as numbers.
        mapReq.put("type", "2");
        mapReq.put("page", page);
        mapReq.put("page_size", pageSize);
        novate.rxGet(Urls.GetIntegralList, mapReq, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                IntegralResultBean resultBean = gson.fromJson(response, IntegralResultBean.class);
                if (resultBean.getCode() == 1) {
                    // Balance is refreshed from every successful page, not just the first.
                    cash = resultBean.getCash();
                    cashIncomeTv.setText(resultBean.getCash());
                    // The datalist field is parsed a second time into a list of income records.
                    List<IntegralBean> beans =
                            gson.fromJson(resultBean.getDatalist(), new TypeToken<List<IntegralBean>>() {
                            }.getType());
                    // An empty page 1 sets the empty list, so the no-data view shows. Any empty
                    // page ends load-more and leaves page unchanged.
                    if (beans.size() == 0) {
                        if (page == 1) {
                            incomeAdapter.setNewData(beans);
                        }
                        incomeAdapter.loadMoreEnd();
                    } else {
                        // Example: page 1 with 20 records replaces the data and page becomes 2;
                        // page 2 with 0 records ends loading, and page stays 2.
                        if (page == 1) {
                            incomeAdapter.setNewData(beans);
                        } else {
                            incomeAdapter.addData(beans);
                        }
                        page++;
                        incomeAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-1 code shows the server message and marks load-more failed, so the
                    // user can retry the same page.
                    ToastUtil.showToast(resultBean.getMsg());
                    incomeAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network error is handled like a rejected reply: toast and load-more failure,
                // with page unchanged.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
                incomeAdapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @OnClick({R.id.withdraw_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_tv:
                // Withdraw opens only when a balance is known, passing it as "money".
                if (!TextUtils.isEmpty(cash)) {
                    startActivity(new Intent(this, CashWithdrawActivity.class)
                            .putExtra("money", cash));
                }
                break;
        }
    }

    /**
     * Event code 28 updates the shown balance and cash, so a withdraw passes the new balance.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent syrEvent) {
        switch (syrEvent.getCode()) {
            case 28:
                cash = syrEvent.getInfo();
                cashIncomeTv.setText(cash);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in setView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class, so it can reach the activity.
     */
    class IncomeAdapter extends BaseQuickAdapter<IntegralBean, BaseViewHolder> {

        public IncomeAdapter(List<IntegralBean> data) {
            super(R.layout.item_integral, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, IntegralBean item) {
            // The grade image shows only for a grade above 0. Grade 2 uses the lv2 picture and any
            // other grade uses lv1, so grade 1 or 3 both show lv1.
            holder.setText(R.id.remark_tv, item.getRemark())
                    .setText(R.id.time_tv, item.getCreate_time())
                    .setText(R.id.integral_tv, item.getIntegral())
                    .setVisible(R.id.grade_image, item.getGrade() > 0)
                    .setBackgroundRes(R.id.grade_image, item.getGrade() == 2 ? R.mipmap.mine_income_lv2 :
                            R.mipmap.mine_income_lv1);
        }
    }
}
