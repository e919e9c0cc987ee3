/*
 * Lists coupon codes and their images for an order id taken from the intent, in a paged list with
 * pull-to-refresh and load-more. getCouponList serves the first load, refreshes and load-more, and
 * reads the shared page counter. It advances the counter only when a page returns items. A
 * SyrEvent with code 31 replaces this screen with ConsumeSuccessActivity.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.CouponCodeBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CraftsmanVoucherActivity extends BaseActivity {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.voucher_recy)
    RecyclerView voucherRecy;

    private Novate novate;
    private Gson gson;
    private VoucherAdapter adapter;
    private List<CouponCodeBean> datas = new ArrayList<>();
    private String orderId;
    /**
     * page is the next 1-based page to request, and each request asks for 20 items.
     */
    private int page=1,pageSize=20;

    @Override
    public void setView() {
        setContentView(R.layout.activity_craftsman_voucher);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        gson = new Gson();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhiteBg)
                .init();
        orderId = getIntent().getStringExtra("order_id");
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more share page, so letting both run at once would mix the
                // reset with the advance.
                if (adapter.isLoading()) {    //加载更多尚未完成时不下拉刷新
                    swipe.setRefreshing(false);
                    return;
                }
                // Resetting to 1 makes the response replace the list rather than append to it.
                page = 1;
                getCouponList();
            }
        });
        // The refresh listener is registered before novate exists, but it only uses novate when
        // the user pulls.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        adapter = new VoucherAdapter(datas);
        voucherRecy.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(voucherRecy);
        voucherRecy.setAdapter(adapter);
        adapter.setHeaderAndEmpty(true);
        // Load-more reuses the loader, and page has already been advanced by the last successful
        // fetch.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCouponList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        getCouponList();
    }

    class VoucherAdapter extends BaseQuickAdapter<CouponCodeBean,BaseViewHolder>{
        public VoucherAdapter(List<CouponCodeBean> data) {
            super(R.layout.item_voucher, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponCodeBean item) {
            // Loads the code's image from its URL and shows the code text beside it.
            GlideApp.with(CraftsmanVoucherActivity.this)
                    .load(item.getCode_img())
                    .into((ImageView) helper.getView(R.id.coupon_code_img));
            helper.setText(R.id.coupon_code_tv,item.getCode());
        }
    }

    /**
     * Sends page, page_size and the order id. The response's datalist field holds the coupons.
     */
    private void getCouponList() {
        final HashMap<String, Object> apiParames = new HashMap<>();
        apiParames.put("page", page);
        apiParames.put("page_size", pageSize);
        apiParames.put("id", orderId);
        novate.rxGet(Urls.GetCouponCodeList, apiParames, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                if (bean.getCode() == 1) {//成功
                    // Stops the refresh spinner whichever path triggered the request.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    datas = gson.fromJson(bean.getDatalist(), new TypeToken<List<CouponCodeBean>>() {}.getType());
                    // An empty first page shows the empty view and clears the list. An empty later
                    // page keeps the rows, leaves page unchanged and ends load-more.
                    if (datas.size() == 0){//无数据
                        if (page == 1){//第一页就没数据，设置空视图
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    }else {//有数据
                        // Example: the first load fetches page 1, replaces the rows and sets page
                        // to 2, so the next load-more asks for page 2 and appends.
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    // On a server failure the spinner stops and load-more is marked failed. page
                    // is unchanged, so a retry requests the same page.
                    ToastUtil.showToast(bean.getMsg());
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network error gets the same handling with a generic message.
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 31 opens the success screen and finishes this one, so back does not return to the
        // voucher list.
        if (event.getCode() == 31) {
            startActivity(new Intent(this,ConsumeSuccessActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in setView.
        EventBus.getDefault().unregister(this);
    }
}
