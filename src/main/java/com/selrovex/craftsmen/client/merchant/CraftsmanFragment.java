/*
 * Lists craftsman users of one status in a pull-to-refresh RecyclerView with paged loading, and
 * sends bind, unbind and audit requests for single rows. onCreate reads the status type from the
 * arguments, registers with EventBus and builds the Novate client and CustomApi. onCreateView
 * binds the views and wires the adapter, and onResume starts the first load. getDataList is the
 * one loader: refresh, load-more, resume and each successful row action all go through it and
 * share the page counter and the datas list.
 */
package com.selrovex.craftsmen.client.merchant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.CraftsmanBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 匠人资管理界面
 *
 */
public class CraftsmanFragment extends Fragment {

    private static final String ARG_TYPE = "type";

    /**
     * Status filter sent as the status query parameter on every list request; it stays null when
     * the fragment was created without arguments.
     */
    private String mType;
    Unbinder unbinder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.craftsman_recy)
    RecyclerView craftsmanRecy;

    private CraftsmanAdapter adapter;
    /**
     * Backs the adapter at first, but getDataList reassigns it to each freshly parsed page. After
     * a load it holds only the last page received, not the full list on screen.
     */
    private List<CraftsmanBean> datas = new ArrayList<>();
    /**
     * Next page to request, counting from 1; a resume, a pull to refresh and every successful
     * action reset it to 1.
     */
    private int page = 1;
    /**
     * Rows requested per page. A page shorter than this still counts as more to come; only an
     * empty page ends loading.
     */
    private int pageSize = 20;

    private CustomApi customApi;

    /**
     * Built once in onCreate. getDataList uses it for raw GET calls that are parsed by hand with
     * gson, while the row actions call through customApi and get typed results.
     */
    private Novate novate;
    private Gson gson;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public static CraftsmanFragment newInstance(String type) {
        CraftsmanFragment fragment = new CraftsmanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public CraftsmanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
        // EventBus rejects a class with no @Subscribe method, so this register depends on
        // onEventMainThread existing even though it is empty.
        EventBus.getDefault().register(this);

        gson = new Gson();
        // preferences and editor come from the activity, so onCreate needs the fragment to be
        // attached.
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES,
                Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Every request passes through a RequestInterceptor built over the same preferences, with
        // Novate caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_craftsman, container, false);
        unbinder = ButterKnife.bind(this, view);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while a load-more request is pending is dropped and its spinner
                // stopped, so the refresh does not race the load-more over the page counter.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                getDataList();
            }
        });

        adapter = new CraftsmanAdapter(datas);
        craftsmanRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // bindToRecyclerView must come before setEmptyView with a layout id, because the adapter
        // inflates the empty view against its RecyclerView.
        adapter.bindToRecyclerView(craftsmanRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        craftsmanRecy.setAdapter(adapter);
        // Load-more calls getDataList with the current page, which the last successful load has
        // already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getDataList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The row's bean is looked up by position; if it is null, no request is sent.
                CraftsmanBean craftsmanBean = (CraftsmanBean) adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.bind_tv:
                        if (craftsmanBean != null) {
                            // Only status -1 and status 2 send a request from the bind button. A
                            // row in any other status, for example 0, does nothing here.
                            if (craftsmanBean.getStatus() == -1) {
                                //绑定匠人
                                bindCraftsman(craftsmanBean.getUser_id());

                            } else if (craftsmanBean.getStatus() == 2) {
                                //解绑匠人
                                unbindCraftsman(craftsmanBean.getUser_id());
                            }
                        }
                        break;
                    case R.id.pass_tv:
                        // Approving sends audit status 2, the value the adapter renders as bound
                        // with an unbind button; the reject branch below sends 1.
                        if (craftsmanBean != null) {
                            //审核通过
                            auditCraftsman(craftsmanBean.getUser_id(), 2);

                        }
                        break;
                    case R.id.unpass_tv:
                        if (craftsmanBean != null) {
                            //审核失败
                            auditCraftsman(craftsmanBean.getUser_id(), 1);

                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts here, not in onCreateView, so it runs again on every resume, from page 1.
        page = 1;
        getDataList();
    }

    /**
     * Sends page, pageSize and mType. On success, page 1 replaces the adapter's data and later
     * pages are appended, and page advances only when rows come back. Trace: resume loads page 1
     * with 20 rows and page becomes 2; load-more returns 5 rows, which are appended, and page
     * becomes 3; the next load-more returns none, so loadMoreEnd stops further requests.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("status", mType);
        novate.rxGet(Urls.MerchantUserList, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultBean.getCode() == 1) {
                    // swipe is checked for null because the response can arrive after
                    // onDestroyView, when unbind has set it to null.
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    // The datalist field is parsed a second time into CraftsmanBean objects with a
                    // TypeToken, because a generic list type cannot be passed as a plain class.
                    datas = gson.fromJson(resultBean.getDatalist(),
                            new TypeToken<List<CraftsmanBean>>() {
                            }.getType());
                    // An empty first page clears the list so the no-data view shows. An empty
                    // later page keeps the rows already shown and only ends load-more.
                    if (datas.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(datas);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        page += 1;
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (swipe != null && swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtil.showToast(resultBean.getMsg());
                    // Marks load-more as failed so the adapter leaves its loading state and offers
                    // a retry. A failed page leaves page unchanged, so the retry asks for the same
                    // page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                if (swipe != null && swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                ToastUtil.showToast(R.string.toast_net_err);
                adapter.loadMoreFail();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * 审核匠人
     *
     * @param userId
     * @param auditType
     */
    private void auditCraftsman(String userId, int auditType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("status", String.valueOf(auditType));
        // Posts user_id and the audit status as strings. On code 1 the list reloads from page 1 so
        // the row shows its new status; in every case the server's message is toasted.
        novate.call(customApi.auditShopUser(map),
                new CommonBaseSubscriber<CommonResultsBean>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onNext(CommonResultsBean beans) {
                        if (beans.getCode() == 1) {
                            ToastUtil.showToast(beans.getMsg());
                            page = 1;
                            getDataList();
                        } else {
                            ToastUtil.showToast(beans.getMsg());
                        }
                    }
                });
    }

    /**
     * 绑定匠人
     *
     * @param userId
     */
    private void bindCraftsman(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Same flow as auditCraftsman but without a status field: success reloads from page 1.
        novate.call(customApi.bindShopUser(map),
                new CommonBaseSubscriber<CommonResultsBean>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onNext(CommonResultsBean beans) {
                        if (beans.getCode() == 1) {
                            ToastUtil.showToast(beans.getMsg());
                            page = 1;
                            getDataList();
                        } else {
                            ToastUtil.showToast(beans.getMsg());
                        }
                    }
                });
    }

    /**
     * 解绑匠人
     *
     * @param userId
     */
    private void unbindCraftsman(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Mirrors bindCraftsman against the unbind endpoint.
        novate.call(customApi.unbindShopUser(map),
                new CommonBaseSubscriber<CommonResultsBean>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtil.showToast(R.string.toast_net_err);
                    }

                    @Override
                    public void onNext(CommonResultsBean beans) {
                        if (beans.getCode() == 1) {
                            ToastUtil.showToast(beans.getMsg());
                            page = 1;
                            getDataList();
                        } else {
                            ToastUtil.showToast(beans.getMsg());
                        }
                    }
                });
    }

    /**
     * Status 0 shows the approve and reject buttons; status 2 shows a red button to unbind and
     * status -1 a yellow one to bind.
     */
    class CraftsmanAdapter extends BaseQuickAdapter<CraftsmanBean, BaseViewHolder> {

        public CraftsmanAdapter(List<CraftsmanBean> data) {
            super(R.layout.item_fragment_craftsman, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CraftsmanBean item) {
            // The Glide request is tied to this fragment's context. Loading into head_img replaces
            // any earlier load on that recycled view.
            GlideApp.with(CraftsmanFragment.this.getContext())
                    .load(item.getAvator())
                    .transform(new GlideRoundTransform(5))
                    .into((ImageView) helper.getView(R.id.head_img));
            // Registering the three child clicks here routes taps on them to the
            // OnItemChildClickListener set in onCreateView.
            helper.addOnClickListener(R.id.bind_tv)
                    .addOnClickListener(R.id.pass_tv)
                    .addOnClickListener(R.id.unpass_tv);
            helper.setText(R.id.nickname_tv, item.getName())
                    .setText(R.id.time_tv, item.getCreate_time());
            // Rows are recycled, so each status branch sets both visibilities and, for the bind
            // button, both its background and its text.
            TextView craftBind = helper.getView(R.id.bind_tv);
            LinearLayout passLL = helper.getView(R.id.pass_ll);
            //待审核
            if (item.getStatus() == 0) {
                passLL.setVisibility(View.VISIBLE);
                craftBind.setVisibility(View.GONE);
            } else if (item.getStatus() == 2) { //已绑定
                passLL.setVisibility(View.GONE);
                craftBind.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.bind_tv, R.drawable.bg_btn_red_5dp)
                        .setText(R.id.bind_tv, "解绑");
            } else if (item.getStatus() == -1) { //未绑定
                passLL.setVisibility(View.GONE);
                craftBind.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.bind_tv, R.drawable.bg_btn_yellow_5dp)
                        .setText(R.id.bind_tv, "绑定");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears swipe and craftsmanRecy, which is why the network callbacks check swipe for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the subscription lasts for the fragment's whole
        // life, not just its view's.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {
    }

}
