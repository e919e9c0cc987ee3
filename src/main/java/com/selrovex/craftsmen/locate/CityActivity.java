/*
 * Shows a city picker: an indexed city list from a local database, with a letter side bar, a fixed
 * hot-city section and search as you type. Every pick, whether a list row, a hot city or a search
 * result, goes through getIndexDataByArea. That method asks the server whether service is open in
 * that city. If it is, it posts SyrEvent(34) carrying "province&&&city" and finishes. If not, it
 * shows the no-service image. The city list, search results, no-data view and no-service image
 * share one area, and the handlers toggle them so one is visible at a time. The letter overlay is
 * a separate window added in initOverlay and removed in onDestroy.
 */
package com.selrovex.craftsmen.locate;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.locate.adapter.CityListAdapter;
import com.selrovex.craftsmen.locate.db.DBManager;
import com.selrovex.craftsmen.locate.entity.CityPinyin;
import com.selrovex.craftsmen.locate.listener.OnCityItemClickListener;
import com.selrovex.craftsmen.locate.listener.OnHotCityClickListener;
import com.selrovex.craftsmen.locate.utils.DensityUtil;
import com.selrovex.craftsmen.locate.view.LetterListView;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CityActivity extends BaseActivity implements AbsListView.OnScrollListener, LetterListView.OnTouchingLetterChangedListener, TextWatcher {
    @BindView(R.id.city_container)
    ListView city_container;
    @BindView(R.id.letter_container)
    LetterListView letter_container;
    @BindView(R.id.search_et)
    EditText searchEdit;

    @BindView(R.id.no_service_img)
    ImageView noServiceImg;
    @BindView(R.id.city_rl)
    RelativeLayout cityRl;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.search_recy)
    RecyclerView searchRecy;
    /**
     * A Runnable posted on handler to hide the letter overlay; it runs on the thread that created
     * handler, not on a thread of its own.
     */
    private OverlayThread overlayThread;

    private DBManager dbManager;
    private CityListAdapter cityListAdapter;
    /**
     * Positions 0 and 1 hold the locate and hot marker entries; database cities follow.
     */
    private List<CityPinyin> allCities = new ArrayList<>();// 城市列表
    private List<CityPinyin> hotCities = new ArrayList<>();// 热门城市
    /**
     * Passed to CityListAdapter and read in onTouchingLetterChanged; a letter with no entry here
     * is ignored.
     */
    private Map<String, Integer> letterIndex = new HashMap<>();// 字母索引
    private List<CityPinyin> citiesData;
    private TextView letterOverlay;// 对话框首字母textview
    /**
     * Set true by a touch scroll or a fling, and reset only when the letter bar is touched.
     */
    private boolean isScroll;
    private String currentCity;
    private Handler handler;
    private SearchAdapter searchAdapter;
    /**
     * Replaced on each search; the row-click handler indexes it by adapter position, so it has to
     * be the same list last handed to setNewData.
     */
    private List<CityPinyin> mResults = new ArrayList<>();
    private Gson gson;
    private Novate novate;

    @Override
    public void setView() {
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorYellowBg)
                .init();
        // Passed to CityListAdapter as is, and may be null if the caller gave no "current" extra.
        currentCity = getIntent().getStringExtra("current");
        gson = new Gson();
        // A client for this activity with cache and logging turned off; RequestInterceptor gets
        // the preferences inherited from BaseActivity.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. The keyboard hides even when the
                // trimmed query is blank, and then no search runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    baseHideInput();
                    String s = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        getSearchData(s);
                    }
                    return true;
                }
                return false;
            }
        });
        // The text watcher also searches on each edit, with untrimmed text, so results are already
        // current when the search key is pressed.
        searchEdit.addTextChangedListener(this);
        searchAdapter = new SearchAdapter(mResults);
        searchRecy.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter.bindToRecyclerView(searchRecy);
        searchRecy.setAdapter(searchAdapter);
        searchAdapter.setHeaderAndEmpty(true);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Row taps arrive as child clicks on root_view, which convert registers for
                    // each row.
                    case R.id.root_view:
                        CityPinyin city = mResults.get(position);
                        getIndexDataByArea(city.getProv(), city.getName());
                        break;
                }
            }
        });

        // The database and handler must exist before initCity, setupView and initOverlay, which
        // use them.
        dbManager = new DBManager(this);
        handler = new Handler();
        initCity();
        initHotCity();
        setupView();
        initOverlay();
    }

    private void getSearchData(String s) {
        noServiceImg.setVisibility(View.GONE);
        cityRl.setVisibility(View.GONE);
        mResults = dbManager.searchCity(s);
        if (CollectionUtil.isEmpty(mResults)) {
            searchRecy.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.GONE);
            searchRecy.setVisibility(View.VISIBLE);
            searchAdapter.setNewData(mResults);
        }
    }


    private void initCity() {
        // Marker rows ahead of the database cities.
        CityPinyin locateCity = new CityPinyin("定位", "0", "locate");
        allCities.add(locateCity);
        CityPinyin hotCity = new CityPinyin("热门", "1", "hot");
        allCities.add(hotCity);

        citiesData = dbManager.getAllCities();
        allCities.addAll(citiesData);
    }

    public void initHotCity() {
        // The hot list is fixed in code at six entries and does not come from the database.
        CityPinyin city1 = new CityPinyin("上海", "shanghai", "上海");
        hotCities.add(city1);
        CityPinyin city2 = new CityPinyin("杭州", "hangzhou", "浙江");
        hotCities.add(city2);
        CityPinyin city3 = new CityPinyin("金华", "jinhua", "浙江");
        hotCities.add(city3);
        CityPinyin city4 = new CityPinyin("广州", "guangzhou", "广东");
        hotCities.add(city4);
        CityPinyin city5 = new CityPinyin("深圳", "shenzhen", "广东");
        hotCities.add(city5);
        CityPinyin city6 = new CityPinyin("宁波", "ningbo", "浙江");
        hotCities.add(city6);
    }

    private void setupView() {
        // 根据 letterIndex 设置 城市列表的字母索引和对应的位置
        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);

        cityListAdapter = new CityListAdapter(this, allCities, hotCities, letterIndex, currentCity);
        // Hot-city and list-row taps both lead to the same server check.
        cityListAdapter.setHotCityClickListener(new OnHotCityClickListener() {
            @Override
            public void onItemClick(String province, String city) {
                getIndexDataByArea(province, city);

            }
        });
        cityListAdapter.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCityClick(String province, String city) {
                getIndexDataByArea(province, city);

            }
        });
        city_container.setAdapter(cityListAdapter);
    }

    private void initOverlay() {
        overlayThread = new OverlayThread();
        // Inflated without a parent because the view is added straight to the WindowManager, not
        // to this activity's layout.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.cp_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int width = DensityUtil.dp2px(this, 65);
        int heigth = DensityUtil.dp2px(this, 65);
        // Not focusable and not touchable, so the overlay never takes touches or key input from
        // the list or the search field.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, heigth,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    @Override
    protected void onDestroy() {
        if (letterOverlay != null) {
            // The pending hide is cancelled first; otherwise run() could fire after letterOverlay
            // is set to null and throw.
            handler.removeCallbacks(overlayThread);
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(letterOverlay);
            letterOverlay = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An idle state does not clear the flag; only onTouchingLetterChanged does.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        if (isScroll) {
        }

    }

    @Override
    public void onTouchingLetterChanged(final String letter) {
        isScroll = false;
        if (letterIndex.get(letter) != null) {
            int position = letterIndex.get(letter);
            city_container.setSelection(position);

            // Pure ASCII letters show at 40sp and other labels at 20sp, so "B" gets 40 and "热门"
            // gets 20.
            boolean checkIsLetter = Pattern.compile("^[A-Za-z]+$").matcher(letter).matches();
            if (checkIsLetter) {
                letterOverlay.setTextSize(40);
            } else {
                letterOverlay.setTextSize(20);
            }

            letterOverlay.setText(letter);
            letterOverlay.setVisibility(View.VISIBLE);
            // Any earlier pending hide is dropped, so the 1000 ms timer restarts on each letter
            // change and the overlay hides one second after the last one.
            handler.removeCallbacks(overlayThread);
            // 延迟一秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1000);
        }
    }

    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String string = s.toString();
        // Cleared text brings back the city list and hides the other three views.
        if (TextUtils.isEmpty(string)) {
            noServiceImg.setVisibility(View.GONE);
            noDataLl.setVisibility(View.GONE);
            searchRecy.setVisibility(View.GONE);
            cityRl.setVisibility(View.VISIBLE);
        } else {
            noServiceImg.setVisibility(View.GONE);
            cityRl.setVisibility(View.GONE);
            // Runs a database query on every text change, using the untrimmed text.
            mResults = dbManager.searchCity(string);
            if (CollectionUtil.isEmpty(mResults)) {
                searchRecy.setVisibility(View.GONE);
                noDataLl.setVisibility(View.VISIBLE);
            } else {
                noDataLl.setVisibility(View.GONE);
                searchRecy.setVisibility(View.VISIBLE);
                searchAdapter.setNewData(mResults);
            }
        }

    }

    class SearchAdapter extends BaseQuickAdapter<CityPinyin, BaseViewHolder> {
        public SearchAdapter(List<CityPinyin> data) {
            super(R.layout.item_search_city, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityPinyin item) {
            // Registering root_view as a child-click target is what sends row taps to
            // onItemChildClick.
            helper.addOnClickListener(R.id.root_view)
                    .setText(R.id.name_tv, item.getName());
        }
    }

    @OnClick({R.id.back_img, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.cancel_tv:
                // setText("") already triggers afterTextChanged, which resets these views; the
                // lines below set the same state again.
                searchEdit.setText("");
                noServiceImg.setVisibility(View.GONE);
                noDataLl.setVisibility(View.GONE);
                searchRecy.setVisibility(View.GONE);
                cityRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests one item of category "0" for the area; only the response's code and city_is_open
     * fields are used.
     */
    private void getIndexDataByArea(String province, String city) {
        Map<String, Object> params = new HashMap<>();
        params.put("cate_id", "0");
        params.put("page", 1);
        params.put("page_size", 1);
        params.put("province", province);
        params.put("city", city);
        novate.rxGet(Urls.CateList, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                // Any code other than 1 does nothing, so the current view stays and the activity
                // stays open.
                if (commonResultsBean.getCode() == 1) //判断返回的code 成功返回
                {
                    if (commonResultsBean.getCity_is_open() == 1) {
                        SyrEvent syrEvent = new SyrEvent(34);
                        // The pair is joined with "&&&", so province "浙江" and city "杭州" give
                        // "浙江&&&杭州".
                        syrEvent.setInfo(province + "&&&" + city);
                        EventBus.getDefault().post(syrEvent);
                        finish();
                    } else {
                        // Service is not open: the no-service image replaces the other three views
                        // and the activity stays open.
                        cityRl.setVisibility(View.GONE);
                        searchRecy.setVisibility(View.GONE);
                        noDataLl.setVisibility(View.GONE);
                        noServiceImg.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }
}
