/*
 * Shows one craft category's craftsmen. A header strip holds up to three hot craftsmen, and below
 * it sits a two-column paged grid; tapping any of them opens CraftsmanDetailActivity with that
 * entry's user_id. setView reads the category id and name from the launching Intent, builds the
 * Novate client, wires pull-to-refresh and load-more, then fires getCateHot and getIndexData. Both
 * requests share cateId and the Gson instance, while getIndexData alone drives the page counter.
 * When the SuperScreenUtil device check holds and the version's review flag is 0, results pass
 * through IndexDataUtil filters and the page size rises from 10 to 100.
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
import com.tamic.novate.Throwable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美容美体列表
 */
public class BeautyBodyActivity extends BaseActivity {

    /**
     * These three are filled by ButterKnife.bind in setView and are null before that call.
     */
    @BindView(R.id.craft_type_tv)
    TextView craftTypeTv;
    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Header views are assigned in initHead from a layout that later becomes the adapter's header
     * view.
     */
    private LinearLayout headLl;
    private RelativeLayout top1Rl;
    private RelativeLayout top2Rl;
    private RelativeLayout top3Rl;
    private ImageView topImg1;
    private ImageView topImg2;
    private ImageView topImg3;
    /**
     * Built in setView before any request is made; both requests in this class go through it, with
     * RequestInterceptor built from preferences.
     */
    private Novate novate;
    private Gson gson;
    private String cateName;
    private int craftType;
    /**
     * Next page to request, starting at 1. Refresh resets it and only a non-empty batch advances
     * it, so an empty or failed page keeps the same number for the next try.
     */
    private int page = 1;
    private String cateId;
    private BeautyBodyAdapter adapter;
    /**
     * Backs the three header slots by index 0 to 2 and is replaced wholesale on each successful
     * getCateHot response.
     */
    private List<CraftsmanHomeBean> cateHotList = new ArrayList<>();
    /**
     * Holds only the latest fetched batch, not the whole grid, because each response assigns a new
     * list here.
     */
    private List<CraftsmanHomeBean> dataResults = new ArrayList<>();


