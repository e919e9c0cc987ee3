/*
 * Shows one category's craftsmen as a two-column paged grid, under a header row of up to three
 * top-ranked craftsmen. setView reads the category id, name and type from the launching Intent,
 * builds the header and adapter, then sends two independent GET requests: getCateHot fills the
 * header slots and getIndexData loads the grid page by page. Pull-to-refresh and load-more share
 * the page counter. Refresh resets it to 1 and load-more keeps it, and neither starts while the
 * other is running. Tapping a grid cell or a header slot opens the detail screen with that
 * craftsman's user_id.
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

public class CraftsmanListActivity extends BaseActivity {

    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    /**
     * Created in setView after the refresh listener is installed, but that listener only reads it
     * when a gesture fires, by which time it is set.
     */
    private CraftsmanListAdapter adapter;
    //RecyclerView头部视图的控件
    private RelativeLayout top1Rl, top2Rl, top3Rl;
    private LinearLayout headLl;
    private ImageView topImg1, topImg2, topImg3;
    private TextView textView, textView2, textView3;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.craft_type_tv)
    TextView craftTypeTv;

    /**
     * Next page to request. It starts at 1 and is reset to 1 by pull-to-refresh. It advances only
     * after a page returns at least one item, so an empty or failed page is requested again on the
     * next load-more.
     */
    private int page = 1;
    private String cateId;
    private Novate novate;
    private Gson gson;
    /**
     * Comes from the craft_type extra, defaulting to 0. Values 1 and 2 pick different header
     * captions, and any other value leaves the layout's own text.
     */
    private int craftType;
    private String cateName;

    //热门榜单数据源
    private List<CraftsmanHomeBean> cateHotList = new ArrayList<>();
    //首页数据源
    private List<CraftsmanHomeBean> dataResults = new ArrayList<>();


    @Override
    public void setView() {
        // The layout and ButterKnife binding must come first, because craftTypeTv, swipe and
        // homeRecy used below are bound fields.
        setContentView(R.layout.activity_craftsman_list);
        ButterKnife.bind(this);
        gson = new Gson();
        // One client per screen. RequestInterceptor receives the preferences inherited from
        // BaseActivity, and caching and logging are turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        craftType = getIntent().getIntExtra("craft_type", 0);
        cateId = getIntent().getStringExtra("cate_id");
        cateName = getIntent().getStringExtra("craft_name");
        craftTypeTv.setText(cateName);
        // The header is inflated without a parent and attached later through addHeaderView.
        // initHead needs craftType, which is read just above.
        View indexHeader = getLayoutInflater().inflate(R.layout.view_pickear_head, null);
        initHead(indexHeader);
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load-more still in flight shares the page counter, so the refresh is cancelled
                // rather than reset. Otherwise page goes back to 1 so the reply replaces the whole
                // list.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    getIndexData();
                }

            }
        });
        // The adapter starts with the empty dataResults list. Later pages reach it through
        // setNewData or addData, not through this field.
        adapter = new CraftsmanListAdapter(dataResults, this);
        adapter.addHeaderView(indexHeader);
        homeRecy.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        // Keeps the header on screen while the empty view shows, so the ranking stays visible even
        // when the category has no craftsmen.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips load-more while a refresh runs, mirroring the check in onRefresh.
                if (swipe.isRefreshing()) {
                    return;
                }
                getIndexData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, hence the check before
                // opening the detail screen.
                CraftsmanHomeBean bean = (CraftsmanHomeBean) adapter.getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(CraftsmanListActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", bean.getUser_id());
                    startActivity(intent);
                }
            }
        });
        // The two requests run independently and each touches only its own views, so their replies
        // may arrive in either order.
        getCateHot();
        getIndexData();
    }

    private void initHead(View header) {
        headLl = header.findViewById(R.id.head_ll);
        top1Rl = header.findViewById(R.id.top_1_rl);
        top2Rl = header.findViewById(R.id.top_2_rl);
        top3Rl = header.findViewById(R.id.top_3_rl);
        topImg1 = header.findViewById(R.id.top_img_1);
        topImg2 = header.findViewById(R.id.top_img_2);
        topImg3 = header.findViewById(R.id.top_img_3);
        textView = header.findViewById(R.id.cate_tv_1);
        textView2 = header.findViewById(R.id.cate_tv_2);
        textView3 = header.findViewById(R.id.cate_tv_3);
        // Only types 1 and 2 change the captions and the middle label's visibility.
        if (craftType == 1) {
            textView2.setVisibility(View.VISIBLE);
            textView.setText("手艺人榜单");
            textView3.setText("人气预约");
        } else if (craftType == 2) {
            textView2.setVisibility(View.GONE);
            textView.setText("热门榜单");
            textView3.setText("手艺人");
        }

        // Each slot opens the craftsman at its own index in cateHotList. The size guard makes a
        // tap do nothing before the ranking loads or on a slot with no entry.
        top1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateHotList.size() > 0) {
                    Intent intent = new Intent(CraftsmanListActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(0).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateHotList.size() > 1) {
                    Intent intent = new Intent(CraftsmanListActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(1).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateHotList.size() > 2) {
                    Intent intent = new Intent(CraftsmanListActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(2).getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取分类的热门榜单数据
     */
    private void getCateHot() {

        Map<String, Object> map = new HashMap<>();
        map.put("cate_id", cateId);
        novate.rxGet(Urls.GetCateHot, map, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                // Only a code of 1 is parsed. Any other code, or an error, leaves the header as
                // the layout shows it.
                CommonResultsBean rb = gson.fromJson(response, CommonResultsBean.class);
                if (rb.getCode() == 1) {
                    Type type = new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType();
                    // The ranking is read from the list field of the result, whereas the grid
                    // reads datalist.
                    List<CraftsmanHomeBean> indexHomeBeans = gson.fromJson(rb.getList(), type);
                    VersionBean versionBean = VersionManager.getInstance().getVersionBean();
                    // When the SuperScreenUtil device check passes and VersionManager reports
                    // review not complete, IndexDataUtil.filterCateData narrows the ranking.
                    // Otherwise the list is used as returned.
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        cateHotList = IndexDataUtil.filterCateData(indexHomeBeans);
                    } else {
                        cateHotList = indexHomeBeans;
                    }
                    if (!CollectionUtil.isEmpty(cateHotList)) {
                        headLl.setVisibility(View.VISIBLE);
                        // Slots fill left to right. One entry shows slot 1, two entries show slots
                        // 1 and 2, and three or more show all three and ignore the rest. Unused
                        // slots are INVISIBLE rather than GONE, so the filled ones keep their
                        // positions.
                        if (cateHotList.size() == 1) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.INVISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(CraftsmanListActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                        } else if (cateHotList.size() == 2) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(CraftsmanListActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(CraftsmanListActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                        } else {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.VISIBLE);
                            GlideApp.with(CraftsmanListActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(CraftsmanListActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                            GlideApp.with(CraftsmanListActivity.this).load(cateHotList.get(2).getAvator()).into(topImg3);
                        }
                    } else {
                        // An empty ranking hides the whole header row.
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
     * 获取分类列表数据
     */
    private void getIndexData() {

        Map<String, Object> map = new HashMap<>();
        map.put("cate_id", cateId);
        map.put("page", page);
        // Final because the callback checks it again to decide whether to filter the reply.
        final VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        // Under the same device-and-review condition the page size is 100 instead of 10.
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
            map.put("page_size", 100);
        } else {
            map.put("page_size", 10);
        }
        novate.rxGet(Urls.CateList, map, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {

                CommonResultsBean rb = gson.fromJson(response, CommonResultsBean.class);
                if (rb.getCode() == 1) {
                    // The refresh spinner stops on every reply, whether it succeeds or not.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }

                    Type type = new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType();
                    List<CraftsmanHomeBean> indexHomeBeans = gson.fromJson(rb.getDatalist(), type);
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        dataResults = IndexDataUtil.filterIndexData(indexHomeBeans);
                    } else {
                        dataResults = indexHomeBeans;
                    }
                    // An empty page ends load-more, and on page 1 it also shows the no-data view
                    // and clears the grid. For example, pages 1 and 2 return ten items each and
                    // page becomes 3; page 3 then returns none, so loadMoreEnd is called and page
                    // stays 3.
                    if (dataResults.size() == 0) {
                        //获取数据不为空才可以进行数据下次请求的标志+1
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(dataResults);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        // Page 1 replaces the grid, which is how a refresh discards the old pages.
                        // Later pages are appended.
                        if (page == 1) {
                            adapter.setNewData(dataResults);
                        } else {
                            adapter.addData(dataResults);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }


                } else {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    // Shows the server's msg and marks load-more failed, leaving page unchanged so
                    // a retry asks for the same page.
                    ToastUtil.showToast(rb.getMsg());
                    adapter.loadMoreFail();//加载失败的效果
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network error also stops the spinner and marks load-more failed without moving
                // page.
                LogUtils.e(e.getMessage());
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                adapter.loadMoreFail();//加载失败的效果
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Binds each craftsman to item_home2, setting the avatar, the formatted concern count and the
     * label.
     */
    private class CraftsmanListAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {

        private Context mContext;

        public CraftsmanListAdapter(List<CraftsmanHomeBean> data, Context context) {
            super(R.layout.item_home2, data);
            this.mContext = context;
        }


        @Override
        protected void convert(BaseViewHolder helper, CraftsmanHomeBean item) {
            LinearLayout homeLl = helper.getView(R.id.item_home_ll);
            // Layout positions count the header, so the first craftsman is at odd position 1 in
            // the left column. Odd positions get right padding and even ones left padding, giving
            // a gap between the two columns.
            if (helper.getLayoutPosition() % 2 == 1) {
                homeLl.setPadding(0, 0, 10, 20);
            } else {
                homeLl.setPadding(10, 0, 0, 20);
            }
            GlideApp.with(mContext).load(item.getAvator()).into((ImageView) helper.getView(R.id.title_image));
            // The concern count is passed through StringFormat.formatString, then substituted into
            // the info_concern_num pattern with MessageFormat.
            helper.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(item.getConcern())));
            helper.setText(R.id.label_tv, item.getLabel());

        }

    }


    /**
     * Both clickable views route here. Back closes the screen and search opens SearchActivity.
     */
    @OnClick({R.id.back_img, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_ll:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
