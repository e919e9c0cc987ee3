/*
 * Builds the home tab: a header with a banner carousel and a paged category grid, and below it a
 * two-column craftsman list for the current province and city, loaded page by page. onCreate
 * prepares shared tools (Gson, preferences, a Novate client, the WeChat API); onCreateView wires
 * the list, fires the banner, category and first list requests, and starts a one-shot location.
 * The province and city fields are shared state: a location fix or a city picked through an event
 * fills them, and every list request sends them. The page field holds the next page to load;
 * refresh and city changes reset it to 1.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.base.utils.StringFormat;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.VersionManager;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.HomeCatePagerAdapter;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.IndexDataUtil;
import com.selrovex.craftsmen.common.utils.SuperScreenUtil;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.CraftsmanHomeBean;
import com.selrovex.craftsmen.home.category.BartenderActivity;
import com.selrovex.craftsmen.home.category.BeautyBodyActivity;
import com.selrovex.craftsmen.home.category.ChineseMedicineActivity;
import com.selrovex.craftsmen.home.category.CraftsmanListActivity;
import com.selrovex.craftsmen.home.category.MakeupsActivity;
import com.selrovex.craftsmen.home.category.NailArtActivity;
import com.selrovex.craftsmen.home.bean.IndexCateBean;
import com.selrovex.craftsmen.locate.CityActivity;
import com.selrovex.craftsmen.mine.ui.SharePop;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：定位与天气、搜索、分享，轮播图（IndexBanner）、分类模块（IndexCate）和所在城市的手艺人（CateList）
 */
public class HomeFragment extends Fragment {

    /**
     * 每页分类模块数（两行，每行4个）
     */
    private static final int CATE_PAGE_SIZE = 8;

    /**
     * View fields used across callbacks; the list, location and weather callbacks check swipe,
     * locationTv or weatherTv for null first, so a response that arrives with no view is dropped.
     */
    RecyclerView homeRecy;
    SwipeRefreshLayout swipe;
    TextView locationTv;
    TextView weatherTv;

    private Unbinder unbinder;
    /**
     * Holds the login token under Constant.TOKEN; a non-empty value counts as logged in, and a 401
     * result from the share call overwrites it with an empty string.
     */
    private SharedPreferences preferences;
    private Novate novate;
    private Gson gson;

    private BGABanner banner;
    private ViewPager cateVp;
    /**
     * Category pages, one RecyclerView each; this same list instance is given to the pager
     * adapter, and showCate clears and refills it in place instead of replacing it.
     */
    private final List<View> catePages = new ArrayList<>();
    private HomeCatePagerAdapter catePagerAdapter;

    private HomeAdapter adapter;
    /**
     * Next page number to request; starts at 1, is reset to 1 on refresh or city change, and goes
     * up by one only after a non-empty page arrives.
     */
    private int page = 1;

