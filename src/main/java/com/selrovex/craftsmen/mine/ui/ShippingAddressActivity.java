/*
 * Shows the user's shipping addresses as a paged list with pull-to-refresh and load-more. setView
 * builds the HTTP client and the adapter, then fetches the first page. Refresh resets page to 1,
 * load-more requests the current page, and both go through getAddressData. page is the shared
 * state: it advances only when a page returns rows, so a failed or empty response leaves the next
 * request on the same page.
 */
package com.selrovex.craftsmen.mine.ui;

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
import com.selrovex.base.widget.ArtisansTitleBar;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShippingAddressActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.address_recy)
    RecyclerView addressRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private AddressAdapter adapter;

    /**
     * Built once in setView with the app's base URL and an interceptor built from preferences;
     * caching and logging are off.
     */
    private Novate novate;
    private Gson gson;
    private List<String> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 1; pageSize 20 is sent with every request.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void setView() {
        setContentView(R.layout.activity_shipping_address);
        ButterKnife.bind(this);
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
            }
        });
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
                // A refresh that starts while a load-more is in flight is dropped, so two requests
                // don't both change page.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page = 1;
                getAddressData();
            }
        });
        // The adapter starts with the empty datas list; later pages reach it through setNewData or
        // addData.
        adapter = new AddressAdapter(datas);
        addressRecy.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(addressRecy);
        // Set after bindToRecyclerView, which the adapter needs before it can attach an empty view
        // by layout id.
        adapter.setEmptyView(R.layout.view_nodata);
        addressRecy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getAddressData();
            }
        });
        getAddressData();
    }

    /**
     * Requests the current page of the user's shipping addresses (one string each: name, phone,
     * address; newest first). Page 1 replaces the list and later pages append.
     */
    private void getAddressData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        novate.rxGet(Urls.ShippingAddressList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // Code 1 means success; any other code shows the server's message.
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                if (bean.getCode() == 1) {
                    // swipe can be null once the binding's unbind has run, so it is checked before
                    // use.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    datas = gson.fromJson(bean.getDatalist(), new TypeToken<List<String>>() {
                    }.getType());
                    // An empty page ends load-more; on page 1 it also empties the list so the no-data view shows.
                    if (datas == null || datas.isEmpty()) {
                        if (page == 1) {
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        // Example: page 1 returns 20 rows, so page becomes 2 and the next
                        // load-more asks for page 2. If that page is empty, loadMoreEnd stops
                        // further requests.
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtil.showToast(bean.getMsg());
                    // page is not advanced, so a retry from the load-more footer asks for the same
                    // page again.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // A network error gets the same handling as a server error: stop the spinner, show
                // a toast, and mark load-more failed so the user can retry.
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                ToastUtil.showToast(R.string.toast_net_err);
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    /**
     * Each row shows one address string as plain text in address_tv.
     */
    class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public AddressAdapter(List<String> list) {
            super(R.layout.item_address,list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.address_tv, item);
        }
    }

}
