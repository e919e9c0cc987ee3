/*
 * Shows the user's followed craftsmen as a paged list with pull-to-refresh and load-more, and lets
 * each row be followed, unfollowed or opened. Swipe refresh and the adapter's load-more both call
 * getConcernList, which reads the shared page counter and advances it. A refresh, a successful
 * unfollow and a code-22 SyrEvent each reset page to 1 before calling it. The follow button calls
 * followCraftsman directly when the row shows 关注, and otherwise first opens a bottom confirmation
 * popup. A successful follow edits the row in place, while a successful unfollow reloads the whole
 * list.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.AnimationUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.mine.bean.AttentionBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 我的关注列表
 */
public class MyAttentionActivity extends BaseActivity {


    @BindView(R.id.attention_recy)
    RecyclerView attentionRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * HTTP client built once in setView with cache and logging off and a RequestInterceptor made
     * from preferences; every request in this activity goes through it.
     */
    private Novate novate;
    private Gson gson;

    private AttentionAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; getConcernList reassigns this field with
     * each parsed page before passing it to the adapter.
     */
    private List<AttentionBean> datas = new ArrayList<>();

    /**
     * Next page to request, starting at 1; only a non-empty page advances it, and every full
     * reload sets it back to 1 first.
     */
    private int page = 1;
    /**
     * Sent as page_size; load-more ends only when a page comes back empty, not when it holds fewer
     * than this many rows.
     */
    private int pageSize = 20;

    @Override
    public void setView() {
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so SyrEvent posts reach onEventMainThread only
        // between setView and destruction.
        EventBus.getDefault().register(this);

        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        //刷新颜色
        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        //下拉刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more share page, so a refresh during a load-more just stops the
                // spinner; otherwise the reset to 1 would be followed by that load-more's page++.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                getConcernList();
            }
        });

        //列表展示
        adapter = new AttentionAdapter(datas);
        attentionRecy.setLayoutManager(new LinearLayoutManager(this));
        // setEmptyView with a layout id inflates against the bound RecyclerView, so the adapter is
        // bound before the empty view is set.
        adapter.bindToRecyclerView(attentionRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        attentionRecy.setAdapter(adapter);

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getConcernList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.attention_tv) {
                    // is_concern 1 is the state the row shows as 关注, so it follows at once; any
                    // other value goes through the unfollow confirmation popup.
                    if (((AttentionBean) adapter.getItem(position)).getIs_concern() == 1) {
                        followCraftsman(position,1);
                    } else {
                        showCancelAttentionPop(position);
                    }
                } else if (view.getId() == R.id.root_view) {
                    //前往详情
                    AttentionBean bean = (AttentionBean) adapter.getItem(position);

                    // Rows with no shop_user_id do not open the detail screen, which takes that id
                    // as its user_id extra.
                    if (!TextUtils.isEmpty(bean.getShop_user_id())) {
                        Intent intent = new Intent(MyAttentionActivity.this, CraftsmanDetailActivity.class);
                        intent.putExtra("user_id", bean.getShop_user_id());
                        startActivity(intent);
                    }
                }
            }
        });

        //初始化列表
        getConcernList();
    }

    /**
     * 获取关注的工匠列表
     */
    private void getConcernList() {
        // Only the success branch of the response changes page; errors leave it as it was, so a
        // retry asks for the same page again.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        novate.rxGet(Urls.ConcernList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                // The response is parsed twice: first the envelope, where code 1 means success,
                // then its datalist payload as a list of AttentionBean.
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }

                    datas = gson.fromJson(resultsBean.getDatalist(), new TypeToken<List<AttentionBean>>() {
                    }.getType());

                    // An empty page ends load-more; on page 1 it also replaces the adapter data
                    // with the empty list, so the no-data view shows.
                    if (datas.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {

                        // Example: page 1 returns 20 rows, which replace the list, and page
                        // becomes 2; the next load-more requests page 2 and appends its rows.
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Any code other than 1 shows the server message, stops the refresh spinner
                    // and marks the load-more as failed.
                    ToastUtil.showToast(resultsBean.getMsg());
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network failure gets the same cleanup as a server error, so neither the
                // spinner nor the load-more footer is left running.
                ToastUtil.showToast(R.string.toast_net_err);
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
     * Bottom-anchored confirmation popup; only cancel_attention_tv sends the unfollow request
     * (type 2), and cancel_tv runs no code of its own.
     */
    private void showCancelAttentionPop(final int position) {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_attention)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .withShowAnimation(AnimationUtil.createVerticalAnimation(1.0f, 0.0f, 100))
                        .withDismissAnimation(AnimationUtil.createVerticalAnimation(0.0f, 1.0f, 200))
                        .withClick(R.id.cancel_attention_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //取消关注
                                followCraftsman(position,2);
                            }
                        }, true)
                        .withClick(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, true))
                .show();
    }

    /**
     * 关注工匠 1:关注，2：取消关注
     */
    private void followCraftsman(final int position,final int type) {
        // position comes from the adapter's click callback, so the row is read from
        // adapter.getData(); an empty list sends no request.
        if (!CollectionUtil.isEmpty(adapter.getData())) {
            String shop_user_id = adapter.getData().get(position).getShop_user_id();
            Map<String, Object> map = new HashMap<>();
            map.put("shop_user_id", shop_user_id);
            map.put("type", type);
            novate.rxPost(Urls.FollowShopUser, map, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    LogUtils.i(response);
                    CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                    if (resultsBean.getCode() == 1) {
                        if (type==1){
                            //关注成功
                            XToastUtil.makeText(MyAttentionActivity.this, "关注成功", 1500).show();
                            // A successful follow sets the row to 0 locally, which convert draws
                            // as 已关注 on yellow, with no refetch.
                            adapter.getData().get(position).setIs_concern(0);
                            adapter.notifyDataSetChanged();
                        }else {
                            //取消关注
                            XToastUtil.makeText(MyAttentionActivity.this, "取消关注成功", 1500).show();
                            // A successful unfollow reloads from page 1 instead of removing the
                            // row locally, so the list shows what the server returns.
                            page=1;
                            getConcernList();
                        }
                    } else {
                        ToastUtil.showToast(resultsBean.getMsg());
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    LogUtils.e(e.getMessage());
                    ToastUtil.showToast(R.string.toast_net_err);
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });

        }
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Only code 22 is acted on: it reloads the list from page 1, and all other codes are
        // ignored here.
        if (event.getCode()== 22){
            page=1;
            //刷新我的关注列表
            getConcernList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row adapter over item_attention; convert registers child clicks on attention_tv and
     * root_view, and the activity's OnItemChildClickListener handles them.
     */
    class AttentionAdapter extends BaseQuickAdapter<AttentionBean, BaseViewHolder> {

        public AttentionAdapter(List<AttentionBean> data) {
            super(R.layout.item_attention, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttentionBean item) {
            helper.addOnClickListener(R.id.attention_tv)
                    .addOnClickListener(R.id.root_view);

            GlideApp.with(MyAttentionActivity.this)
                    .load(item.getAvator())
                    .into((ImageView) helper.getView(R.id.head_img));

            // is_concern 0 draws 已关注 on the yellow background; any other value draws 关注 on gray.
            helper.setBackgroundRes(R.id.attention_tv, item.getIs_concern() == 0 ? R.drawable.bg_btn_yellow_5dp : R.drawable.bg_gray_10dp)
                    .setText(R.id.attention_tv, item.getIs_concern() == 0 ? "已关注" : "关注")
                    .setText(R.id.name_tv, item.getName());
        }
    }
}
