/*
 * Shows a two-column grid of craftsmen for one category, with a header of up to three featured
 * avatars above it. The category comes from the launching Intent's "cate_id" and "craft_name"
 * extras. setView builds the HTTP client, reads the extras and wires the header, pull-to-refresh,
 * load-more and item clicks, then starts two independent GET requests: getCateHot fills
 * cateHotList and the header, and getIndexData fetches one page of the grid. The shared page
 * counter drives paging: a refresh resets it to 1, and each successful non-empty response advances
 * it, so the next load-more asks for the following page. Tapping a header slot or a grid item
 * opens CraftsmanDetailActivity with that entry's user_id.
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

/**
 *  美妆界面
 *
 */

public class MakeupsActivity extends BaseActivity {
    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.craft_type_tv)
    TextView craftTypeTv;

    /**
     * Read from the "craft_type" extra, defaulting to 0 when absent.
     */
    private int craftType;

    /**
     * Featured craftsmen for the header, replaced wholesale by each successful getCateHot
     * response; the header click handlers read it at click time.
     */
    private List<CraftsmanHomeBean> cateHotList;

    private MakeupsListAdapter adapter;

    //头条布局
    private LinearLayout headLl;

    //top1
    private RelativeLayout top1Rl;
    private ImageView topImg1;

    //top2
    private RelativeLayout top2Rl;
    private ImageView topImg2;

    //top3
    private RelativeLayout top3Rl;
    private ImageView topImg3;

    /**
     * Reassigned to the page parsed from each list response; after setNewData or addData, the
     * adapter's own list is what accumulates the rows on screen.
     */
    private List<CraftsmanHomeBean> dataResults;
    private Novate novate;
    private Gson gson;
    /**
     * 1-based number of the next page to request.
     */
    private int page=1;
    private String cateName;
    private String cateId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_makeups);
        ButterKnife.bind(this);
        cateHotList=new ArrayList<>();
        dataResults=new ArrayList<>();
        gson=new Gson();
        // One client per activity, with caching and logging turned off; every request passes
        // through a RequestInterceptor built from the inherited preferences.
        novate=new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        craftType=getIntent().getIntExtra("craft_type",0);
        cateId=getIntent().getStringExtra("cate_id");
        cateName=getIntent().getStringExtra("craft_name");
        craftTypeTv.setText(cateName);

        // Inflated with no parent and attached below through addHeaderView; initHead must fill the
        // header fields before getCateHot's callback uses them.
        View headView=getLayoutInflater().inflate(R.layout.view_makeups_head,null);
        initHead(headView);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        // A refresh is dropped while a load-more is running, so two responses cannot race over
        // page; otherwise it resets to page 1, and the reply replaces the whole list through
        // setNewData.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    getIndexData();
                }
            }
        });

        adapter=new MakeupsListAdapter(dataResults,this);
        adapter.addHeaderView(headView);
        homeRecy.setLayoutManager(new GridLayoutManager(this,2));
        // Binding the adapter to the RecyclerView lets setEmptyView(int) later inflate the no-data
        // layout into it.
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        // Keeps the header on screen while the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A refresh is already reloading page 1, so this load-more request is skipped.
                if (swipe.isRefreshing()) {
                    return;
                }
                getIndexData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CraftsmanHomeBean bean= (CraftsmanHomeBean) adapter.getItem(position);
                if (bean!=null){
                    Intent intent=new Intent(MakeupsActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id",bean.getUser_id());
                    startActivity(intent);
                }
            }
        });
        getCateHot();
        getIndexData();

    }

    /**
     * Looks up the three header slots and makes each one open the detail screen for the matching
     * index of cateHotList. The size checks (>0, >1, >2) stop a tap on a slot with no entry from
     * indexing past the list.
     */
    private void initHead(View headView) {
        headLl= (LinearLayout) headView.findViewById(R.id.head_ll);

        top1Rl= (RelativeLayout) headView.findViewById(R.id.top_1_rl);
        top2Rl= (RelativeLayout) headView.findViewById(R.id.top_2_rl);
        top3Rl= (RelativeLayout) headView.findViewById(R.id.top_3_rl);

        topImg1= (ImageView) headView.findViewById(R.id.top_img_1);
        topImg2= (ImageView) headView.findViewById(R.id.top_img_2);
        topImg3= (ImageView) headView.findViewById(R.id.top_img_3);

        top1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size()>0){
                    //跳转到个人详情
                    Intent intent=new Intent(MakeupsActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id",cateHotList.get(0).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size()>1){
                    //跳转到个人详情
                    Intent intent=new Intent(MakeupsActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id",cateHotList.get(1).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cateHotList.size()>2){
                    //跳转到个人详情
                    Intent intent=new Intent(MakeupsActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id",cateHotList.get(2).getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the featured craftsmen for cateId. Only when the response code is 1 does it parse
     * the "list" field and update the header; any other code leaves the header as it was, and
     * errors are only logged. Under the device and review-state check the list first goes through
     * IndexDataUtil.filterCateData. With 1 entry only slot 1 shows, with 2 entries slots 1 and 2
     * show, and with 3 or more all three show, entries past the third being ignored. An empty list
     * hides the whole header.
     */
    private void getCateHot(){
        Map<String,Object> map=new HashMap<>();
        map.put("cate_id",cateId);
        novate.rxGet(Urls.GetCateHot, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseBody) {
                CommonResultsBean resultsBean=gson.fromJson(responseBody,CommonResultsBean.class);
                if (resultsBean.getCode()==1){
                    List<CraftsmanHomeBean> craftsmanHomeBeans=gson.fromJson(resultsBean.getList(),new TypeToken<List<CraftsmanHomeBean>>(){}.getType());

                    //华为版进行数据的筛选
                    VersionBean versionBean = VersionManager.getInstance().getVersionBean();
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        cateHotList = IndexDataUtil.filterCateData(craftsmanHomeBeans);
                    } else {
                        cateHotList = craftsmanHomeBeans;
                    }

                    if (!CollectionUtil.isEmpty(cateHotList)){
                        headLl.setVisibility(View.VISIBLE);
                        if (cateHotList.size()==1){
                            top1Rl.setVisibility(View.VISIBLE);
                            // Unused slots are INVISIBLE rather than GONE, so the visible slots
                            // keep their positions in the row.
                            top2Rl.setVisibility(View.INVISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(MakeupsActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                        }else if (cateHotList.size()==2){
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(MakeupsActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(MakeupsActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                        }else {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.VISIBLE);
                            GlideApp.with(MakeupsActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(MakeupsActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                            GlideApp.with(MakeupsActivity.this).load(cateHotList.get(2).getAvator()).into(topImg3);
                        }
                    }else {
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
     * Requests page `page` of the category list and merges the reply into the adapter. Example:
     * with page=1 a reply of 10 rows goes through setNewData, page becomes 2 and loadMoreComplete
     * runs; the next load-more asks for page 2, and an empty reply calls loadMoreEnd while page
     * stays at 2.
     */
    private void getIndexData(){
        Map<String,Object> map=new HashMap<>();
        map.put("cate_id",cateId);
        map.put("page",page);
        VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        // The same device and review-state condition used for the data filters also raises
        // page_size from 10 to 100.
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
            //华为审核 - 数据强制上满
            map.put("page_size",100);
        }else {
            map.put("page_size",10);
        }
        novate.rxGet(Urls.CateList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseBody) {
                CommonResultsBean resultsBean=gson.fromJson(responseBody,CommonResultsBean.class);
                if (resultsBean.getCode()==1){
                    // The spinner is stopped here and also on the failure paths below.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    // The rows sit in the "datalist" field here, whereas getCateHot reads "list".
                    List<CraftsmanHomeBean> craftsmanHomeBeans=gson.fromJson(resultsBean.getDatalist(),new TypeToken<List<CraftsmanHomeBean>>(){}.getType());

                    //华为版进行数据的筛选
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        dataResults = IndexDataUtil.filterIndexData(craftsmanHomeBeans);
                    } else {
                        dataResults = craftsmanHomeBeans;
                    }

                    // An empty first page clears the grid and shows view_nodata. An empty later
                    // page just ends load-more and leaves page unchanged, so no more pages are
                    // requested.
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
                        // Only a non-empty success advances page, so after a failure the retry
                        // asks for the same page again.
                        page++;
                        adapter.loadMoreComplete();
                    }
                }else{
                    ToastUtil.showToast(resultsBean.getMsg());
                    swipe.setRefreshing(false);
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                swipe.setRefreshing(false);
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * The back icon finishes the screen, and the search bar opens SearchActivity.
     */
    @OnClick({R.id.back_img, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_ll:
                //跳转到搜索界面
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * Renders each craftsman as an item_home2 cell with avatar, follower count and label.
     */
    private class MakeupsListAdapter extends BaseQuickAdapter<CraftsmanHomeBean,BaseViewHolder> {
        private Context mContext;
        public MakeupsListAdapter(List<CraftsmanHomeBean> data,Context context) {
            super(R.layout.item_home2, data);
            mContext=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CraftsmanHomeBean item) {
            //添加边距
            LinearLayout homeLl=helper.getView(R.id.item_home_ll);
            // Layout positions count the header at position 0, so the first data item sits at
            // position 1. Odd positions get 10px of right padding and even ones 10px of left
            // padding, with 20px at the bottom of both.
            if (helper.getLayoutPosition()%2==1){
                homeLl.setPadding(0,0,10,20);
            }else {
                homeLl.setPadding(10,0,0,20);
            }
            GlideApp.with(mContext).load(item.getAvator()).into((ImageView) helper.getView(R.id.title_image));
            // The count passes through StringFormat.formatString and is then placed into the
            // info_concern_num pattern with MessageFormat.
            helper.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(item.getConcern())));
            helper.setText(R.id.label_tv, item.getLabel());
        }
    }
}
