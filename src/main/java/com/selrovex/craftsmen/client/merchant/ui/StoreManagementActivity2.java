/*
 * Merchant screen that lists the store's categories on one side and a paged product list on the
 * other, filtered by three status tabs and the selected category. setView wires the views and
 * listeners, then loads the categories. A successful category load selects the first category and
 * asks for the first product page. Each filter change resets page to 1 and calls getProductList,
 * which reads the page, status and cateId fields those handlers share; filter changes are a tab, a
 * category, pull to refresh, a shelf toggle or a SyrEvent with code 7. Product responses are
 * checked against productRequestSeq, so only the latest request changes the list.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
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

public class StoreManagementActivity2 extends BaseActivity {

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

    private Novate novate;
    private CustomApi customApi;
    private Gson gson;

    /**
     * Next page number to request. It starts at 1 and moves on only after a non-empty page
     * arrives, so a failed or empty load retries or ends on the same page.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * getCateList replaces this list wholesale when categories load. The category click handler
     * and the event handler index into this field, so it must stay the same list the adapter
     * shows.
     */
    private List<IndexCateBean> cateList = new ArrayList<>();
    /**
     * Holds only the page from the most recent response, not every row loaded so far; the adapter
     * keeps the accumulated rows.
     */
    private List<ProductBean> productList = new ArrayList<>();
    private ProductCateAdapter cateAdapter;
    private ProductAdapter productAdapter;

    /**
     * The selected category, sent as cate_id and passed to the add-product screen. It stays empty
     * until categories load or an event sets it.
     */
    private String cateId = "";
    private String cateName = "";

    /**
     * Sent as the status parameter. The three tabs set it to "2", "1" and "0", and "2" belongs to
     * tab0, the default.
     */
    private String status = "2";

    @Override
    public void setView() {
        setContentView(R.layout.activity_store_management2);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grayBg)
                .init();
        // Binding must follow setContentView, because the bound views are looked up in the
        // window's decor view.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so onEventMainThread receives SyrEvent
        // posts while the screen exists.
        EventBus.getDefault().register(this);

        gson = new Gson();

        // One client serves both the rxGet string requests and, through customApi, the
        // shelf-status call. RequestInterceptor receives the activity's preferences.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false).build();
        customApi = novate.create(CustomApi.class);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load-more is cancelled and its spinner hidden, which
                // leaves the load-more to finish. Otherwise the list restarts at page 1.
                if (productAdapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                getProductList();
            }
        });

        tab0.setOnItemClickListener(new ArtisansTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Each tab handler sets the selection of all three tabs by hand so that only one
                // shows as selected, then reloads from page 1 with its own status value.
                tab0.setSelect(true);
                tab1.setSelect(false);
                tab2.setSelect(false);
                status = "2";
                page = 1;
                getProductList();
            }
        });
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

        // The adapter starts with the empty cateList; getCateList later swaps in the loaded list
        // through setNewData.
        cateAdapter = new ProductCateAdapter(cateList);
        cateRecy.setLayoutManager(new LinearLayoutManager(this));
        cateAdapter.bindToRecyclerView(cateRecy);
        cateRecy.setAdapter(cateAdapter);
        cateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that are on screen are recolored directly. getViewByPosition gives null for
                // rows with no bound view, and those take the right color from convert, which
                // reads cateId, when they are next bound.
                for (int i = 0; i < cateList.size(); i++) {
                    RelativeLayout rootView =
                            (RelativeLayout) adapter.getViewByPosition(i, R.id.root_view);
                    if (rootView != null) {
                        if (i == position) {
                            rootView.setBackgroundColor(getResources().getColor(android.R.color.white));
                        } else {
                            rootView.setBackgroundColor(getResources().getColor(R.color.grayBg));
                        }
                    }
                }
                // The chosen category's id and name are saved before the reload, so both the
                // product request and the add-product button use it.
                cateId = cateList.get(position).getId();
                cateName = cateList.get(position).getCate_name();
                page = 1;
                getProductList();
            }
        });

        productAdapter = new ProductAdapter(productList);
        productRecy.setLayoutManager(new LinearLayoutManager(this));
        productAdapter.bindToRecyclerView(productRecy);
        // view_nodata is shown whenever the adapter holds no rows.
        productAdapter.setEmptyView(R.layout.view_nodata);
        productRecy.setAdapter(productAdapter);
        // Load-more does not reset page, so it asks for the page value left by the last non-empty
        // response.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getProductList();
            }
        });
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBean productBean = (ProductBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.on_shelf_tv://上架
                        updateShelfProduct(productBean.getId(), "1");
                        break;
                    case R.id.off_shelf_tv://下架
                        updateShelfProduct(productBean.getId(), "0");
                        break;
                    case R.id.edit_tv://编辑
                        Intent editIntent = new Intent(StoreManagementActivity2.this,
                                AddProductActivity2.class);
                        editIntent.putExtra("productBean", productBean);
                        startActivity(editIntent);
                        break;
                    case R.id.root_view:
                        // Only rows with status 0 open the detail screen, passing from set to 1
                        // and the product id.
                        if (productBean.getStatus()==0) {
                            startActivity(new Intent(StoreManagementActivity2.this,
                                    ProductDetailActivity.class)
                                    .putExtra("from", 1).putExtra("id", productBean.getId()));
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Categories load last, after both adapters exist, because a successful response calls
        // getProductList and setNewData on them.
        getCateList();
    }

    /**
     * Fetches the categories. On code 1 it replaces cateList, selects the first category and
     * requests its products, then hands the list to the adapter, so the first row is drawn as
     * selected. An empty list makes no product request. Errors are only logged.
     */
    private void getCateList() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.IndexCate, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseString) {
                CommonResultsBean resultsBean = gson.fromJson(responseString, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    cateList = gson.fromJson(resultsBean.getList(),
                            new TypeToken<List<IndexCateBean>>() {
                            }.getType());
                    if (!CollectionUtil.isEmpty(cateList)) {
                        cateId = cateList.get(0).getId();
                        cateName = cateList.get(0).getCate_name();
                        getProductList();
                    }
                    cateAdapter.setNewData(cateList);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Set by the first 401 response, and nothing shown ever clears it. After that, further 401
     * responses are ignored, so a token failure is retried once during the activity's lifetime.
     */
    private boolean tokenInvalid = false;

    /**
     * Incremented for every product list request; only the response of the latest one is applied.
     */
    private int productRequestSeq = 0;

    /**
     * Requests one page for the current status and cateId. On code 1, page 1 replaces the adapter
     * data and later pages are appended. An empty response ends load-more, and on page 1 it also
     * clears the list. Example: page 1 returns 20 rows, so the data is set and page becomes 2. A
     * later load-more asks for page 2; if that returns nothing, loadMoreEnd is called and page
     * stays 2.
     */
    private void getProductList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("status", status);
        params.put("cate_id", cateId);
        // Captured for each request. The increment makes every earlier callback still in flight
        // stale.
        final int requestSeq = ++productRequestSeq;
        novate.rxGet(Urls.GetProductList, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseString) {
                LogUtils.i(responseString);
                // A response from a superseded request is logged and then ignored, so quick tab or
                // category switches cannot mix in pages from another filter.
                if (requestSeq != productRequestSeq) return;
                CommonResultsBean resultsBean = gson.fromJson(responseString, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    productList = gson.fromJson(resultsBean.getDatalist(),
                            new TypeToken<List<ProductBean>>() {
                            }.getType());
                    if (productList.size() == 0) {
                        if (page == 1) {
                            productAdapter.setEmptyView(R.layout.view_nodata);
                            productAdapter.setNewData(productList);
                        }
                        productAdapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            productAdapter.setNewData(productList);
                        } else {
                            productAdapter.addData(productList);
                        }
                        page++;
                        productAdapter.loadMoreComplete();
                    }
                } else if (resultsBean.getCode() == 401) {
                    // On the first 401 the request is repeated from page 1. The new request
                    // increments productRequestSeq, so only its response is applied.
                    LogUtils.i("ProductManagementFragment-token失效");
                    if (tokenInvalid) return;
                    page = 1;
                    getProductList();
                    tokenInvalid = true;
                    return;
                } else {
                    // Any other code shows the server message and marks load-more as failed, so
                    // the same page can be tried again.
                    ToastUtil.showToast(resultsBean.getMsg());
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    productAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Stale failures are dropped after logging, so they cannot stop the spinner or
                // fail load-more for the current request.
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

    //status 1-上架 0-下架
    private void updateShelfProduct(String id, String status) {
        // Changes the shelf status of one product. Either outcome shows the server message. On
        // code 1 the list reloads from page 1 with the current filters, so the row is shown or
        // dropped to match the selected tab.
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", id);
        map.put("status", status);
        novate.call(customApi.upDownProduct(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean data) {
                if (data.getCode() == 1) {
                    ToastUtil.showToast(data.getMsg());
                    //刷新列表
                    page = 1;
                    getProductList();
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.add_product_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_product_tv:
                // The new-product screen receives the selected category as its default.
                startActivity(new Intent(StoreManagementActivity2.this,
                        AddProductActivity2.class)
                        .putExtra("cate_id", cateId)
                        .putExtra("cate_name", cateName));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 7 carries a category id in its info. The screen returns to the first tab and to
        // that category, then reloads from page 1. cateName comes from the matching cateList entry
        // and stays empty when none matches.
        if (event.getCode() == 7) {
            tab0.setSelect(true);
            tab1.setSelect(false);
            tab2.setSelect(false);
            status = "2";

            cateId = event.getInfo();
            cateName = "";

            // Same recoloring as the category click handler, but rows are matched by id instead of
            // by position.
            for (int i = 0; i < cateList.size(); i++) {
                RelativeLayout rootView =
                        (RelativeLayout) cateAdapter.getViewByPosition(i, R.id.root_view);
                if (cateId.equals(cateList.get(i).getId())) {
                    cateName = cateList.get(i).getCate_name();
                }
                if (rootView != null) {
                    if (cateId.equals(cateList.get(i).getId())) {
                        rootView.setBackgroundColor(getResources().getColor(android.R.color.white));
                    } else {
                        rootView.setBackgroundColor(getResources().getColor(R.color.grayBg));
                    }
                }
            }
            page = 1;
            getProductList();
        }
    }

    /**
     * Category rows; each row's root_view click goes to the child-click handler set in setView.
     */
    class ProductCateAdapter extends BaseQuickAdapter<IndexCateBean, BaseViewHolder> {

        public ProductCateAdapter(List<IndexCateBean> data) {
            super(R.layout.item_product_cate, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexCateBean item) {
            helper.setText(R.id.cate_name_tv, item.getCate_name());
            // The row of the selected category is white; getCateList selects the first at load time.
            if (cateId.equals(item.getId())) {
                helper.setBackgroundColor(R.id.root_view, getResources().getColor(android.R.color.white));
            } else {
                helper.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.grayBg));
            }
            helper.addOnClickListener(R.id.root_view);
        }
    }

    /**
     * Product rows with four click targets: edit, on-shelf, off-shelf and the whole row. All of
     * them go to the product child-click handler in setView.
     */
    class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

        public ProductAdapter(List<ProductBean> data) {
            super(R.layout.item_product_management, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductBean item) {
            helper.addOnClickListener(R.id.edit_tv).
                    addOnClickListener(R.id.off_shelf_tv)
                    .addOnClickListener(R.id.on_shelf_tv)
                    .addOnClickListener(R.id.root_view);
            GlideApp.with(mContext)
                    .load(item.getMain_img())
                    .into((ImageView) helper.getView(R.id.product_image));
            TextView productOriginalPriceTv = helper.getView(R.id.product_original_price_tv);
            productOriginalPriceTv.setText("￥" + item.getPrice());
            // setFlags replaces all the paint flags, so anti-aliasing is switched back on in the
            // next line.
            productOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            productOriginalPriceTv.getPaint().setAntiAlias(true);
            helper.setText(R.id.product_name_tv, item.getContent())
                    .setText(R.id.product_discount_tv,
                            "￥" + item.getDiscount_price())
                    .setText(R.id.product_stock_tv, "库存：" + item.getCount());

            TextView offShelfTv = helper.getView(R.id.off_shelf_tv);
            TextView onShelfTv = helper.getView(R.id.on_shelf_tv);
            TextView editTv = helper.getView(R.id.edit_tv);
            // Status 1 shows only the off-shelf button. Status 0 shows the on-shelf and edit
            // buttons and the off_shelf_img overlay.
            if (item.getStatus() == 1) {
                offShelfTv.setVisibility(View.VISIBLE);
                onShelfTv.setVisibility(View.GONE);
                helper.setVisible(R.id.off_shelf_img, false);
                editTv.setVisibility(View.GONE);
            } else if (item.getStatus() == 0) {
                offShelfTv.setVisibility(View.GONE);
                onShelfTv.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.off_shelf_img, true);
                editTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