    @Override
    public void setView() {
        setContentView(R.layout.activity_beauty_body);
        // Binding must follow setContentView so the annotated views already exist in the window.
        ButterKnife.bind(this);
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        // Missing extras give craftType 0 and null cateId and cateName, and cateId goes into the
        // request maps as it is.
        craftType = getIntent().getIntExtra("craft_type", 0);
        cateId = getIntent().getStringExtra("cate_id");
        cateName = getIntent().getStringExtra("craft_name");

        craftTypeTv.setText(cateName);

        // initHead must run before getCateHot, whose response writes into the views it looks up.
        View view = getLayoutInflater().inflate(R.layout.view_beauty_body_head, null);
        initHead(view);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is refused while a load-more request is in flight, so the two never
                // compete over page; the spinner is simply dismissed.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                } else {
                    // Restarting at page 1 makes getIndexData replace the grid through setNewData
                    // instead of appending.
                    page = 1;
                    getIndexData();
                }
            }
        });

        // The adapter starts on the empty dataResults list, and later batches are handed to it
        // through setNewData or addData.
        adapter = new BeautyBodyAdapter(dataResults, this);
        adapter.addHeaderView(view);
        homeRecy.setLayoutManager(new GridLayoutManager(this, 2));
        // Ties the adapter to homeRecy, which setEmptyView with a layout id relies on later.
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        // Keeps the header visible while the empty view is showing.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is skipped during a refresh, since the refresh has already reset page
                // to 1.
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
                // A null item makes the click do nothing.
                if (item != null) {
                    Intent intent = new Intent(BeautyBodyActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id",item.getUser_id());
                    startActivity(intent);
                }
            }
        });
        // The two requests are independent, and each response updates only its own part of the
        // screen, so they may finish in either order.
        getCateHot();
        getIndexData();
    }

    /**
     * 初始化头部布局
     */
    private void initHead(View view) {
        headLl = view.findViewById(R.id.head_ll);
        top1Rl = view.findViewById(R.id.top_1_rl);
        top2Rl = view.findViewById(R.id.top_2_rl);
        top3Rl = view.findViewById(R.id.top_3_rl);
        topImg1 = view.findViewById(R.id.top_img_1);
        topImg2 = view.findViewById(R.id.top_img_2);
        topImg3 = view.findViewById(R.id.top_img_3);
        // Each slot opens the craftsman at its own index, and only if cateHotList holds that many
        // entries. Clicks made before data arrives, or on hidden slots, are therefore ignored.
        top1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size() > 0) {
                    Intent intent = new Intent(BeautyBodyActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(0).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size() > 1) {
                    Intent intent = new Intent(BeautyBodyActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(1).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size() > 2) {
                    Intent intent = new Intent(BeautyBodyActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(2).getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取分类热门工匠
     */
    private void getCateHot() {

        Map<String, Object> map = new HashMap<>();
        map.put("cate_id", cateId);
        novate.rxGet(Urls.GetCateHot, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseBody) {
                // Only code 1 counts as success; any other code leaves the header as it was.
                CommonResultsBean resultsBean = gson.fromJson(responseBody, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    // getList holds the JSON array, and the TypeToken keeps the element type when
                    // Gson parses it.
                    List<CraftsmanHomeBean> results = gson.fromJson(resultsBean.getList(), new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType());
                    VersionBean versionBean = VersionManager.getInstance().getVersionBean();
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        cateHotList = IndexDataUtil.filterCateData(results);
                    } else {
                        cateHotList = results;
                    }

                    // The number of visible slots follows the list size. One entry shows the first
                    // slot and makes the other two INVISIBLE, which still keeps their space. Two
                    // entries show two slots. Three or more show all three, and entries past index
                    // 2 go unused.
                    if (!CollectionUtil.isEmpty(cateHotList)) {
                        headLl.setVisibility(View.VISIBLE);
                        if (cateHotList.size() == 1) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.INVISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(BeautyBodyActivity.this)
                                    .load(cateHotList.get(0)
                                            .getAvator())
                                    .into(topImg1);
                        } else if (cateHotList.size() == 2) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(BeautyBodyActivity.this)
                                    .load(cateHotList.get(0)
                                            .getAvator())
                                    .into(topImg1);
                            GlideApp.with(BeautyBodyActivity.this)
                                    .load(cateHotList.get(1)
                                            .getAvator())
                                    .into(topImg2);
                        } else {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.VISIBLE);
                            GlideApp.with(BeautyBodyActivity.this)
                                    .load(cateHotList.get(0)
                                            .getAvator())
                                    .into(topImg1);
                            GlideApp.with(BeautyBodyActivity.this)
                                    .load(cateHotList.get(1)
                                            .getAvator())
                                    .into(topImg2);
                            GlideApp.with(BeautyBodyActivity.this)
                                    .load(cateHotList.get(2)
                                            .getAvator())
                                    .into(topImg3);
                        }
                    } else {
                        // An empty list removes the whole header strip with GONE.
                        headLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Failures are only logged, and the header keeps its previous state.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * 获取分类工匠列表
     */
    private void getIndexData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cate_id", cateId);
        map.put("page", page);
         // versionBean is read once here and reused by the callback, so the filter decision sees
         // the same review flag that chose the page size.
         VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
            map.put("page_size", 100);
        }else {
            map.put("page_size", 10);
        }
        novate.rxGet(Urls.CateList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseBody) {
                CommonResultsBean resultsBean = gson.fromJson(responseBody, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    // The spinner is stopped here and on a failed response.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    // getDatalist holds this page's items.
                    List<CraftsmanHomeBean> results = gson.fromJson(resultsBean.getDatalist(), new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType());
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        // The filter applies to this batch alone, so page size and page numbering
                        // still follow the server's pages.
                        dataResults = IndexDataUtil.filterIndexData(results);
                    } else {
                        dataResults = results;
                    }

                    // For example, page 3 returns two items: they are appended, page becomes 4,
                    // and loadMoreComplete re-arms the footer. If page 4 then returns nothing,
                    // loadMoreEnd stops further load-more and page stays 4. On page 1, an empty
                    // batch also shows view_nodata and clears the grid.
                    if (dataResults.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(dataResults);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            adapter.setNewData(dataResults);
                        } else {
                            adapter.addData(dataResults);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    // loadMoreFail lets the footer retry, and because page was not advanced, the
                    // retry asks for the same page.
                    ToastUtil.showToast(resultsBean.getMsg());
                    swipe.setRefreshing(false);
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Network failures are handled like a non-1 code but without a toast.
                LogUtils.e(e.getMessage());
                swipe.setRefreshing(false);
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }


    /**
     * The click routing comes from BeautyBodyActivity_ViewBinding, which calls this method with
     * the clicked view.
     */
    @OnClick({R.id.back_img, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_ll:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Binds item_home2 for each craftsman; getString here resolves through the enclosing activity.
     */
    private class BeautyBodyAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {

        private Context mContext;

        public BeautyBodyAdapter(List<CraftsmanHomeBean> mList, Context mContext) {
            super(R.layout.item_home2, mList);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, CraftsmanHomeBean item) {
            LinearLayout llIdea = helper.getView(R.id.item_home_ll);
            // The header always sits at layout position 0, so data items start at 1. Odd positions
            // get 10px right padding and even positions get 10px left padding, which gives the two
            // columns an inner gap. Every item gets 20px bottom padding.
            if (helper.getLayoutPosition() % 2 == 1) {
                llIdea.setPadding(0, 0, 10, 20);
            } else {
                llIdea.setPadding(10, 0, 0, 20);
            }
            GlideApp.with(mContext)
                    .load(item.getAvator())
                    .into((ImageView) helper.getView(R.id.title_image));
            // The concern count is formatted by StringFormat and then inserted into the
            // info_concern_num pattern through MessageFormat.
            helper.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(item.getConcern())));
            helper.setText(R.id.label_tv, item.getLabel());
        }
    }
}
