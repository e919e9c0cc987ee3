/*
 * Searches for craftsmen by keyword and shows the results in a two-column paged grid. search
 * resets to page 1, bumps a sequence number and then calls getSearchData for one page. The
 * adapter's load-more callback calls getSearchData again for later pages, using the same keyword
 * and page fields. Each request captures the sequence number when it is sent, and its response is
 * dropped if a newer search has started since. Tapping a result opens that craftsman's detail.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.base.utils.StringFormat;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.CraftsmanHomeBean;
import com.tamic.novate.Novate;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索手艺人（IndexSearch）：按昵称或标签搜索，结果分页，点选进入手艺人详情
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_recy)
    RecyclerView searchRecy;

    private Novate novate;
    private Gson gson;
    private SearchAdapter adapter;
    /**
     * The last submitted search text, which is reused for every load-more page.
     */
    private String keyword;
    /**
     * The next page to request. It advances only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Counts the searches started. Each request compares its captured copy with this value to
     * discard stale responses.
     */
    private int searchSeq;

    @Override
    public void setView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        adapter = new SearchAdapter(new ArrayList<CraftsmanHomeBean>());
        // Two columns, matched by the parity-based padding in convert.
        searchRecy.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.bindToRecyclerView(searchRecy);
        // Load-more reuses the current keyword and page, so it continues the latest search.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getSearchData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, hence the null check.
                CraftsmanHomeBean homeBean = (CraftsmanHomeBean) adapter.getItem(position);
                if (homeBean != null) {
                    Intent intent = new Intent(SearchActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", homeBean.getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 以输入框的内容重新搜索；内容为空时只提示
     */
    private void search() {
        String s = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToast("请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the new request is sent.
        baseHideInput();
        keyword = s;
        page = 1;
        // Incrementing before the request invalidates any response still in flight from the
        // previous search.
        searchSeq++;
        getSearchData();
    }

    private void getSearchData() {
        // Captured as a final local so the callbacks can compare it with searchSeq later.
        final int seq = searchSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("page_size", 10);
        novate.rxGet(Urls.IndexSearch, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // For example, search "A" is sent with seq 1, then search "B" raises searchSeq to
                // 2; A's late response still carries 1 and is ignored.
                if (seq != searchSeq) {
                    return;
                }
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    List<CraftsmanHomeBean> datas = gson.fromJson(resultsBean.getDatalist(), new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType());
                    // On page 1, an empty result shows the no-data view and clears the old
                    // results. On any page, it tells the adapter there is nothing more to load.
                    if (datas.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            // Page 1 replaces the previous search's results; later pages are
                            // appended.
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        // For example, after the first page of 10 items, page goes from 1 to 2,
                        // and the next load-more requests page 2.
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    ToastUtil.showToast(resultsBean.getMsg());
                    // Marks the load-more as failed so the adapter stops waiting on it.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // The error is logged even for stale requests, but only the current search updates
                // the adapter.
                if (seq != searchSeq) {
                    return;
                }
                adapter.loadMoreFail();
            }

            // Cancellation needs no handling, because no loading indicator is shown for these
            // requests.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @OnClick({R.id.back_img, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_tv:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索结果（两列）
     */
    private class SearchAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {
        SearchAdapter(List<CraftsmanHomeBean> data) {
            super(R.layout.item_home2, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CraftsmanHomeBean bean) {
            LinearLayout itemLl = holder.getView(R.id.item_home_ll);
            // Even positions get right padding and odd positions left padding, leaving a gap
            // between the columns, with 20 at the bottom of each. Position 0 gets (0,0,10,20) and
            // position 1 gets (10,0,0,20).
            if (holder.getAdapterPosition() % 2 == 0) {
                itemLl.setPadding(0, 0, 10, 20);
            } else {
                itemLl.setPadding(10, 0, 0, 20);
            }
            GlideApp.with(mContext).load(bean.getAvator()).into((ImageView) holder.getView(R.id.title_image));
            // The concern count is formatted by StringFormat and then inserted into the
            // info_concern_num template.
            holder.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(bean.getConcern())));
            // Shows the name and label joined by a middle dot.
            holder.setText(R.id.label_tv, bean.getUser_name() + " · " + bean.getLabel());
        }
    }
}
