/*
 * Shows a user's point total and a paged, pull-to-refresh list of point records fetched from the
 * server. setView builds the HTTP client, the refresh control and the list adapter, then starts
 * the first load. Pull-to-refresh resets to page 1 and load-more asks for the next page, and both
 * go through getIntegralData. That method's callback advances the shared page counter and tells
 * the adapter and the refresh spinner how the load ended.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.IntegralBean;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.integral_tv)
    TextView integraltv; //积分
    @BindView(R.id.integral_recy)
    RecyclerView integralRecy; //积分详情

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Initial backing list for the adapter; later loads replace or extend the adapter's data
     * through setNewData and addData.
     */
    private List<IntegralBean> datas = new ArrayList<>();
    private IntegralAdapter adapter;
    private Novate novate;
    /**
     * Next page to request, starting at 1; reset to 1 on refresh and advanced only after a
     * non-empty successful page.
     */
    private int page = 1;
    private int pageSize = 20;
    private Gson gson;
    private int integral;


    @Override
    public void setView() {
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(android.R.color.transparent).init();
        // The total comes from the launching intent, not from the server, and shows 0 when the
        // extra is absent.
        integral = getIntent().getIntExtra("integral",0);
        integraltv.setText(integral+"");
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
                // If a load-more request is in flight, the refresh is abandoned, so two requests
                // do not both move page and fight over the list.
                if (adapter.isLoading()){
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1; //刷新页面 重新加载
                getIntegralData();
            }
        });
        // The refresh listener above reads adapter only when the user pulls, which happens after
        // this assignment.
        adapter = new IntegralAdapter(datas);
        integralRecy.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(integralRecy);
        integralRecy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIntegralData();
            }
        });
        // First load runs with page 1 and fills the list through setNewData.
        getIntegralData();
    }



    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    /**
     * Sends the current page and pageSize; the callback uses page to decide whether results
     * replace or extend the list.
     */
    private void getIntegralData() {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("page_size",pageSize);
        novate.rxGet(Urls.IntegralList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean bean = gson.fromJson(response,CommonResultsBean.class);
                // A code of 1 is the success case; any other code shows the server's message and
                // marks the load-more as failed.
                if(bean.getCode() == 1){
                    if (swipe != null && swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                    }
                    // The datalist part of the response is parsed a second time, as a JSON list of
                    // IntegralBean.
                    List<IntegralBean> list = gson.fromJson(bean.getDatalist(),new TypeToken<List<IntegralBean>>(){}.getType());
                    // An empty or missing page ends paging. On page 1 it also replaces the old
                    // rows, so a refresh that returns nothing clears the list. Example: with
                    // pageSize 20, pages of 20 and 7 items advance page to 3, and an empty page 3
                    // then calls loadMoreEnd; a short page alone does not stop load-more.
                    if (list == null || list.isEmpty()){
                        if (page == 1){
                            adapter.setNewData(list);
                        }
                        adapter.loadMoreEnd();
                    }else {
                        if(page == 1){
                            adapter.setNewData(list);
                        }else {
                            adapter.addData(list);
                        }
                        // Incremented only here, so a failed or empty load asks for the same page
                        // next time.
                        page += 1;
                        adapter.loadMoreComplete();
                    }
                }else {
                    ToastUtil.showToast(bean.getMsg());
                    if (swipe != null && swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null && swipe.isRefreshing()){
                    swipe.setRefreshing(false);
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }

    class IntegralAdapter extends BaseQuickAdapter<IntegralBean, BaseViewHolder> {
        public IntegralAdapter(List<IntegralBean> data) {
            super(R.layout.item_integral,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralBean item) {
            // Each row fills item_integral's three text views with the record's remark, creation
            // time and integral value.
            helper.setText(R.id.remark_tv,item.getRemark())
                    .setText(R.id.time_tv,item.getCreate_time())
                    .setText(R.id.integral_tv,item.getIntegral());
        }
    }
}
