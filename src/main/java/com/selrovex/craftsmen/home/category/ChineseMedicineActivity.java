/*
 * Shows the craftsmen of one category passed in by Intent extras: a header with up to three
 * featured craftsmen and a two-column paged grid below it. setView builds the HTTP client and
 * wires the header, refresh and load-more listeners, then fires two independent requests:
 * getCateHot fills the header and getIndexData fills the grid. The page counter and dataResults
 * are shared between pull-to-refresh, which resets page to 1, and load-more, which continues from
 * the current page; each listener refuses to run while the other is in progress. Tapping a
 * featured slot or a grid item opens CraftsmanDetailActivity with that craftsman's user_id.
 */
package com.selrovex.craftsmen.home.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.StringFormat;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.VersionManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.IndexDataUtil;
import com.selrovex.craftsmen.common.utils.SuperScreenUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.CraftsmanHomeBean;
import com.selrovex.craftsmen.home.bean.VersionBean;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.home.ui.SearchActivity;
import com.tamic.novate.Novate;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChineseMedicineActivity extends BaseActivity {

    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.craft_type_tv)
    TextView craftTypeTv;

    /**
     * Built in setView, which must run before getCateHot or getIndexData use it.
     */
    private Novate novate;
    private Gson gson;
    /**
     * Next page to request, 1-based; reset to 1 on refresh and advanced only after a non-empty
     * page is shown, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private ChineseMedicineAdapter adapter;
    /**
     * Featured craftsmen from the last successful getCateHot reply; the header slot click handlers
     * read indices 0 to 2 from it, so taps before the reply arrives find an empty list and do
     * nothing.
     */
    private List<CraftsmanHomeBean> cateHotList = new ArrayList<>();

    //头部
    private LinearLayout headLl;
    private RelativeLayout top1Rl;
    private RelativeLayout top2Rl;
    private RelativeLayout top3Rl;
    private ImageView topImg1;
    private ImageView topImg2;
    private ImageView topImg3;

    private int craftType;
    private String cateId;
    private String cateName;

    @Override
    public void setView() {
        setContentView(R.layout.activity_chinese_medicine);
        ButterKnife.bind(this);
        gson = new Gson();
        // Caching and logging are off, and RequestInterceptor receives the shared preferences, so
        // every request this screen makes passes through that interceptor.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        craftType = getIntent().getIntExtra("craft_type",0);
        // cate_id is the filter sent to both endpoints; craft_name only sets the title text.
        cateId =getIntent().getStringExtra("cate_id");
        cateName = getIntent().getStringExtra("craft_name");
        craftTypeTv.setText(cateName);

        // Inflated without a parent because the adapter attaches it as a header view below.
        View headView = getLayoutInflater().inflate(R.layout.view_therapy_head, null);
        initHead(headView);
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh while a load-more request is in flight is cancelled at once,
                // so two responses cannot race over the page counter and the list contents.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                getIndexData();
            }
        });

        // dataResults is set by its field initializer when the object is constructed, so the
        // adapter starts with an empty, non-null list.
        adapter = new ChineseMedicineAdapter(dataResults, this);
        adapter.addHeaderView(headView); // 添加头部
        homeRecy.setLayoutManager(new GridLayoutManager(ChineseMedicineActivity.this, 2));
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        // Keeps the header visible while the empty view is shown, so the featured craftsmen stay
        // on screen even when the grid has no items.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Mirrors the refresh guard: load-more is skipped while a refresh is running.
                if (swipe.isRefreshing()) {
                    return;
                }
                getIndexData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CraftsmanHomeBean item = (CraftsmanHomeBean) adapter.getItem(position);
                if (item != null) {
                    Intent craftsmanIntent = new Intent(ChineseMedicineActivity.this, CraftsmanDetailActivity.class);
                    craftsmanIntent.putExtra("user_id", item.getUser_id());
                    startActivity(craftsmanIntent);
                }
            }
        });
        // The two requests run independently; neither waits for or uses the other's result.
        getCateHot();
        getIndexData();
    }

    private void initHead(View headView) {
        headLl = (LinearLayout) headView.findViewById(R.id.head_ll);
        top1Rl = (RelativeLayout) headView.findViewById(R.id.top_1_rl);
        top2Rl = (RelativeLayout) headView.findViewById(R.id.top_2_rl);
        top3Rl = (RelativeLayout) headView.findViewById(R.id.top_3_rl);
        topImg1 = (ImageView) headView.findViewById(R.id.top_img_1);
        topImg2 = (ImageView) headView.findViewById(R.id.top_img_2);
        topImg3 = (ImageView) headView.findViewById(R.id.top_img_3);
        top1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each slot's guard matches its index: slot 1 needs at least one entry, slot 2 at
                // least two, slot 3 at least three.
                if (cateHotList.size() > 0) {
                    Intent craftsmanIntent = new Intent(ChineseMedicineActivity.this, CraftsmanDetailActivity.class);
                    craftsmanIntent.putExtra("user_id", cateHotList.get(0).getUser_id());
                    startActivity(craftsmanIntent);
                }
            }
        });
        top2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size() > 1) {
                    Intent craftsmanIntent = new Intent(ChineseMedicineActivity.this, CraftsmanDetailActivity.class);
                    craftsmanIntent.putExtra("user_id", cateHotList.get(1).getUser_id());
                    startActivity(craftsmanIntent);
                }
            }
        });
        top3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size() > 2) {
                    Intent craftsmanIntent = new Intent(ChineseMedicineActivity.this, CraftsmanDetailActivity.class);
                    craftsmanIntent.putExtra("user_id", cateHotList.get(2).getUser_id());
                    startActivity(craftsmanIntent);
                }
            }
        });
    }

    /**
     * 获取热门手艺人
     */
    private void getCateHot() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cate_id", cateId);
        novate.rxGet(Urls.GetCateHot, paramsMap, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean results = gson.fromJson(response, CommonResultsBean.class);
                // Only code 1 counts as success; any other code leaves the header as it was, with
                // no message shown.
                if (results.getCode() == 1) {
                    Type listType = new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType();
                    List<CraftsmanHomeBean> allData = gson.fromJson(results.getList(), listType);
                    VersionBean versionBean = VersionManager.getInstance().getVersionBean();
                    // When the device check in SuperScreenUtil is true and the version's review
                    // flag is 0, the list goes through IndexDataUtil.filterCateData before
                    // display; otherwise it is used as returned.
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        cateHotList = IndexDataUtil.filterCateData(allData);
                    } else {
                        cateHotList = allData;
                    }
                    if (!CollectionUtil.isEmpty(cateHotList)) {
                        headLl.setVisibility(View.VISIBLE);
                        // Slot visibility follows the count: with 2 entries slots 1 and 2 show
                        // avatars and slot 3 is INVISIBLE, keeping its space in the row; with 3 or
                        // more all three slots are filled and entries past the third are not
                        // shown.
                        if (cateHotList.size() == 1) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.INVISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(ChineseMedicineActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                        } else if (cateHotList.size() == 2) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(ChineseMedicineActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(ChineseMedicineActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                        } else {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.VISIBLE);
                            GlideApp.with(ChineseMedicineActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(ChineseMedicineActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                            GlideApp.with(ChineseMedicineActivity.this).load(cateHotList.get(2).getAvator()).into(topImg3);
                        }
                    } else {
                        // An empty list removes the header row entirely rather than leaving blank
                        // slots.
                        headLl.setVisibility(View.GONE);
                    }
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

    private List<CraftsmanHomeBean> dataResults = new ArrayList<>();

    private void getIndexData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cate_id", cateId);
        paramsMap.put("page", page);
        VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        // Page size is 100 under the same device and review-flag condition used for filtering the
        // reply, otherwise 10.
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
            // 华为审核期间，获取全部数据
            paramsMap.put("page_size", 100);
        } else {
            paramsMap.put("page_size", 10);
        }
        novate.rxGet(Urls.CateList, paramsMap, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

                CommonResultsBean results = gson.fromJson(response, CommonResultsBean.class);
                if (results.getCode() == 1) {
                    // swipe is set to null by the binding's unbind, hence the check before
                    // stopping the spinner.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }

                    Type listType = new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType();
                    List<CraftsmanHomeBean> allData = gson.fromJson(results.getDatalist(), listType);

                    // versionBean is the value read when the request was built, so filtering
                    // follows the flag as it stood at request time, matching the page size sent.
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        // From here dataResults holds only this batch, not the whole grid.
                        dataResults = IndexDataUtil.filterIndexData(allData);
                    } else {
                        dataResults = allData;
                    }

                    // An empty page ends paging: on page 1 it installs the no-data view and clears
                    // the grid, on later pages the items already shown stay; loadMoreEnd stops
                    // further load-more calls and page is not advanced.
                    if (dataResults.size() == 0) {
                        // 最后一页了
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(dataResults);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        // Page 1 replaces the grid, which is how a refresh drops old items; later
                        // pages append. Example: a refresh gets 10 items on page 1, page becomes
                        // 2, and the next scroll to the end requests page 2 and appends its items.
                        if (page == 1) {
                            adapter.setNewData(dataResults);
                        } else {
                            adapter.addData(dataResults);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    // A non-success code shows the server message, stops the spinner and marks
                    // load-more as failed, leaving page unchanged so the retry fetches the same
                    // page.
                    ToastUtil.showToast(results.getMsg());
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network errors end both indicators the same way as a failure code, but without a
                // toast.
                LogUtils.e(e.getMessage());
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

    /**
     * Binds each CraftsmanHomeBean to an item_home2 cell: avatar, formatted concern count and
     * label.
     */
    private class ChineseMedicineAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {

        private Context mContext; // 上下文

        public ChineseMedicineAdapter(List<CraftsmanHomeBean> data, Context context) {
            super(R.layout.item_home2, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CraftsmanHomeBean item) {
            LinearLayout llItem = helper.getView(R.id.item_home_ll);
            // getLayoutPosition counts the header at position 0, so the first item sits at 1 (odd)
            // and gets 10 px right padding, the second at 2 gets 10 px left padding; setPadding
            // takes pixels, not dp.
            if (helper.getLayoutPosition() % 2 == 1) {
                llItem.setPadding(0, 0, 10, 20);
            } else {
                llItem.setPadding(10, 0, 0, 20);
            }

            GlideApp.with(mContext).load(item.getAvator()).into((ImageView) helper.getView(R.id.title_image));
            // The concern count is first formatted by StringFormat.formatString, then substituted
            // into the info_concern_num string with MessageFormat.
            helper.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(item.getConcern())));
            helper.setText(R.id.label_tv, item.getLabel());
        }
    }

    /**
     * Reached through the binding class: the back button closes the screen and the search bar
     * opens SearchActivity.
     */
    @OnClick({R.id.back_img, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_ll:
                startActivity(new Intent(ChineseMedicineActivity.this, SearchActivity.class));
                break;
        }
    }
}
