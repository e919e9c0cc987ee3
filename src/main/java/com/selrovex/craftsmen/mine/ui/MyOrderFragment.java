/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by the status string passed
 * at creation, and lets each row open a detail, voucher, comment or refund screen or delete its
 * order. onCreate reads the status argument, registers with EventBus and builds one Novate client.
 * onCreateView binds the views and wires the refresh, load-more and row-button handlers, and
 * onResume restarts from page 1. getMyOrderList either replaces the adapter data (page 1) or
 * appends to it, and page advances only after a non-empty page arrives. deleteOrder drops the row
 * locally once the server reports success, and OrderAdapter picks which row buttons show from the
 * numeric order status.
 */
package com.selrovex.craftsmen.mine.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selrovex.base.utils.StringFormat;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.OrderBean;
import com.tamic.novate.Novate;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyOrderFragment extends Fragment{

    /**
     * Bundle key under which newInstance stores the status filter.
     */
    private static final String ARG_TYPE="type";
    /**
     * Sent as the "status" query value; stays null if the fragment was created without arguments.
     */
    private String mType;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.order_recy)
    RecyclerView orderRecy;
    private OrderAdapter adapter;
    /**
     * Starting list handed to the adapter; later reassigned to each page parsed from a response.
     */
    private List<OrderBean> datas=new ArrayList<>();
    Unbinder unbinder;
    /**
     * Next page to request, counted from 1; it resets to 1 on refresh and resume and is
     * incremented after each successful non-empty page.
     */
    private int page=1;
    /**
     * Number of rows asked for per request.
     */
    private int pageSize=20;
    private Novate novate;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Gson gson;

    public MyOrderFragment() {
        // Required empty public constructor
    }


    /**
     * Storing the filter in the arguments Bundle, not in a field, lets Android restore it when it
     * recreates the fragment with the empty constructor.
     */
    public static MyOrderFragment newInstance(String type) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
        // Registration lasts the whole fragment lifetime; it is undone in onDestroy, not
        // onDestroyView.
        EventBus.getDefault().register(this);
        gson=new Gson();
        preferences=getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        editor=preferences.edit();
        // Built once per fragment; every list and delete request goes through this client and an
        // interceptor that gets the shared preferences.
        novate=new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_order, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder= ButterKnife.bind(this,view);
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // While a load-more request is in flight a refresh is cancelled, so two requests
                // never race over the shared page counter.
                if (adapter.isLoading()){
                    swipe.setRefreshing(false);
                    return;
                }
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page=1;
                getMyOrderList();
            }
        });
        adapter = new OrderAdapter(datas);
        orderRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is bound to the RecyclerView before setEmptyView with a layout id, because
        // that call inflates the layout against the bound RecyclerView.
        adapter.bindToRecyclerView(orderRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        orderRecy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is not reset here, so this asks for the page after the last non-empty one.
                getMyOrderList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by adapter position; each case below starts a screen only
                // if an item was found.
                final OrderBean orderBean = (OrderBean)adapter.getItem(position);
                switch (view.getId()){
                    case R.id.root_view:
                        if (orderBean != null)
                            startActivity(new Intent(getContext(),OrderDetailActivity.class)
                            .putExtra("order_id",orderBean.getId()));
                        break;
                    case R.id.show_coupon_tv:
                        if (orderBean != null)
                            startActivity(new Intent(getContext(), CraftsmanVoucherActivity.class).putExtra("order_id",orderBean.getId()));
                        break;
                    case R.id.show_comment_tv:
                        // Besides the order id, the comment screen also gets the shop user's
                        // avatar and name.
                        if (orderBean != null)
                            startActivity(new Intent(getContext(), PublishCommentActivity.class)
                                    .putExtra("order_id",orderBean.getId())
                                    .putExtra("img",orderBean.getShop_user_avatar())
                                    .putExtra("content", orderBean.getShop_user_name()));
                        break;
                    case R.id.refund_schedule_tv:
                        if (orderBean != null)
                            startActivity(new Intent(getContext(), RefundDetailActivity2.class)
                                    .putExtra("order_id",orderBean.getId()));
                        break;
                    case R.id.delete_order_ll:
                        if (orderBean != null)
                            new AlertDialog.Builder(getContext())
                                    .setMessage("确定删除订单么？")
                                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The position from the click is passed on so the row
                                            // can be removed once the server confirms.
                                            deleteOrder(orderBean.getId(),position);
                                        }
                                    })
                                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so statuses changed on screens started from this list
        // are shown when the user returns.
        page=1;
        getMyOrderList();
    }

    /***
     * 获取订单列表
     */
    private void getMyOrderList(){
        HashMap<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("page_size",pageSize);
        // mType may be null when no arguments were given.
        map.put("status",mType);
        novate.rxGet(Urls.UserOrderList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultsBean=gson.fromJson(response,CommonResultsBean.class);
                // Only code 1 counts as success; any other code shows the server message and marks
                // the load-more attempt as failed.
                if (resultsBean.getCode()==1){
                    // swipe is null once onDestroyView has unbound the views, and a response can
                    // still arrive after that.
                    if (swipe!=null&&swipe.isRefreshing())swipe.setRefreshing(false);
                    // The datalist field of the common result holds the JSON array of orders for
                    // this page.
                    datas=gson.fromJson(resultsBean.getDatalist(),new TypeToken<List<OrderBean>>(){}.getType());
                    // Only an empty page ends paging; a short page does not. With 45 orders: pages
                    // 1 and 2 bring 20 each, page 3 brings 5 and page becomes 4, then the next
                    // load-more gets 0 rows and loadMoreEnd stops further requests.
                    if (datas.size()==0){
                        // An empty first page clears any old rows and shows the no-data view.
                        if (page==1){
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    }else {
                        if (page==1){
                            adapter.setNewData(datas);
                        }else {
                            adapter.addData(datas);
                        }
                        // Because page moves on only here, a failed or empty request asks for the
                        // same page next time.
                        page++;
                        adapter.loadMoreComplete();
                    }
                }else {
                    if (swipe!=null&&swipe.isRefreshing())swipe.setRefreshing(false);
                    ToastUtil.showToast(resultsBean.getMsg());
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Same clean-up as the non-success branch: stop the spinner, show a network error
                // toast and mark the load-more attempt as failed.
                if (swipe!=null&&swipe.isRefreshing())swipe.setRefreshing(false);
                ToastUtil.showToast(R.string.toast_net_err);
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /***
     * 删除订单
     * @param orderId
     * @param position
     */
    private void deleteOrder(String orderId, final int position){
        HashMap<String,Object> map=new HashMap<>();
        // The order id is appended to the URL path and the form body is empty.
        novate.rxPost(Urls.DeleteOrder+orderId, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultsBean=gson.fromJson(response,CommonResultsBean.class);
                if (resultsBean.getCode()==1){
                    ToastUtil.showToast(resultsBean.getMsg());
                    // Removes the row at the position captured when the dialog was confirmed.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rows after the removed one are rebound so their positions are current. With
                    // 5 rows, deleting position 2 leaves 4 and rebinds positions 2 and 3 (count 4
                    // - 2 = 2); deleting position 4 leaves 4, which equals the position, so
                    // nothing is rebound.
                    if (position!=adapter.getData().size()) {
                        adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);
                    }
                }else {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets swipe and orderRecy to null, which is why the network callbacks check swipe before
        // using it.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event){
    }


    /**
     * Inner class so convert can use the fragment's getString, getResources and context; each row
     * uses item_my_order.
     */
    class OrderAdapter extends BaseQuickAdapter<OrderBean,BaseViewHolder>{

        public OrderAdapter(List<OrderBean> data) {
            super(R.layout.item_my_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean item) {
            // Loads the order image into title_image with a rounded-corner transform of radius 5.
            GlideApp.with(MyOrderFragment.this.getContext())
                    .load(item.getImg())
                    .transform(new GlideRoundTransform(5))
                    .into((ImageView)helper.getView(R.id.title_image));
            // Registering these ids routes their clicks to onItemChildClick; they must match the
            // ids in that switch.
            helper.addOnClickListener(R.id.root_view)
                    .addOnClickListener(R.id.show_coupon_tv)
                    .addOnClickListener(R.id.show_comment_tv)
                    .addOnClickListener(R.id.refund_schedule_tv)
                    .addOnClickListener(R.id.delete_order_ll)
                    .setText(R.id.product_name_tv,item.getContent())
                    .setText(R.id.status_tv,item.getStatus_txt())
                    .setText(R.id.order_valid_tv, MessageFormat.format(getString(R.string.info_order_valid_period),item.getExpired_at()))
                    .setText(R.id.order_num_tv, MessageFormat.format(getString(R.string.info_order_num), StringFormat.formatString(item.getCount())))
                    .setText(R.id.order_total_fee_tv, MessageFormat.format(getString(R.string.info_order_total_fee),item.getReal_total_price()));
            TextView tv1=helper.getView(R.id.show_coupon_tv);
            TextView tv_comment=helper.getView(R.id.show_comment_tv);
            TextView refundTv=helper.getView(R.id.refund_schedule_tv);
            LinearLayout deleteLl=helper.getView(R.id.delete_order_ll);
            // Status decides the status text colour and which buttons show: 1 shows the voucher
            // button, 2 the comment button, 3 delete, 4 and 6 refund progress, 5 refund progress
            // and delete. Each branch sets all four views because row views are recycled and may
            // still show a previous order's buttons.
            if (item.getStatus()==1){
                helper.setTextColor(R.id.status_tv,getResources().getColor(R.color.colorGreenBg));
                tv1.setVisibility(View.VISIBLE);
                tv_comment.setVisibility(View.GONE);
                refundTv.setVisibility(View.GONE);
                deleteLl.setVisibility(View.GONE);
            }else if (item.getStatus()==2){
                helper.setTextColor(R.id.status_tv,getResources().getColor(R.color.colorTextYellow2));
                tv1.setVisibility(View.GONE);
                tv_comment.setVisibility(View.VISIBLE);
                refundTv.setVisibility(View.GONE);
                deleteLl.setVisibility(View.GONE);
            }else if (item.getStatus()==3){
                helper.setTextColor(R.id.status_tv,getResources().getColor(R.color.colorText99));
                tv1.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                refundTv.setVisibility(View.GONE);
                deleteLl.setVisibility(View.VISIBLE);
            }else if (item.getStatus()==4){
                helper.setTextColor(R.id.status_tv,getResources().getColor(R.color.colorRedBg2));
                tv1.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                refundTv.setVisibility(View.VISIBLE);
                deleteLl.setVisibility(View.GONE);
            }else if (item.getStatus()==5){
                helper.setTextColor(R.id.status_tv,getResources().getColor(R.color.colorText99));
                tv1.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                refundTv.setVisibility(View.VISIBLE);
                deleteLl.setVisibility(View.VISIBLE);
            }else if (item.getStatus()==6){
                helper.setTextColor(R.id.status_tv,getResources().getColor(R.color.colorRedBg2));
                tv1.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                refundTv.setVisibility(View.VISIBLE);
                deleteLl.setVisibility(View.GONE);
            }
        }
    }
}
