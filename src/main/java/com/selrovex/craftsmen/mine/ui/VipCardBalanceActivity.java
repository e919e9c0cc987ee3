/*
 * Shows the member card balance and a paged list of balance entries, with pull-to-refresh and
 * load-more. getVipBalanceData requests the current page with page_size 20, and each reply both
 * sets the balance text and fills the list. Page 1 replaces the rows and later pages append to
 * them. page advances only after a non-empty page. Refresh resets it to 1, while load-more
 * continues from its current value.
 */
package com.selrovex.craftsmen.mine.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.other.VipBalanceResultBean;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.VipBalanceBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipCardBalanceActivity extends BaseActivity {
    @BindView(R.id.vip_balance_tv)
    TextView vipBalanceTv;
    @BindView(R.id.balance_recy)
    RecyclerView balanceRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private Gson gson;
    private Novate novate;
    private VipBalanceAdapter adapter;

    /**
     * Next page to request, starting at 1; getVipBalanceData advances it after each non-empty
     * reply.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Rows handed to the adapter when it is built; each reply reassigns this field to the freshly
     * parsed page.
     */
    private List<VipBalanceBean> datas = new ArrayList<>();

    /**
     * Sets up the client, refresh handling and adapter, then loads page 1.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_vip_card_balance);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.colorText33).init();
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives during a load-more request is dropped, so it cannot
                // overlap that request.
                if (adapter.isLoading()){
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                getVipBalanceData();
            }
        });
        adapter = new VipBalanceAdapter(datas);
        balanceRecy.setLayoutManager(new LinearLayoutManager(this));
        // Binding to the RecyclerView lets the adapter drive load-more and show the empty view.
        adapter.bindToRecyclerView(balanceRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        balanceRecy.setAdapter(adapter);
        // Load-more fetches whatever page currently holds, for example 2 after the first non-empty
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getVipBalanceData();
            }
        });
        getVipBalanceData();
    }

    private void getVipBalanceData() {
        final HashMap<String, Object> params = new HashMap<>();
        //page, page_size

        params.put("page", page);
        params.put("page_size", pageSize);

        // Runs for each reply. A code other than 1 shows the server message, stops the spinner and
        // marks load-more as failed.
        novate.rxGet(Urls.ShopCardBalance, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

                VipBalanceResultBean vipBalanceResultBean = gson.fromJson(response, VipBalanceResultBean.class);
                if (vipBalanceResultBean.getCode() == 1) {
                    String vipBalance = vipBalanceResultBean.getBalance();
                    vipBalanceTv.setText(vipBalance);

                    if (swipe != null){
                        if (swipe.isRefreshing()){
                            swipe.setRefreshing(false);
                        }
                    }
                    datas = gson.fromJson(vipBalanceResultBean.getDatalist(),new TypeToken<List<VipBalanceBean>>(){}.getType());
                    // An empty page ends paging. On page 1 the adapter also receives the empty
                    // list so the no-data view appears; on later pages the existing rows stay.
                    if (datas.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {

                        // For example, a first reply with 20 rows calls setNewData and moves page
                        // to 2. The next load-more appends page 2's rows and moves page to 3.
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {

                            adapter.addData(datas);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }
                }else{
                    ToastUtil.showToast(vipBalanceResultBean.getMsg());
                    if (swipe != null){
                        swipe.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                }
            }

            // A network failure leaves page unchanged, so the next load-more asks for the same
            // page again.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null){
                    swipe.setRefreshing(false);
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });

    }

    /**
     * Fills each item_vip_balance row with the entry's message, creation time and amount.
     */
    class VipBalanceAdapter extends BaseQuickAdapter<VipBalanceBean, BaseViewHolder> {

        public VipBalanceAdapter(List<VipBalanceBean> data) {
            super(R.layout.item_vip_balance, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VipBalanceBean item) {
            holder.setText(R.id.msg_tv, item.getMsg())
                    .setText(R.id.time_tv, item.getCreated_at())
                    .setText(R.id.money_tv, item.getMoney());


        }
    }

}
