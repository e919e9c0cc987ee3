/*
 * Shows one status tab of a merchant's orders, loaded from the server one page at a time into a
 * list with pull-to-refresh and load-more. onCreate reads the status filter, registers with
 * EventBus and builds a Novate client. onCreateView binds the views and routes both refresh and
 * load-more into getOrderList, and onResume reloads from page 1. getOrderList sends page,
 * page_size and status, and a sequence number drops answers from superseded first-page requests.
 * Tapping a row opens the order detail or refund detail screen for that order id.
 */
package com.selrovex.craftsmen.client.merchant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.MerchantOrderDetailActivity;
import com.selrovex.craftsmen.client.merchant.ui.MerchantRefundDetailActivity2;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.MerchantOrderBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderManagementFragment extends Fragment {
    private static final String ARG_TYPE = "type";

    /**
     * The type is passed unchanged as the "status" query parameter; without arguments onCreate
     * leaves mType null.
     */
    public static OrderManagementFragment newInstance(String type) {
        OrderManagementFragment fragment = new OrderManagementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private String mType;
    Unbinder unbinder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.order_recy)
    RecyclerView orderRecy;
    private Novate novate;
    private Gson gson;
    /**
     * Handed to the adapter on creation and then replaced by each parsed page in onNext.
     */
    private List<MerchantOrderBean> datas = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Next page to request, starting at 1; reset to 1 on refresh and resume, and advanced only
     * after a non-empty page is applied.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Bumped by every first-page request; a callback whose captured seq differs from it is
     * ignored. For example, onResume sends seq 1, and a pull-refresh before it answers sends seq
     * 2, so the seq 1 reply is dropped.
     */
    private int requestSeq;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
        // EventBus rejects a class with no @Subscribe method on register, which onEventMainThread
        // supplies; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        gson = new Gson();
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Every request passes through a RequestInterceptor built on the same preferences; caching
        // and logging are off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Fills swipe and orderRecy, so it must come before they are used below; released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is refused while a load-more is running, so the two don't both change
                // page at once.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    getOrderList();
                }
            }
        });
        adapter = new OrderAdapter(datas);
        orderRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // setEmptyView by layout id inflates against the bound RecyclerView, so the adapter is
        // bound first.
        adapter.bindToRecyclerView(orderRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        orderRecy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page, which the last successful onNext has already advanced.
                getOrderList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the list, and the checks below then
                // skip navigation.
                MerchantOrderBean data = (MerchantOrderBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.show_detail_tv://查看详情
                        if (data != null)
                            startActivity(new Intent(getContext(), MerchantRefundDetailActivity2.class).putExtra("order_id", data.getId()));
                        break;
                    case R.id.root_view://进入订单详情
                        if (data != null)
                            startActivity(new Intent(getContext(), MerchantOrderDetailActivity.class).putExtra("order_id", data.getId()));
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads the first page, so status changes made on a detail
        // screen show up.
        page = 1;
        getOrderList();
    }

    private void getOrderList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("status", mType);
        // Only page 1 starts a new sequence; a load-more reuses the current one. If requestSeq is
        // 3 and a page 2 load-more captures 3, a refresh then raises it to 4 and the load-more
        // reply is discarded.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        novate.rxGet(Urls.MerchantOrderList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // A stale reply leaves the list, page and refresh indicator untouched.
                if (seq != requestSeq) {
                    return;
                }
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    // swipe is null once onDestroyView has unbound the views, hence the checks
                    // here and below.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    datas = gson.fromJson(commonResultsBean.getDatalist(),
                            new TypeToken<List<MerchantOrderBean>>() {
                            }.getType());
                    // An empty page on page 1 clears the list and shows the no-data view; either
                    // way it ends load-more.
                    if (datas.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        // Advanced only after the data is applied, so a failed request leaves page
                        // on the same number for the next try.
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    ToastUtil.showToast(commonResultsBean.getMsg());
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    // Marks the load-more as failed without changing page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Network failure is handled like a server error: toast, stop refreshing, fail the
                // load-more.
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls swipe and orderRecy; callbacks that arrive after this rely on the null checks.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one MerchantOrderBean to an item_order_management row.
     */
    class OrderAdapter extends BaseQuickAdapter<MerchantOrderBean, BaseViewHolder> {

        public OrderAdapter(List<MerchantOrderBean> data) {
            super(R.layout.item_order_management, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantOrderBean item) {
            // Loads the order image with a rounded-corner transform of radius 5.
            GlideApp.with(OrderManagementFragment.this.getContext())
                    .load(item.getImg())
                    .transform(new GlideRoundTransform(5))
                    .into((ImageView) helper.getView(R.id.title_image));
            // Registering these ids sends their clicks to the item-child listener set in
            // onCreateView, which tells them apart by view id.
            helper.addOnClickListener(R.id.show_detail_tv)
                    .addOnClickListener(R.id.root_view)
                    .setText(R.id.buyer_name_tv, item.getUser_name())
                    .setText(R.id.status_tv, item.getStatus_txt())
                    .setText(R.id.product_name_tv, item.getContent())
                    .setText(R.id.product_price_tv, "￥" + item.getDiscount_price())
                    .setText(R.id.final_price_tv, "实付款：￥" + item.getReal_total_price());
            TextView showDetailTxt = helper.getView(R.id.show_detail_tv);
            // status color per order state; the detail link is only shown for statuses 4-6
            if (item.getStatus() == 1) {
                helper.setTextColor(R.id.status_tv, getResources().getColor(R.color.colorGreenBg));
                showDetailTxt.setVisibility(View.GONE);
            } else if (item.getStatus() == 2) {
                helper.setTextColor(R.id.status_tv, getResources().getColor(R.color.colorTextYellow2));
                showDetailTxt.setVisibility(View.GONE);
            } else if (item.getStatus() == 3) {
                helper.setTextColor(R.id.status_tv, getResources().getColor(R.color.colorText99));
                showDetailTxt.setVisibility(View.GONE);
            } else if (item.getStatus() == 4) {
                helper.setTextColor(R.id.status_tv, getResources().getColor(R.color.colorRedBg2));
                showDetailTxt.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == 5) {
                helper.setTextColor(R.id.status_tv, getResources().getColor(R.color.colorText99));
                showDetailTxt.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == 6) {
                helper.setTextColor(R.id.status_tv, getResources().getColor(R.color.colorRedBg2));
                showDetailTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SyrEvent message) {
    }
}
