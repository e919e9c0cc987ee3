/*
 * Shows one craft category as a two-column grid of craftsmen, with up to three featured avatars in
 * a list header, and pages through the grid with pull-to-refresh and load-more. setView reads the
 * category from the launching intent, builds the Novate client, and wires up the header, the swipe
 * layout and the adapter. It then fires getCateHot and getIndexData. getCateHot fills cateHotList
 * and the header slots, while getIndexData fetches the page named by the shared page counter; each
 * non-empty response advances that counter, so refresh resets it to 1 and load-more just calls
 * again. Taps on a header slot or a grid item open the detail screen with that craftsman's
 * user_id.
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BartenderActivity extends BaseActivity {
    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.craft_type_tv)
    TextView craftTypeTv;
    /**
     * Created later in setView than the refresh listener that reads it, which is safe because the
     * listener runs only on a pull gesture after setView has finished.
     */
    private BartenderListAdapter adapter;
    private String cateId, cateName;
    /**
     * 1-based number of the next page to request; advanced only after a non-empty page arrives and
     * reset to 1 by a pull-to-refresh.
     */
    private int page = 1;
    private Novate novate;
    private Gson gson;
    private int craftType;

    /**
     * Featured craftsmen for the header; slot n reads index n-1, so the slots check the size
     * before indexing in case the list is short or not yet loaded.
     */
    private List<CraftsmanHomeBean> cateHotList = new ArrayList<>();
    /**
     * Handed to the adapter at construction; each successful list response reassigns it to that
     * single page's items before they go to setNewData or addData.
     */
    private List<CraftsmanHomeBean> dataResults = new ArrayList<>();
    private LinearLayout headLl;
    private RelativeLayout top1Rl, top2Rl, top3Rl;
    private ImageView topImg1, topImg2, topImg3;

    @Override
    public void setView() {
        setContentView(R.layout.activity_bartender);
        ButterKnife.bind(this);

        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false).build();

        // craft_type defaults to 0 when absent, while the two string extras come back null and
        // cateId is sent unchanged as a request parameter.
        craftType = getIntent().getIntExtra("craft_type", 0);
        cateId = getIntent().getStringExtra("cate_id");
        cateName = getIntent().getStringExtra("craft_name");
        craftTypeTv.setText(cateName);
        // Inflated with no parent, so the root's layout params are not applied from the XML and
        // the header takes the ones the adapter's header container gives it.
        View headView = getLayoutInflater().inflate(R.layout.view_bartender_head, null);
        initHead(headView);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is refused while load-more is in flight so two responses cannot race;
                // otherwise page is reset to 1 so the response replaces the list instead of
                // appending.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    getIndexData();
                }
            }
        });
        adapter = new BartenderListAdapter(dataResults, this);
        // setHeaderAndEmpty(true) below keeps this header on screen together with the no-data view
        // when the first page comes back empty.
        adapter.addHeaderView(headView);
        homeRecy.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is skipped during a refresh, because the refresh is about to reset
                // page and replace the data.
                if (swipe.isRefreshing()) {
                    return;
                }
                getIndexData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is checked for null before its user_id is read for the detail screen.
                CraftsmanHomeBean bean = (CraftsmanHomeBean) adapter.getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(BartenderActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", bean.getUser_id());
                    startActivity(intent);
                }
            }
        });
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
            public void onClick(View v) {
                // One item is enough for the first slot; the second and third slots below need
                // more than one and more than two items respectively.
                if (cateHotList.size() > 0) {
                    Intent intent = new Intent(BartenderActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(0).getUser_id());
                    startActivity(intent);
                }
            }
        });

        top2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateHotList.size() > 1) {
                    Intent intent = new Intent(BartenderActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(1).getUser_id());
                    startActivity(intent);
                }
            }
        });

        top3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateHotList.size() > 2) {
                    Intent intent = new Intent(BartenderActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(2).getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the featured list for cateId; the header changes only when the response code is 1,
     * and errors are only logged.
     */
    private void getCateHot() {
        Map<String, Object> params = new HashMap<>();
        params.put("cate_id", cateId);
        novate.rxGet(Urls.GetCateHot, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultBean.getCode() == 1) {
                    // Featured entries are parsed from the response's list field, while the paged
                    // grid reads getDatalist instead.
                    List<CraftsmanHomeBean> data_list = gson.fromJson(resultBean.getList(), new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType());
                    VersionBean versionBean = VersionManager.getInstance().getVersionBean();
                    // On Huawei devices whose review is not yet complete, the list is filtered
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        cateHotList = IndexDataUtil.filterCateData(data_list);
                    } else {
                        cateHotList = data_list;
                    }
                    if (!CollectionUtil.isEmpty(cateHotList)) {
                        headLl.setVisibility(View.VISIBLE);
                        // With one item only slot 1 shows, with two items slots 1 and 2 show, and
                        // with three or more all slots show and extra items are ignored. Hidden
                        // slots use INVISIBLE rather than GONE, so the shown slots keep their
                        // places in the row.
                        if (cateHotList.size() == 1) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.INVISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(BartenderActivity.this)
                                    .load(cateHotList.get(0).getAvator())
                                    .into(topImg1);
                        } else if (cateHotList.size() == 2) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(BartenderActivity.this)
                                    .load(cateHotList.get(0).getAvator())
                                    .into(topImg1);
                            GlideApp.with(BartenderActivity.this)
                                    .load(cateHotList.get(1).getAvator())
                                    .into(topImg2);
                        } else {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.VISIBLE);
                            GlideApp.with(BartenderActivity.this)
                                    .load(cateHotList.get(0).getAvator())
                                    .into(topImg1);
                            GlideApp.with(BartenderActivity.this)
                                    .load(cateHotList.get(1).getAvator())
                                    .into(topImg2);
                            GlideApp.with(BartenderActivity.this)
                                    .load(cateHotList.get(2).getAvator())
                                    .into(topImg3);
                        }
                    } else {
                        // An empty list after filtering hides the whole featured row.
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

    /**
     * Loads page `page` of the category, filtering and enlarging the page to 100 items under the
     * same Huawei review condition as the header; the normal page size is 10.
     */
    private void getIndexData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cate_id", cateId);
        params.put("page", page);
        VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
            params.put("page_size", 100);
        } else {
            params.put("page_size", 10);
        }
        novate.rxGet(Urls.CateList, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultBean.getCode() == 1) {
                    // The spinner is stopped on any successful response, whether or not this
                    // request came from a pull.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    List<CraftsmanHomeBean> data_list = gson.fromJson(resultBean.getDatalist(), new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType());
                    // Reuses the versionBean read when the request was built, so the filter
                    // decision matches the page size that was sent.
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        dataResults = IndexDataUtil.filterIndexData(data_list);
                    } else {
                        dataResults = data_list;
                    }
                    // An empty page 1 shows the no-data view and clears the grid, and any empty
                    // page ends load-more. Example: 23 items at size 10 gives pages of 10, 10 and
                    // 3, with page advancing to 4; page 4 returns empty, so loadMoreEnd stops the
                    // footer.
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
                        // Advanced only here, so a failed or rejected request leaves page
                        // unchanged and the retry asks for the same page.
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtil.showToast(resultBean.getMsg());
                    // Marks the load-more footer as failed; page is untouched, so the next attempt
                    // repeats the same request.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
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
     * Click routing is attached by BartenderActivity_ViewBinding; back_img closes the screen and
     * search_ll opens SearchActivity.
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
        }
    }

    /**
     * An inner class, so it can call the activity's getString for the concern-count pattern.
     */
    private class BartenderListAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {

        private Context mContext;

        public BartenderListAdapter(List<CraftsmanHomeBean> data, Context context) {
            super(R.layout.item_home2, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CraftsmanHomeBean item) {
            LinearLayout homeLl = helper.getView(R.id.item_home_ll);
            // getLayoutPosition counts the header row, so items at odd positions (1, 3, …) get
            // padding (0,0,10,20) and even positions get (10,0,0,20), in pixels. The bottom
            // padding is always 20.
            if (helper.getLayoutPosition() % 2 == 1) {
                homeLl.setPadding(0, 0, 10, 20);
            } else {
                homeLl.setPadding(10, 0, 0, 20);
            }
            GlideApp.with(mContext)
                    .load(item.getAvator())
                    .into((ImageView) helper.getView(R.id.title_image));
            // The concern count goes through StringFormat.formatString and is then placed into the
            // info_concern_num pattern by MessageFormat.
            helper.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(item.getConcern())));
            helper.setText(R.id.label_tv, item.getLabel());
        }
    }
}
