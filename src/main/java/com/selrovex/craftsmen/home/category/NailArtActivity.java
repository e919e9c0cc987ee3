/*
 * Shows one craft category as a header of up to three hot craftsmen above a two-column grid of
 * craftsmen that loads page by page, with pull-to-refresh and load-more. setView builds the Novate
 * client, reads the category id and name from the launching Intent, and wires the header, the
 * swipe layout and the adapter. It then fires getCateHot and getIndexData. getIndexData shares the
 * page counter with both listeners: refresh resets it to 1, each non-empty page advances it, and
 * each listener skips its request while the other one is running. Tapping a header slot or a grid
 * item opens CraftsmanDetailActivity with that craftsman's user_id.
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

public class NailArtActivity extends BaseActivity {

    @BindView(R.id.home_recy)
    RecyclerView homeRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.craft_type_tv)
    TextView craftTypeTv;

    /**
     * Header slots 1 to 3 map to cateHotList indices 0 to 2, both for avatars and for click
     * targets.
     */
    private RelativeLayout top1Rl, top2Rl, top3Rl;
    private ImageView topImg1, topImg2, topImg3;
    private Novate novate;
    private Gson gson;
    /**
     * Replaced as a whole by each successful getCateHot response; the header click listeners read
     * it at click time, so each checks the size first.
     */
    private List<CraftsmanHomeBean> cateHotList=new ArrayList<>();//热门用户数据列表
    private NailArtAdapter adapter;
    /**
     * Next page to request, starting at 1; getIndexData advances it only after a non-empty page,
     * and the refresh listener sets it back to 1.
     */
    private int page=1;
    private  int craftType;
    private  String cateId, cateName;
    private LinearLayout headLl;

    /**
     * Given to the adapter at construction; each getIndexData response reassigns this field to the
     * rows of that one page only.
     */
    private List<CraftsmanHomeBean> dataResults=new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_nail_art);
        ButterKnife.bind(this);

        gson = new Gson();
        // Each request goes through a RequestInterceptor built from the activity's preferences,
        // with Novate caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        // craft_type defaults to 0 when the extra is absent; cate_id is sent as the cate_id
        // parameter by both requests, and craft_name becomes the title.
        craftType = getIntent().getIntExtra("craft_type", 0);
        cateId = getIntent().getStringExtra("cate_id");
        cateName = getIntent().getStringExtra("craft_name");
        craftTypeTv.setText(cateName);

        // Inflated without a parent because the adapter attaches it as a header row.
        View headView = getLayoutInflater().inflate(R.layout.view_nail_art_head, null);
        initHead(headView);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load-more request is in flight, a refresh would reset page under it, so
                // the spinner is cancelled and no request is sent.
                if(adapter.isLoading()){
                    swipe.setRefreshing(false);
                    return;
                }
                // With page at 1, the response replaces the grid through setNewData instead of
                // appending.
                page=1;
                getIndexData();
            }
        });


        adapter = new NailArtAdapter(dataResults,this);
        adapter.addHeaderView(headView);
        homeRecy.setLayoutManager(new GridLayoutManager(this, 2));
        // Attaches the adapter to homeRecy so its header, empty view and load-more footer render
        // there.
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        // Keeps the header visible together with the empty view when a category has no craftsmen.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Mirrors the refresh guard: a running refresh will reload page 1 anyway, so no
                // extra page is fetched.
                if(swipe!=null && swipe.isRefreshing()){
                    return;
                }
                getIndexData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CraftsmanHomeBean homeBean = (CraftsmanHomeBean) adapter.getItem(position);
                // getItem can yield null, in which case the tap does nothing.
                if(homeBean!=null){
                    Intent intent=new Intent(NailArtActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", homeBean.getUser_id());
                    startActivity(intent);
                }

            }
        });

        getCateHot();
        getIndexData();

    }

    /**
     * Caches the header views and gives each slot a listener that opens the craftsman at its index
     * only if the list is long enough; for example, with two hot craftsmen, tapping slot 3 fails
     * size>2 and does nothing.
     */
    private void initHead(View headView) {
        headLl = headView.findViewById(R.id.head_ll);
        top1Rl = headView.findViewById(R.id.top_1_rl);
        top2Rl = headView.findViewById(R.id.top_2_rl);
        top3Rl = headView.findViewById(R.id.top_3_rl);
        topImg1 = headView.findViewById(R.id.top_img_1);
        topImg2 = headView.findViewById(R.id.top_img_2);
        topImg3 = headView.findViewById(R.id.top_img_3);

        top1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cateHotList.size()>0){
                    Intent intent = new Intent(NailArtActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(0).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cateHotList.size()>1){
                    Intent intent = new Intent(NailArtActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(1).getUser_id());
                    startActivity(intent);
                }
            }
        });
        top3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cateHotList.size()>2){
                    Intent intent = new Intent(NailArtActivity.this, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", cateHotList.get(2).getUser_id());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Fetches the hot craftsmen for cate_id and fills the header; a response whose code is not 1,
     * or an error, leaves the header as it was.
     */
    private void getCateHot() {
        Map<String , Object> params = new HashMap<>();
        params.put("cate_id", cateId);

        novate.rxGet(Urls.GetCateHot, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseString) {
                CommonResultsBean resultsBean = gson.fromJson(responseString, CommonResultsBean.class);
                if(resultsBean.getCode()==1){
                    List<CraftsmanHomeBean> recomList = gson.fromJson(resultsBean.getList(), new TypeToken<List<CraftsmanHomeBean>>(){}.getType());
                    VersionBean versionBean = VersionManager.getInstance().getVersionBean();
                    // When the SuperScreenUtil device check passes and the version bean's review
                    // flag is 0, the list first goes through IndexDataUtil.filterCateData.
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        cateHotList = IndexDataUtil.filterCateData(recomList);
                    } else {
                        cateHotList = recomList;
                    }
                    if(!CollectionUtil.isEmpty(cateHotList)){
                        headLl.setVisibility(View.VISIBLE);
                        // Unused slots are INVISIBLE rather than GONE, so they keep their space
                        // and the shown slots keep their places.
                        if (cateHotList.size() == 1) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.INVISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(NailArtActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                        } else if (cateHotList.size() == 2) {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.INVISIBLE);
                            GlideApp.with(NailArtActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(NailArtActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                        } else {
                            top1Rl.setVisibility(View.VISIBLE);
                            top2Rl.setVisibility(View.VISIBLE);
                            top3Rl.setVisibility(View.VISIBLE);
                            GlideApp.with(NailArtActivity.this).load(cateHotList.get(0).getAvator()).into(topImg1);
                            GlideApp.with(NailArtActivity.this).load(cateHotList.get(1).getAvator()).into(topImg2);
                            GlideApp.with(NailArtActivity.this).load(cateHotList.get(2).getAvator()).into(topImg3);
                        }
                    }else{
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
     * Loads page `page` of the category grid and feeds it to the adapter, also ending the refresh
     * and load-more states that started it.
     */
    private void getIndexData() {
        Map<String , Object> params = new HashMap<>();
        params.put("cate_id", cateId);
        params.put("page", page);
        final VersionBean versionBean = VersionManager.getInstance().getVersionBean();
        // The same device check and review flag as the filter below pick the page size: 100 rows
        // when both hold, otherwise 10.
        if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
            params.put("page_size", 100);
        } else {
            params.put("page_size", 10);
        }

        novate.rxGet(Urls.CateList, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String responseString) {
                CommonResultsBean resultsBean = gson.fromJson(responseString, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    // Stops the pull-to-refresh spinner once a page has arrived.
                    if(swipe!=null){
                        if(swipe.isRefreshing()){
                            swipe.setRefreshing(false);
                        }
                    }

                    List<CraftsmanHomeBean> allDatas = gson.fromJson(resultsBean.getDatalist(), new TypeToken<List<CraftsmanHomeBean>>(){}.getType());
                    if (SuperScreenUtil.isHuawei() && versionBean.getIs_review_complete() == 0) {
                        dataResults = IndexDataUtil.filterIndexData(allDatas);
                    } else {
                        dataResults = allDatas;
                    }

                    // An empty page on page 1 shows view_nodata and clears the grid; on any page
                    // it ends load-more, so the adapter stops asking. For example, if page 3
                    // returns 0 rows, loadMoreEnd is called and page stays 3.
                    if(dataResults.size()==0){
                        if(page==1){
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(dataResults);
                        }
                        adapter.loadMoreEnd();
                    }else{
                        // Page 1 replaces the grid and later pages append; page then advances, so
                        // 10 rows on page 1 leave page at 2 for the next load-more.
                        if(page==1){
                            adapter.setNewData(dataResults);
                        }else{
                            adapter.addData(dataResults);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }

                }else{
                    // For a code other than 1, the server's msg is shown, the spinner stops, and
                    // the footer is marked failed; page is unchanged, so a retry asks for the same
                    // page.
                    ToastUtil.showToast(resultsBean.getMsg());
                    if(swipe!=null){
                        swipe.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // A network or parse error is handled the same way: the footer is marked failed,
                // the spinner stops, and page keeps its value for a retry.
                adapter.loadMoreFail();
                if(swipe!=null){
                    swipe.setRefreshing(false);
                }

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });

    }


    /**
     * back_img closes this screen, and search_ll opens SearchActivity.
     */
    @OnClick({R.id.back_img, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_ll:
                startActivity(new Intent(NailArtActivity.this, SearchActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Binds one craftsman per grid cell using the item_home2 layout.
     */
    private class NailArtAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {
        private Context mContext;
        public NailArtAdapter(List<CraftsmanHomeBean> list, Context context) {
            super(R.layout.item_home2, list);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, CraftsmanHomeBean bean) {
            LinearLayout itemLl = holder.getView(R.id.item_home_ll);
            // Odd layout positions get 10px padding on the right and even ones 10px on the left,
            // all with 20px at the bottom; the layout position also counts the header row.
            int layoutPosition = holder.getLayoutPosition();
            if(layoutPosition%2==1){
                itemLl.setPadding(0,0,10,20);
            }else{
                itemLl.setPadding(10,0,0,20);
            }
            GlideApp.with(mContext).load(bean.getAvator()).into((ImageView) holder.getView(R.id.title_image));
            // The concern count passes through StringFormat.formatString and is placed into the
            // info_concern_num pattern.
            holder.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(bean.getConcern())));
            holder.setText(R.id.label_tv, bean.getLabel());
        }
    }


}
