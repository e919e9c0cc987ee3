/*
 * Shows the user's silver balance with a paged list of income records and opens the silver
 * withdrawal screen. setView styles the status bar, registers for events, reads the ratio from the
 * intent, builds the HTTP client and the list, and loads the first page. The adapter's load-more
 * callback calls the same getIncomeList. Each successful response refreshes the balance in coin
 * and in the header, while page tracks the next page to request. Code 28 events replace the
 * balance until onDestroy unregisters.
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

/**
 * 银两收入界面
 */
public class CoinIncomeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.cash_income_tv)
    TextView cashIncomeTv;
    @BindView(R.id.income_recy)
    RecyclerView incomeRecy;
    private Novate novate;
    private List<IntegralBean> datas = new ArrayList<>();
    private IncomeAdapter incomeAdapter;
    private Gson gson;
    /**
     * Next page to request, starting at 1. It only advances after a non-empty page, so a failed
     * request retries the same page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Empty until a response or an event supplies it; onViewClicked ignores taps while it is
     * empty.
     */
    private String coin = "";
    /**
     * 0 when the launching intent has no integral_multiple extra; it is only passed on to the
     * withdrawal screen.
     */
    private int integralMultiple;//银两比例

    @Override
    public void setView() {
        setContentView(R.layout.activity_coin_income);
        ButterKnife.bind(this);
        // Light status bar text on the yellow background, with the content fitted below the system
        // bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.colorYellowBg)
                .init();
        EventBus.getDefault().register(this);
        integralMultiple=getIntent().getIntExtra("integral_multiple",0);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance()).baseUrl(Constant.BASE_URL).addInterceptor(new RequestInterceptor(preferences))
                .addCache(false).addLog(false).build();
        //帮助
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                QuickPopupBuilder.with(CoinIncomeActivity.this)
                        .contentView(R.layout.pop_coin_income)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true))
                        .show();
            }
        });
        incomeAdapter = new IncomeAdapter(datas);
        incomeRecy.setLayoutManager(new LinearLayoutManager(this));
        incomeAdapter.bindToRecyclerView(incomeRecy);
        // Appears when the adapter holds no rows, such as after an empty first page.
        incomeAdapter.setEmptyView(R.layout.view_nodata);
        incomeRecy.setAdapter(incomeAdapter);
        // Fires near the end of the list; page tells getIncomeList which page to fetch.
        incomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIncomeList();
            }
        });
        getIncomeList();
    }

    private void getIncomeList() {
        Map<String, Object> map = new HashMap<>();
        // Sends type "1" with the current page and the fixed page size of 20.
        map.put("type", "1");
        map.put("page", page);
        map.put("page_size", pageSize);
        novate.rxGet(Urls.GetIntegralList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                IntegralResultBean bean = gson.fromJson(response, IntegralResultBean.class);
                if (bean.getCode() == 1) {
                    // The balance arrives with every page, so the header follows the latest
                    // response.
                    coin=bean.getIntegral();
                    cashIncomeTv.setText(bean.getIntegral());
                    List<IntegralBean> tempList = gson.fromJson(bean.getDatalist(), new TypeToken<List<IntegralBean>>() {
                    }.getType());
                    // Worked example with 20 per page: page 1 returns 20 rows, which replace the
                    // data, and page becomes 2. Page 2 returns 5 rows, which are appended, and
                    // page becomes 3. Page 3 returns none, so loadMoreEnd stops further requests.
                    // An empty first page sets an empty list so the empty view shows.
                    if (tempList.size() == 0) {
                        if (page == 1) {
                            incomeAdapter.setNewData(tempList);
                        }
                        incomeAdapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            incomeAdapter.setNewData(tempList);
                        } else {
                            incomeAdapter.addData(tempList);
                        }
                        page++;
                        incomeAdapter.loadMoreComplete();
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg());
                    // page is left unchanged, so the adapter's retry asks for the same page.
                    incomeAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Shows a generic network toast and marks loading as failed so it can be retried.
                ToastUtil.showToast(R.string.toast_net_err);
                incomeAdapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @OnClick(R.id.withdraw_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.withdraw_tv) {
            if (!TextUtils.isEmpty(coin)) {
                // Passes the balance string and the ratio to the withdrawal screen unchanged.
                startActivity(new Intent(this, CoinWithdrawActivity.class)
                        .putExtra("coin", coin)
                        .putExtra("integral_multiple", integralMultiple));
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Changes the header and the coin field, so a withdraw tap passes the updated value.
        if (event.getCode() == 28) {
            coin = event.getInfo();
            cashIncomeTv.setText(coin);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in setView.
        EventBus.getDefault().unregister(this);
    }

    class IncomeAdapter extends BaseQuickAdapter<IntegralBean, BaseViewHolder> {

        public IncomeAdapter(List<IntegralBean> data) {
            super(R.layout.item_integral, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralBean item) {
            // grade_image shows only for grades above 0. Grade 2 gets the lv2 picture and every
            // other positive grade gets lv1.
            helper.setText(R.id.remark_tv, item.getRemark())
                    .setText(R.id.time_tv, item.getCreate_time())
                    .setText(R.id.integral_tv, item.getIntegral())
                    .setVisible(R.id.grade_image, item.getGrade()>0)
                    .setBackgroundRes(R.id.grade_image,item.getGrade() == 2?R.mipmap.mine_income_lv2:R.mipmap.mine_income_lv1);
        }

    }

}
