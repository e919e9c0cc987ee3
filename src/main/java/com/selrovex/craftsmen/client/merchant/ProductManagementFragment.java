/*
 * Shows a merchant's products as a category sidebar beside a paged product list, filtered by three
 * shelf-status tabs. onCreate builds one Novate client. onCreateView binds the views, wires the
 * listeners and adapters, then calls getCateList, which selects the first category and triggers
 * the first getProductList. The tabs, category rows, pull-to-refresh, successful shelf updates and
 * SyrEvent code 7 all change the shared page, status and cateId state, reset page to 1 and request
 * again. Load-more requests the current page unchanged. A sequence counter makes only the latest
 * request's response update the list.
 */
package com.selrovex.craftsmen.client.merchant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.client.merchant.ui.AddProductActivity;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.IndexCateBean;
import com.selrovex.craftsmen.home.bean.ProductBean;
import com.selrovex.craftsmen.home.ui.ProductDetailActivity;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户端--商家--产品管理
 */
public class ProductManagementFragment extends Fragment {

    /**
     * Holds the ButterKnife binding created in onCreateView. Its unbind nulls the view fields that
     * the binding set.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_0)
    ArtisansTabItem tab0;
    @BindView(R.id.tab_1)
    ArtisansTabItem tab1;
    @BindView(R.id.tab_2)
    ArtisansTabItem tab2;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.cate_recy)
    RecyclerView cateRecy;
    @BindView(R.id.product_recy)
    RecyclerView productRecy;

    /**
     * Both adapters are created in onCreateView. The swipe listener and the getProductList
     * callbacks call productAdapter, so they depend on that having run.
     */
    private ProductCateAdapter cateAdapter;
    private ProductAdapter productAdapter;

    /**
     * The next page to request. Example: page 1 returns 20 rows, so page becomes 2 and the next
     * load-more asks for page 2. An empty or failed page leaves it unchanged.
     */
    private int page = 1;
    private int pageSize = 20;

    private Gson gson;
    private SharedPreferences preferences;

    private Novate novate;
    private CustomApi customApi;
    /**
     * Reassigned in getCateList to the parsed list, then handed to cateAdapter with setNewData.
     * The click and event handlers read this field, so they see the new list.
     */
    private List<IndexCateBean> cateList = new ArrayList<>();
    /**
     * Reassigned in getProductList to each parsed page, so it holds only the latest page. The
     * adapter keeps the accumulated rows.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Empty until categories load. It is sent as cate_id and compared with equals in the adapter
     * and event handler, so it must never be null.
     */
    private String cateId = "";
    private String cateName = "";
    /**
     * Sent unchanged as the status parameter. Each tab sets it, and event code 7 resets it to "2".
     */
    private String status = "2";//0下架1上架2全部