    private IWXAPI iwxapi;
    private AMapLocationClient locationClient;
    /**
     * Empty until a location fix or a picked city sets them; getIndexData sends whatever is here,
     * empty strings included.
     */
    private String province = "";//当前省份
    private String city = "";//当前城市

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so city events reach the fragment for its
        // whole lifetime, even while its view is destroyed.
        EventBus.getDefault().register(this);
        gson = new Gson();
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        // One client for every request in this fragment; caching and logging are off, and the
        // interceptor is given the preferences.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // Created and registered once here, unregistered in onDestroy; the same instance is passed
        // to SharePop for sharing.
        iwxapi = WXAPIFactory.createWXAPI(CraftApplication.getInstance(), Constant.WXAPPID, true);
        iwxapi.registerApp(Constant.WXAPPID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Inflated with a null parent because it becomes the adapter's header view, not a child of
        // container.
        View headView = inflater.inflate(R.layout.view_home_head, null);
        initHead(headView);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load-more request is in flight, so the refresh is cancelled; running both
                // would reset page while the other response still changes it.
                if (adapter.isLoading()) {
                    swipe.setRefreshing(false);
                    return;
                }
                getBanner();
                getCate();
                // page must be 1 before getIndexData reads it to build the request.
                page = 1;
                getIndexData();
            }
        });

        adapter = new HomeAdapter(new ArrayList<CraftsmanHomeBean>());
        adapter.addHeaderView(headView);
        // Two columns for the craftsman cells; HomeAdapter pads each cell by its position to space
        // the columns.
        homeRecy.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.bindToRecyclerView(homeRecy);
        homeRecy.setAdapter(adapter);
        // Keeps the header visible when the empty view is shown for an empty first page.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No load-more while a refresh runs, since the refresh is reloading page 1 and
                // owns the page counter.
                if (swipe.isRefreshing()) {
                    return;
                }
                getIndexData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CraftsmanHomeBean homeBean = (CraftsmanHomeBean) adapter.getItem(position);
                // The null check skips taps that give no data item.
                if (homeBean != null) {
                    Intent intent = new Intent(getActivity(), CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", homeBean.getUser_id());
                    startActivity(intent);
                }
            }
        });

        // These run after the adapter exists because the list callback writes to it; the location
        // result later updates city and weather but does not reload the list, so the first list
        // request goes out with the province and city held at that moment.
        getBanner();
        getCate();
        getIndexData();
        startLocation();
        return view;
    }

    private void initHead(View headView) {
        banner = headView.findViewById(R.id.home_banner);
        // setData in getBanner inflates each banner item from item_banner2; this fills that item's
        // drawee view with the URL string for its position.
        banner.setAdapter(new BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                SimpleDraweeView draweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                draweeView.setImageURI(Uri.parse(model));
            }
        });
        cateVp = headView.findViewById(R.id.home_cate_vp);
        // The pager adapter gets catePages itself; it stays empty until showCate fills it.
        catePagerAdapter = new HomeCatePagerAdapter(catePages);
        cateVp.setAdapter(catePagerAdapter);
    }

    /**
     * 定位一次，得到当前省市
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot: the client delivers a single fix, so onLocationChanged runs once per
        // startLocation call.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (locationTv == null) {
                    return;
                }
                // Error code 0 is success; any other code or a null location logs the reason,
                // shows a failure text and leaves province and city unchanged.
                if (location != null && location.getErrorCode() == 0) {
                    // 去掉省、市名称末尾的“省”“市”，同城市列表
                    province = location.getProvince().replaceAll("[省市]$", "");
                    // For example 广东省 becomes 广东 and 广州市 becomes 广州; only one trailing character
                    // is removed, and only at the end.
                    city = location.getCity().replaceAll("市$", "");
                    locationTv.setText(city);
                    // Weather is looked up only after a successful fix, because the query uses the
                    // city just set.
                    searchWeather();
                } else {
                    LogUtils.e(location == null ? "location null" : location.getErrorInfo());
                    locationTv.setText("定位失败");
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * 当前城市的实况天气
     */
    private void searchWeather() {
        WeatherSearch weatherSearch = new WeatherSearch(getContext());
        weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
                // Shown only for rCode 1000 with a live result and a present view; otherwise the
                // text stays as it was. For weather 晴 and temperature 25 the text reads 晴 25℃.
                if (rCode == 1000 && result != null && result.getLiveResult() != null && weatherTv != null) {
                    LocalWeatherLive live = result.getLiveResult();
                    weatherTv.setText(live.getWeather() + " " + live.getTemperature() + "℃");
                }
            }

            // Only live weather is requested below, so this callback is left empty.
            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {

            }
        });
        // Uses the city field as it is at call time, either located and trimmed or picked on the
        // city screen.
        weatherSearch.setQuery(new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE));
        weatherSearch.searchWeatherAsyn();
    }

    private void getBanner() {
        novate.rxGet(Urls.IndexBanner, new HashMap<String, Object>(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Only code 1 is handled, and the banner null check drops a response that comes
                // with no header; the list field is parsed as image URL strings and shown with
                // item_banner2 and no tips.
                if (resultsBean.getCode() == 1 && banner != null) {
                    List<String> images = gson.fromJson(resultsBean.getList(), new TypeToken<List<String>>() {
                    }.getType());
                    banner.setData(R.layout.item_banner2, images, null);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Failures are only logged; the banner keeps its current images.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void getCate() {
        novate.rxGet(Urls.IndexCate, new HashMap<String, Object>(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                // On code 1 the list is parsed into categories and paged by showCate; other codes
                // and failures leave the current pages unchanged.
                if (resultsBean.getCode() == 1 && cateVp != null) {
                    List<IndexCateBean> cateList = gson.fromJson(resultsBean.getList(), new TypeToken<List<IndexCateBean>>() {
                    }.getType());
                    showCate(cateList);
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
     * 分类模块按每页8个分页，每页是一个4列的网格
     */
    private void showCate(List<IndexCateBean> cateList) {
        // Clearing first makes a refresh replace the pages rather than append; with an empty list
        // no page is built and the pager ends up empty.
        catePages.clear();
        // For 11 categories: start 0 takes items 0 to 7, start 8 takes up to min(16, 11), so items
        // 8 to 10, which gives two pages.
        for (int start = 0; start < cateList.size(); start += CATE_PAGE_SIZE) {
            RecyclerView pageRecy = new RecyclerView(getContext());
            pageRecy.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The subList view is copied into a new ArrayList so each page adapter owns its own
            // list, independent of cateList.
            CateAdapter cateAdapter = new CateAdapter(new ArrayList<>(
                    cateList.subList(start, Math.min(start + CATE_PAGE_SIZE, cateList.size()))));
            cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    IndexCateBean cateBean = (IndexCateBean) adapter.getItem(position);
                    if (cateBean != null) {
                        openCate(cateBean);
                    }
                }
            });
            pageRecy.setAdapter(cateAdapter);
            catePages.add(pageRecy);
        }
        // Tells the pager its page list changed, after all pages are built.
        catePagerAdapter.notifyDataSetChanged();
    }

    /**
     * 打开分类的手艺人页：美甲、美妆、美体、调酒、中医理疗各有专页，采耳及其它分类用通用列表
     */
    private void openCate(IndexCateBean cateBean) {
        // A null name becomes empty so contains is never called on null; an empty name falls
        // through to the generic list with craft_type 1.
        String name = cateBean.getCate_name() == null ? "" : cateBean.getCate_name();
        Class<?> page;
        // Default 2, kept by each dedicated page; only the generic list can get 1.
        int craftType = 2;
        // Checked in this order, so a name that matches several keywords goes to the first match;
        // a name with both 美甲 and 美妆 opens NailArtActivity.
        if (name.contains("美甲")) {
            page = NailArtActivity.class;
        } else if (name.contains("美妆") || name.contains("化妆")) {
            page = MakeupsActivity.class;
        } else if (name.contains("美体")) {
            page = BeautyBodyActivity.class;
        } else if (name.contains("调酒")) {
            page = BartenderActivity.class;
        } else if (name.contains("理疗") || name.contains("中医")) {
            page = ChineseMedicineActivity.class;
        } else {
            page = CraftsmanListActivity.class;
            // 采耳用“热门榜单·手艺人”，其它分类用“手艺人榜单·人气预约”
            craftType = name.contains("采耳") ? 2 : 1;
        }
        // Every target gets the same three extras: craft_type, the category id and the name used
        // for matching.
        Intent intent = new Intent(getActivity(), page);
        intent.putExtra("craft_type", craftType);
        intent.putExtra("cate_id", cateBean.getId());
        intent.putExtra("craft_name", name);
        startActivity(intent);
    }

    /**
     * 当前城市的手艺人，分页加载
     */
    private void getIndexData() {
        Map<String, Object> params = new HashMap<>();
        // A fixed cate_id of 0 is sent on every home list request.
        params.put("cate_id", "0");
        params.put("page", page);
        params.put("province", province);
        params.put("city", city);
        // Review mode holds when SuperScreenUtil.isHuawei() is true and is_review_complete is 0;
        // it asks for 100 items per page instead of 10 and filters the result with
        // IndexDataUtil.filterIndexData. It is computed once before the request, so the response
        // is handled in the same mode the request was made with.
        final boolean review = SuperScreenUtil.isHuawei() && VersionManager.getInstance().getVersionBean().getIs_review_complete() == 0;
        params.put("page_size", review ? 100 : 10);

        novate.rxGet(Urls.CateList, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // With no bound view the response is dropped and the adapter is left alone.
                if (swipe == null) {
                    return;
                }
                // Ends the pull-to-refresh spinner whichever branch follows.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    List<CraftsmanHomeBean> allDatas = gson.fromJson(resultsBean.getDatalist(), new TypeToken<List<CraftsmanHomeBean>>() {
                    }.getType());
                    List<CraftsmanHomeBean> dataResults = review ? IndexDataUtil.filterIndexData(allDatas) : allDatas;
                    // An empty page: on page 1 the list is cleared and the empty view shown, on
                    // later pages the loaded data stays; load-more is ended either way and page
                    // does not move. In review mode this also happens when the filter removes
                    // every item.
                    if (dataResults.size() == 0) {
                        if (page == 1) {
                            adapter.setEmptyView(R.layout.view_nodata);
                            adapter.setNewData(dataResults);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        // Page 1 replaces the data and later pages append; page goes up only here,
                        // so a failed page is requested again with the same number.
                        if (page == 1) {
                            adapter.setNewData(dataResults);
                        } else {
                            adapter.addData(dataResults);
                        }
                        page++;
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Any code other than 1 shows the server message and marks load-more failed,
                    // with page unchanged.
                    ToastUtil.showToast(resultsBean.getMsg());
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // This null check also guards the adapter call, so with no view nothing is
                // updated.
                if (swipe != null) {
                    swipe.setRefreshing(false);
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * 分享海报（GetSharePic），在弹窗中分享到微信或保存到相册
     */
    private void getShareData() {
        novate.rxGet(Urls.GetSharePic, new HashMap<String, Object>(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (resultsBean.getCode() == 1) {
                    List<String> picData = gson.fromJson(resultsBean.getList(), new TypeToken<List<String>>() {
                    }.getType());
                    // The popup opens only while attached to an activity and with at least one
                    // picture.
                    if (getActivity() != null && !CollectionUtil.isEmpty(picData)) {
                        new SharePop(getActivity())
                                .setData(iwxapi, picData)
                                .showPopupWindow();
                    }
                } else if (resultsBean.getCode() == 401) {
                    // For code 401 the stored token is overwritten with an empty string, which
                    // onViewClicked treats as logged out, and the login screen opens; commit
                    // writes synchronously before toLogin runs.
                    ToastUtil.showToast(resultsBean.getMsg());
                    preferences.edit().putString(Constant.TOKEN, "").commit();
                    toLogin();
                } else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                // Failures here show a network toast, unlike the banner and category loads, which
                // only log.
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP closes activities above a login screen already in the task, and NEW_TASK lets
        // it start in a new task when needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Dispatches clicks by view id for search, share and location; other ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_share_img:
                // 未登录先去登录
                if (preferences.getString(Constant.TOKEN, "").length() > 0) {
                    getShareData();
                } else {
                    toLogin();
                }
                break;
            case R.id.location_ll:
                // Passes the current city under the key current; it is an empty string until a
                // location fix or a picked city sets it.
                startActivity(new Intent(getActivity(), CityActivity.class).putExtra("current", city));
                break;
            default:
                break;
        }
    }

    /**
     * 城市选择页（CityActivity）选中已开通的城市："省份&&&城市"
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Only code 34 with non-null info is handled. Info 广东&&&广州 splits into province 广东 and
        // city 广州; any split that does not give exactly two parts is ignored.
        if (event.getCode() == 34 && event.getInfo() != null) {
            String[] area = event.getInfo().split("&&&");
            if (area.length == 2) {
                province = area[0];
                city = area[1];
                // province and city are set even with no view, but weather and the list reload
                // only while locationTv is bound; the reload starts from page 1.
                if (locationTv != null) {
                    locationTv.setText(city);
                    searchWeather();
                    page = 1;
                    getIndexData();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the location client along with the view, since its listener writes to
        // locationTv; the next onCreateView creates a new one.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Unbinds the views; callbacks that fire later depend on their null checks.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the event bus stops calling this fragment.
        EventBus.getDefault().unregister(this);
        iwxapi.unregisterApp();
    }

    /**
     * 分类模块
     */
    private class CateAdapter extends BaseQuickAdapter<IndexCateBean, BaseViewHolder> {
        /**
         * Each page gets its own adapter holding at most eight categories.
         */
        CateAdapter(List<IndexCateBean> data) {
            super(R.layout.item_home_cate, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexCateBean item) {
            helper.setText(R.id.cate_name_tv, item.getCate_name());
            // Glide binds the icon to this cell's ImageView, replacing any earlier load on a
            // recycled view.
            GlideApp.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.cate_img));
        }
    }

    /**
     * 手艺人（两列）
     */
    private class HomeAdapter extends BaseQuickAdapter<CraftsmanHomeBean, BaseViewHolder> {
        /**
         * Starts with the empty list from onCreateView; setNewData and addData in getIndexData
         * replace or extend it.
         */
        HomeAdapter(List<CraftsmanHomeBean> data) {
            super(R.layout.item_home2, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CraftsmanHomeBean bean) {
            LinearLayout itemLl = holder.getView(R.id.item_home_ll);
            // 头部占第0位，奇数位在左列、偶数位在右列，两列之间留出间隔
            if (holder.getLayoutPosition() % 2 == 1) {
                itemLl.setPadding(0, 0, 10, 20);
            } else {
                itemLl.setPadding(10, 0, 0, 20);
            }
            GlideApp.with(mContext).load(bean.getAvator()).into((ImageView) holder.getView(R.id.title_image));
            // The concern count is formatted by StringFormat.formatString and then placed into the
            // info_concern_num pattern with MessageFormat.
            holder.setText(R.id.concern_tv, MessageFormat.format(getString(R.string.info_concern_num), StringFormat.formatString(bean.getConcern())));
            holder.setText(R.id.label_tv, bean.getLabel());
        }
    }
}
