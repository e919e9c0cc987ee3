/*
 * Shows a paged, searchable list of shops. Picking one posts a code-5 SyrEvent carrying "id&name"
 * and closes the screen. getSearchData is the single loader used by the first load,
 * pull-to-refresh, the search key, the cancel button and load-more. page holds the next page to
 * request and lastShopName holds the query behind the current list. searchRequestSeq makes only
 * the newest request's response or error take effect.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.BusinessBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择绑定商家信息页面
 */
public class BusinessListActivity extends BaseActivity {
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLayout;
    @BindView(R.id.search_et)
    EditText searchEdit;
    @BindView(R.id.search_recy)
    RecyclerView searchRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private Novate novate;
    private SearchAdapter searchAdapter;
    private Gson gson;
    /**
     * This same list instance is handed to the adapter, which fills it with setNewData and
     * addData.
     */
    private List<BusinessBean> searchData = new ArrayList<>();
    /**
     * Reset to 1 before any fresh search, and incremented only after a non-empty page arrives.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Holds the query behind the rows on screen, so load-more continues the same search even if
     * the box text has changed.
     */
    private String lastShopName = "";
    // Incremented for every shop list request; only the response of the latest one is applied.
    private int searchRequestSeq = 0;


    @Override
    public void setView() {
        setContentView(R.layout.activity_business_list);
        ButterKnife.bind(this);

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
                // A refresh while load-more is running only stops the spinner and sends no
                // request.
                if (searchAdapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                // With page at 1, the response replaces the list instead of being appended.
                page = 1;
                String trim = searchEdit.getText().toString().trim();
                getSearchData(trim);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = searchEdit.getText().toString().trim();
                    // An empty query loads nothing, yet the action is still reported as handled by
                    // returning true.
                    if (!TextUtils.isEmpty(trim)) {
                        baseHideInput();
                        page = 1;
                        getSearchData(trim);
                    }
                    return true;
                }
                return false;
            }
        });
        searchAdapter = new SearchAdapter(searchData);
        searchRecy.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter.bindToRecyclerView(searchRecy);
        searchRecy.setAdapter(searchAdapter);
        searchAdapter.setHeaderAndEmpty(true);


        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more uses the text of the last requested search, not the text currently in
                // the box.
                getSearchData(lastShopName);
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends "id&name"; BindBusinessActivity splits it at the first "&", so a name
                // may hold one too.
                BusinessBean businessBean = (BusinessBean) adapter.getItem(position);
                //通过eventbus 将商家信息传递给绑定商家页
                SyrEvent syrEvent = new SyrEvent(5);
                syrEvent.setInfo(businessBean.getId() + "&" + businessBean.getShop_name());
                EventBus.getDefault().post(syrEvent);
                finish();
            }
        });
        // The first load asks for page 1 with an empty shop name.
        getSearchData("");
    }

    private void getSearchData(String shopName) {
        lastShopName = shopName;
        Map<String, Object> map = new HashMap<>();
        // For example, page 3 with page_size 20 asks the server for the third block of 20 shops.
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("shop_name", shopName);
        // For example, a search sent as 3 and then a refresh sent as 4: when the response to 3
        // arrives, 3 != 4, so it is dropped. Load-more also takes a number.
        final int requestSeq = ++searchRequestSeq;
        novate.rxGet(Urls.GetShopList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String string) {
                LogUtils.i(string);
                // Checked after logging, so a stale response is still logged but changes nothing
                // on screen.
                if (requestSeq != searchRequestSeq) return;
                CommonResultsBean listBean = gson.fromJson(string, CommonResultsBean.class);
                if (listBean.getCode() == 1) {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    List<BusinessBean> list = gson.fromJson(listBean.getDatalist(), new TypeToken<List<BusinessBean>>() {
                    }.getType());
                    // An empty first page hides the list, shows the empty view and clears the
                    // adapter. An empty later page only ends load-more. In both cases page is not
                    // advanced.
                    if (list.size() == 0) {
                        if (page == 1) {
                            searchRecy.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            searchAdapter.setNewData(list);
                        }
                        searchAdapter.loadMoreEnd();
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        searchRecy.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            searchAdapter.setNewData(list);
                        } else {
                            searchAdapter.addData(list);
                        }
                        // For example, after page 1 returns 20 rows, page becomes 2 and the next
                        // load-more requests page 2.
                        page = page + 1;
                        searchAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-1 code stops the spinner, shows the server's message and marks
                    // load-more as failed, so the user can retry.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtil.showToast(listBean.getMsg());
                    searchAdapter.loadMoreFail();
                }


            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Errors from stale requests are logged but do not show a toast or reset the
                // refresh and load-more state.
                if (requestSeq != searchRequestSeq) return;
                ToastUtil.showToast(R.string.toast_net_err);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                searchAdapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    @OnClick({R.id.back_img, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.cancel_tv:
                baseHideInput();
                searchEdit.setText("");
                // Clears the query and reloads the first unfiltered page, like the initial load.
                page = 1;
                getSearchData("");
                break;
        }
    }

    /**
     * Shows each shop's name and address in one item_search_business row.
     */
    class SearchAdapter extends BaseQuickAdapter<BusinessBean, BaseViewHolder> {
        public SearchAdapter(List<BusinessBean> data) {
            super(R.layout.item_search_business, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessBean item) {
            helper.setText(R.id.shop_name_tv, item.getShop_name())
                    .setText(R.id.shop_address_tv, item.getAddress());
        }
    }
}