    public ProductManagementFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so all state starts from the field defaults.
     */
    public static ProductManagementFragment newInstance() {
        ProductManagementFragment fragment = new ProductManagementFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives SyrEvent
        // for the fragment's whole life.
        EventBus.getDefault().register(this);// EventBus
        gson = new Gson();
        // These preferences are handed to RequestInterceptor, so rxGet and customApi requests both
        // pass through the same interceptor.
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // Only updateShelfProduct uses this typed API. The list requests use novate.rxGet
        // directly.
        customApi = novate.create(CustomApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_management, container, false);
        // Binding must come first, because every listener below is attached to the fields it
        // fills.
        unbinder = ButterKnife.bind(this, view);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh during a load-more is dropped and its spinner stopped at once.
                // Otherwise the list reloads from page 1.
                if (productAdapter.isLoading()){
                    swipe.setRefreshing(false);
                    return;
                }
                page=1;
                getProductList();
            }
        });

        //全部
        tab0.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Each tab selects itself and clears the other two, sets its status and reloads
                // from page 1.
                tab0.setSelect(true);
                tab1.setSelect(false);
                tab2.setSelect(false);
                status = "2";
                page = 1;
                getProductList();
            }
        });
        //全部上架
        tab1.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                tab0.setSelect(false);
                tab1.setSelect(true);
                tab2.setSelect(false);
                status = "1";
                page = 1;
                getProductList();
            }
        });
        //全部下架
        tab2.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                tab0.setSelect(false);
                tab1.setSelect(false);
                tab2.setSelect(true);
                status = "0";
                page = 1;
                getProductList();
            }
        });

        cateAdapter = new ProductCateAdapter(cateList);
        cateRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binding to the RecyclerView lets getViewByPosition look up rows later in the click and
        // event handlers.
        cateAdapter.bindToRecyclerView(cateRecy);
        cateRecy.setAdapter(cateAdapter);
        cateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows currently laid out are repainted, since getViewByPosition returns null
                // for the rest. Those rows are painted by convert when bound, using the updated
                // cateId.
                for (int i = 0; i < cateList.size(); i++) {
                    RelativeLayout rootReal = (RelativeLayout) adapter.getViewByPosition(i, R.id.root_view);
                    if (rootReal != null) {
                        if (i == position) {
                            rootReal.setBackgroundColor(getResources().getColor(android.R.color.white));
                        } else {
                            rootReal.setBackgroundColor(getResources().getColor(R.color.grayBg));
                        }
                    }
                }

                // The chosen category becomes the list filter and is also what the add-product
                // button passes on.
                cateId = cateList.get(position).getId();
                cateName = cateList.get(position).getCate_name();
                page = 1;
                getProductList();
            }
        });

        productAdapter = new ProductAdapter(productList);
        productRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter.bindToRecyclerView(productRecy);
        // The no-data layout is shown whenever the adapter's list is empty.
        productAdapter.setEmptyView(R.layout.view_nodata);
        productRecy.setAdapter(productAdapter);
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No reset here: page already points at the next page because the last successful
                // load incremented it.
                getProductList();
            }
        });
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child ids handled here are the ones registered in ProductAdapter.convert.
                ProductBean bean = (ProductBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.on_shelf_tv://上架
                        // After the server confirms the change, updateShelfProduct reloads page 1,
                        // so the row's buttons follow the new status.
                        updateShelfProduct(bean.getId(), "1");
                        break;
                    case R.id.edit_tv:
                        Intent intent = new Intent(getContext(), AddProductActivity.class);
                        // This putExtra call compiles only if ProductBean is Serializable or
                        // Parcelable.
                        intent.putExtra("productBean", bean);
                        startActivity(intent);
                        break;
                    case R.id.off_shelf_tv://下架
                        updateShelfProduct(bean.getId(), "0");
                        break;
                    case R.id.root_view://产品详情
                        // 仅下架(0)的商品可打开详情
                        if (bean.getStatus() == 0) {
                            startActivity(new Intent(getContext(), ProductDetailActivity.class)
                                    .putExtra("from", 1)
                                    .putExtra("id", bean.getId()));
                        }
                        break;
                }
            }
        });

        // Products are not requested here: getCateList requests them after choosing a category.
        getCateList();

        return view;
    }

    // 商品分类
    private void getCateList() {
        HashMap<String, Object> parameters = new HashMap<>();
        novate.rxGet(Urls.IndexCate, parameters, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // Code 1 means success. The category array inside getList is parsed a second time
                // with a TypeToken.
                CommonResultsBean cb = gson.fromJson(response, CommonResultsBean.class);
                if (cb.getCode() == 1) {
                    cateList = gson.fromJson(cb.getList(), new TypeToken<List<IndexCateBean>>() { }.getType());
                    // If the list is empty, no product request is made and cateId stays "".
                    if (!CollectionUtil.isEmpty(cateList)) {
                        // cateId is set before setNewData, so convert paints the first row as
                        // selected.
                        cateId = cateList.get(0).getId();
                        cateName = cateList.get(0).getCate_name();
                        getProductList();// 获取产品数据
                    }
                    cateAdapter.setNewData(cateList);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A failed category load is only logged. The product list then stays on its empty
                // view.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    // Incremented for every product list request; only the response of the latest one is applied.
    private int productRequestSeq = 0;

    // 商品列表
    private void getProductList() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("page_size", pageSize);
        parameters.put("status", status);
        parameters.put("cate_id", cateId);
        // The counter is incremented before sending, and the callback captures its own copy for
        // comparison.
        final int requestSeq = ++productRequestSeq;
        novate.rxGet(Urls.GetProductList, parameters, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                // Example: a tab click sends request 3 while request 2 is still pending. When 2
                // answers, 2 != 3, so it is only logged.
                if (requestSeq != productRequestSeq) return;
                CommonResultsBean cb = gson.fromJson(response, CommonResultsBean.class);
                if (cb.getCode() == 1) {
                    if (swipe != null) {
                        if (swipe.isRefreshing())
                            swipe.setRefreshing(false);
                    }

                    productList = gson.fromJson(cb.getDatalist(), new TypeToken<List<ProductBean>>() { }.getType());
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page just ends load-more, and page does not advance.
                    if (productList.size() == 0) {
                        if (page == 1) {
                            productAdapter.setEmptyView(R.layout.view_nodata);
                            productAdapter.setNewData(productList);
                        }
                        productAdapter.loadMoreEnd();
                    } else {
                        // Page 1 replaces the rows, and later pages append. Only a non-empty page
                        // increments page.
                        if (page == 1) {
                            productAdapter.setNewData(productList);
                        } else {
                            productAdapter.addData(productList);
                        }

                        page++;
                        productAdapter.loadMoreComplete();
                    }
                } else if (cb.getCode() == 401) {//token过期
                    LogUtils.i("ProductManagementFragment-token失效");
                    if (!isTokenInvalid) {
                        page = 1;
                        getProductList();
                        isTokenInvalid = true;
                    }
                } else {
                    // For any other code the server message is shown and load-more is marked
                    // failed. page is unchanged, so a retry asks for the same page.
                    ToastUtil.showToast(cb.getMsg());
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    productAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Network errors from superseded requests are logged but change nothing on screen.
                if (requestSeq != productRequestSeq) return;
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                productAdapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    //产品上下架  0下架，1上架
    private void updateShelfProduct(String id, String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", id);
        hashMap.put("status", type);
        // The subscriber is tied to the hosting activity. A failure only shows the network-error
        // toast.
        novate.call(customApi.upDownProduct(hashMap), new CommonBaseSubscriber<CommonResultsBean>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                // Both outcomes show the server message. Only success reloads the list from page
                // 1.
                if (bean.getCode() == 1) {
                    ToastUtil.showToast(bean.getMsg());
                    page = 1;
                    getProductList();
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });
    }

    /**
     * Set after the first 401 retry, so at most one automatic retry happens per fragment instance.
     */
    private boolean isTokenInvalid = false;

    @OnClick(R.id.add_product_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_product_tv:// 新增产品
                // cateName can be "" if event code 7 named an id not in cateList.
                startActivity(new Intent(getContext(), AddProductActivity.class)
                        .putExtra("cate_id", cateId)
                        .putExtra("cate_name", cateName)
                );
                break;
        }
    }

    //EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 解除注册接收
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 7 carries a category id in getInfo(). It resets the filter to "All", highlights
        // that category if its row is laid out, takes its name, and reloads from page 1.
        if (event.getCode() == 7) {// 切回“全部”并选中事件所带的分类
            tab0.setSelect(true);
            tab1.setSelect(false);
            tab2.setSelect(false);
            status = "2";
            cateId = event.getInfo();
            cateName = "";
            // Each row is checked: the matching category supplies cateName, and only laid-out rows
            // are repainted. getInfo() must be non-null, since equals is called on cateId.
            for (int i = 0; i < cateList.size(); i++) {
                RelativeLayout rootReal = (RelativeLayout) cateAdapter.getViewByPosition(i, R.id.root_view);
                if (cateId.equals(cateList.get(i).getId())) {
                    cateName = cateList.get(i).getCate_name();
                }
                if (rootReal != null) {
                    if (cateId.equals(cateList.get(i).getId())) {
                        rootReal.setBackgroundColor(getResources().getColor(android.R.color.white));
                    } else {
                        rootReal.setBackgroundColor(getResources().getColor(R.color.grayBg));
                    }
                }
            }
            page = 1;
            getProductList();// 请求产品列表
        }
    }

    // 商品分类
    class ProductCateAdapter extends BaseQuickAdapter<IndexCateBean, BaseViewHolder> {

        public ProductCateAdapter(List<IndexCateBean> data) {
            // Rows use item_product_cate. Selection colour depends on the fragment's cateId, not
            // on stored adapter state.
            super(R.layout.item_product_cate, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexCateBean item) {
            helper.setText(R.id.cate_name_tv, item.getCate_name());
            // The row of the selected category is painted as selected; getCateList selects the
            // first at load time.
            if (cateId.equals(item.getId())) {
                helper.setBackgroundColor(R.id.root_view, getResources().getColor(android.R.color.white));
            } else {
                helper.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.grayBg));
            }

            // Registers the row for the child-click listener set on cateAdapter in onCreateView.
            helper.addOnClickListener(R.id.root_view);
        }
    }

    // 商品列表
    class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

        public ProductAdapter(List<ProductBean> data) {
            super(R.layout.item_product_management, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductBean item) {
            // These four ids are the ones dispatched to the product child-click listener in
            // onCreateView.
            helper.addOnClickListener(R.id.edit_tv)
                    .addOnClickListener(R.id.off_shelf_tv)
                    .addOnClickListener(R.id.on_shelf_tv)
                    .addOnClickListener(R.id.root_view);

            ImageView productImage = helper.getView(R.id.product_image);
            GlideApp.with(mContext).load(item.getMain_img()).into(productImage);

            TextView productOriginalPriceTv = helper.getView(R.id.product_original_price_tv);
            // The regular price is struck through, and the discount price is shown with a ￥
            // prefix.
            productOriginalPriceTv.setText(item.getPrice());
            // 中划线
            productOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            productOriginalPriceTv.getPaint().setAntiAlias(true);

            helper.setText(R.id.product_name_tv, item.getContent())
                    .setText(R.id.product_discount_tv, "￥" + item.getDiscount_price())
                    .setText(R.id.product_stock_tv, "库存：" + item.getCount());
            TextView offTv = (TextView) helper.getView(R.id.off_shelf_tv);// 下架
            TextView onTv = (TextView) helper.getView(R.id.on_shelf_tv);// 上架
            TextView editTv = (TextView) helper.getView(R.id.edit_tv);// 编辑
            // A status-1 (on shelf) row shows only the off-shelf button. A status-0 row shows the
            // on-shelf and edit buttons and the off-shelf badge.
            if (item.getStatus() == 1) {// 1上架
                offTv.setVisibility(View.VISIBLE);
                onTv.setVisibility(View.GONE);
                helper.setVisible(R.id.off_shelf_img, false);
                editTv.setVisibility(View.GONE);
            } else if (item.getStatus() == 0) {// 0下架
                offTv.setVisibility(View.GONE);
                onTv.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.off_shelf_img, true);
                editTv.setVisibility(View.VISIBLE);
            }
        }
    }


}
