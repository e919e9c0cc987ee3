/*
 * Builds a four-level province, city, area and street picker shown in a bottom dialog, with each
 * level's data queried from DBManager2. The constructor loads the provinces, inflates the tab row
 * and list, and fills the shared list with province names. Picking a row records its index,
 * queries the next level by that item's code, switches to the next tab and slides the indicator
 * under it; tapping a tab header only puts that level's cached names back into the shared list.
 * Picking a street passes the province, city and area names to the listener and closes the dialog.
 * The click handlers and the adapter share tabSelect and the three index fields, which the adapter
 * uses to highlight the picked row.
 */
package com.selrovex.craftsmen.common.wiget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.locate.db.DBManager2;
import com.selrovex.craftsmen.locate.entity.Area;
import com.selrovex.craftsmen.locate.entity.City;
import com.selrovex.craftsmen.locate.entity.Province;
import com.selrovex.craftsmen.locate.entity.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器
 */
public class CitySelector  implements View.OnClickListener, AdapterView.OnItemClickListener {



    /**
     * Index of the row picked on each level, or -1 if none is picked yet. Picking a row on an
     * earlier level resets the later indexes to -1, and the adapter compares these indexes with
     * row positions to decide which row to highlight.
     */
    private int provinceSelectIndex = -1;
    private int citySelectIndex = -1;
    private int areaSelectIndex = -1;
    /**
     * Tab ids held in tabSelect. They choose which level onItemClick handles and which index the
     * adapter highlights.
     */
    private static final int TAB_PROVINCE = 1;
    private static final int TAB_CITY = 2;
    private static final int TAB_AREA = 3;
    private static final int TAB_STREET = 4;
    private int tabSelect = TAB_PROVINCE;
    private int mainColor;
    private Context mContext;
    /**
     * The list the adapter actually shows. Each fill method and each tab click replaces its
     * contents with one of the per-level name lists below.
     */
    private List<String> mData;
    /**
     * Cached names for each level, kept so that tapping a tab header can show that level again
     * without a new query.
     */
    private List<String> mProvinceData;
    private List<String> mCityData;
    private List<String> mAreaData;
    private List<String> mStreetData;
    private DBManager2 dbManager2;
    private LayoutInflater mLayoutInflater;
    private SelectAdapter mSelectAdapter;
    /**
     * Entity lists from the latest query at each level. onItemClick reads names and codes from
     * them by list position, so they must stay in the same order as the names shown.
     */
    private List<Province> provinces;
    private List<City> cities;
    private List<Area> areas;
    private List<Street> streets;

    private TextView mProvinceTextView;
    private TextView mCityTextView;
    private TextView mAreaTextView;
    private TextView mStreetTextView;
    private View mIndicatorView;
    /**
     * Root of the inflated layout. It is reused by every dialog() call.
     */
    private View itemView;
    private Dialog mDialog;
    private ListView mListView;

    public CitySelector(Context context, DBManager2 dbManager2) {
        // Default highlight color for the active tab and the picked row; setMainColor can replace
        // it.
        mainColor = Color.parseColor("#FF4040");
        mData = new ArrayList<>();
        mProvinceData = new ArrayList<>();
        mCityData = new ArrayList<>();
        mAreaData = new ArrayList<>();
        mStreetData = new ArrayList<>();
        mContext = context;
        this.dbManager2 = dbManager2;
        mLayoutInflater = LayoutInflater.from(context);
        provinceSelectIndex = -1;
        citySelectIndex = -1;
        areaSelectIndex = -1;
        tabSelect = TAB_PROVINCE;
        // Order matters here: the provinces must be loaded before initAdapter fills the list, and
        // initView must create mListView before initAdapter sets its adapter.
        fillData();
        initView();
        initAdapter();
    }

    private void fillData() {
        provinces = dbManager2.getAllProvinces();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        itemView = mLayoutInflater.inflate(R.layout.layout_city_selector, null);
        mProvinceTextView = itemView.findViewById(R.id.tv_province);
        mCityTextView = itemView.findViewById(R.id.tv_city);
        mAreaTextView = itemView.findViewById(R.id.tv_area);
        mStreetTextView = itemView.findViewById(R.id.tv_street);
        mIndicatorView = itemView.findViewById(R.id.indicator);
        mListView = itemView.findViewById(R.id.lv_list);

        mProvinceTextView.setOnClickListener(this);
        mCityTextView.setOnClickListener(this);
        mAreaTextView.setOnClickListener(this);
        mStreetTextView.setOnClickListener(this);

        // measure(0, 0) measures with an unspecified size, which gives the text's natural width
        // before any layout has run. The indicator therefore starts exactly as wide as the
        // province tab.
        mProvinceTextView.measure(0, 0);
        ViewGroup.LayoutParams layoutParams = mIndicatorView.getLayoutParams();
        layoutParams.width = mProvinceTextView.getMeasuredWidth();
        mIndicatorView.setLayoutParams(layoutParams);
        mProvinceTextView.setTextColor(mainColor);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mSelectAdapter = new SelectAdapter();
        mListView.setAdapter(mSelectAdapter);
        mListView.setOnItemClickListener(this);
        // This must come after mSelectAdapter is set, because fillProvincesData calls
        // notifyDataSetChanged on it.
        fillProvincesData();
    }

    /**
     * Each position indexes the current level's entity list, because mData was filled from that
     * list in the same order. For example, on the city tab, tapping row 2 sets citySelectIndex to
     * 2, clears areaSelectIndex, loads the areas for the code of cities.get(2), and moves to the
     * area tab.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key;
        switch (tabSelect) {
            case TAB_PROVINCE:
                // A new province makes the lower choices stale, so their indexes reset and the
                // area and street tabs are hidden until they are reached again.
                provinceSelectIndex = position;
                citySelectIndex = -1;
                areaSelectIndex = -1;

                key = provinces.get(position).getName();
                mProvinceTextView.setText(key);

                mCityTextView.setVisibility(View.VISIBLE);
                mCityTextView.setText("请选择");

                mAreaTextView.setVisibility(View.INVISIBLE);
                mStreetTextView.setVisibility(View.INVISIBLE);
                selectCityTab();
                fillCityData(provinces.get(position).getCode());
                tabSelect = TAB_CITY;
                // The city tab has just become visible with new text, so its position and width
                // are read after the next layout instead of now.
                doIndicatorAnim(mCityTextView);
                break;
            case TAB_CITY:
                citySelectIndex = position;
                areaSelectIndex = -1;

                mCityTextView.setText(cities.get(position).getName());
                mAreaTextView.setVisibility(View.VISIBLE);
                mAreaTextView.setText("请选择");
                mStreetTextView.setVisibility(View.INVISIBLE);

                selectAreaTab();
                fillAreaData(cities.get(position).getCode());
                tabSelect = TAB_AREA;
                doIndicatorAnim(mAreaTextView);

                break;
            case TAB_AREA:
                areaSelectIndex = position;

                mAreaTextView.setText(areas.get(position).getName());
                mStreetTextView.setVisibility(View.VISIBLE);
                mStreetTextView.setText("请选择");

                selectStreetTab();
                fillStreetData(areas.get(position).getCode());
                tabSelect = TAB_STREET;
                doIndicatorAnim(mStreetTextView);
                break;
            // The street name appears in its tab, but the listener receives only the province,
            // city and area names, looked up through the stored indexes.
            case TAB_STREET:
                mStreetTextView.setText(streets.get(position).getName());
                if (onSelectListener != null) {
                    onSelectListener.onSelect(provinces.get(provinceSelectIndex).getName(),
                            cities.get(citySelectIndex).getName(), areas.get(areaSelectIndex).getName());
                }
                // mDialog stays null until dialog() has been called.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Unlike the other fill methods, this one runs no query; it reuses the provinces loaded once
     * in fillData.
     */
    private void fillProvincesData() {
        String key;
        mProvinceData.clear();
        for (Province province : provinces) {
            key = province.getName();
            mProvinceData.add(key);
        }
        mData.clear();
        mData.addAll(mProvinceData);
        mSelectAdapter.notifyDataSetChanged();
    }

    private void fillCityData(String provinceCode) {
        String key;
        mCityData.clear();
        // Replaces cities with the query result for this province code, then rebuilds the name
        // list from it in the same order.
        cities = dbManager2.getAllCitiesByProvinceCode(provinceCode);
        for (City city : cities) {
            key = city.getName();
            mCityData.add(key);
        }
        mData.clear();
        mData.addAll(mCityData);
        mSelectAdapter.notifyDataSetChanged();
    }

    private void fillAreaData(String cityCode) {
        String key;
        mAreaData.clear();
        areas = dbManager2.getAllAreasByCityCode(cityCode);
        for (Area area : areas) {
            key = area.getName();
            mAreaData.add(key);
        }
        mData.clear();
        mData.addAll(mAreaData);
        mSelectAdapter.notifyDataSetChanged();
    }

    private void fillStreetData(String areaCode) {
        String key;
        mStreetData.clear();
        streets = dbManager2.getAllStreetsByAreaCode(areaCode);
        for (Street street : streets) {
            key = street.getName();
            mStreetData.add(key);
        }
        mData.clear();
        mData.addAll(mStreetData);
        mSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping a header only shows that level's cached names again; it changes no indexes and runs
     * no query. Tapping the tab that is already active returns early, so the list and the
     * indicator are left as they are.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                if (tabSelect == TAB_PROVINCE) {
                    return;
                }
                tabSelect = TAB_PROVINCE;
                mData.clear();
                mData.addAll(mProvinceData);
                mSelectAdapter.notifyDataSetChanged();

                selectProvinceTab();
                doIndicatorAnim(mProvinceTextView);
                break;
            case R.id.tv_city:
                if (tabSelect == TAB_CITY) {
                    return;
                }
                tabSelect = TAB_CITY;
                mData.clear();
                mData.addAll(mCityData);
                mSelectAdapter.notifyDataSetChanged();

                selectCityTab();
                doIndicatorAnim(mCityTextView);

                break;
            case R.id.tv_area:
                if (tabSelect == TAB_AREA) {
                    return;
                }
                tabSelect = TAB_AREA;
                mData.clear();
                mData.addAll(mAreaData);
                mSelectAdapter.notifyDataSetChanged();

                selectAreaTab();
                doIndicatorAnim(mAreaTextView);
                break;
            case R.id.tv_street:
                if (tabSelect == TAB_STREET) {
                    return;
                }
                tabSelect = TAB_STREET;
                mData.clear();
                mData.addAll(mStreetData);
                mSelectAdapter.notifyDataSetChanged();

                selectStreetTab();
                doIndicatorAnim(mStreetTextView);
                break;
            default:
                break;
        }
    }


    /**
     * 如果已经有父类将其从父类中清除
     */
    private void removeParentFirstifExit() {
        // A view can have only one parent, and setContentView would throw IllegalStateException if
        // itemView were still attached to a dialog from an earlier call.
        ViewGroup parent = (ViewGroup) itemView.getParent();
        if (parent != null) {
            parent.removeView(itemView);
        }
    }
    /**
     * Builds a new Dialog on each call around the same itemView, so earlier picks are still on
     * screen. The caller must call show() on the result.
     */
    public Dialog dialog() {
        removeParentFirstifExit();

        mDialog = new Dialog(mContext, R.style.m_white_bg_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(itemView);

        /**
         * 获取对话框所在的窗体
         */
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        /**
         * 设置显示动画
         */
        dialogWindow.setWindowAnimations(R.style.social_pop_anim);
        // The width is the full screen width. The height is 600dp converted to pixels; for
        // example, at a density of 3.0 it is 1800 px.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600, mContext.getResources().getDisplayMetrics());
        /**
         * 显示位置
         */
        dialogWindow.setGravity(Gravity.BOTTOM);
        /*
         * 将属性设置给窗体
         */
        dialogWindow.setAttributes(params);
        mDialog.setCancelable(true);
        return mDialog;
    }

    /**
     * Only the province tab and the indicator are recolored at once; the other tabs and the list
     * rows take the new color the next time they are redrawn.
     */
    public CitySelector setMainColor(int color) {
        mainColor = color;
        mProvinceTextView.setTextColor(color);
        mIndicatorView.setBackgroundColor(color);
        return this;
    }

    /**
     * 选择省份标签
     */
    private void selectProvinceTab() {
        mProvinceTextView.setTextColor(mainColor);
        mCityTextView.setTextColor(Color.BLACK);
        mAreaTextView.setTextColor(Color.BLACK);
        mStreetTextView.setTextColor(Color.BLACK);
    }

    /**
     * 选择市级标签
     */
    private void selectCityTab() {
        mProvinceTextView.setTextColor(Color.BLACK);
        mCityTextView.setTextColor(mainColor);
        mAreaTextView.setTextColor(Color.BLACK);
        mStreetTextView.setTextColor(Color.BLACK);
    }

    /**
     * 选择区级标签
     */
    private void selectAreaTab() {
        mProvinceTextView.setTextColor(Color.BLACK);
        mCityTextView.setTextColor(Color.BLACK);
        mAreaTextView.setTextColor(mainColor);
        mStreetTextView.setTextColor(Color.BLACK);
    }

    /**
     * 选择街道标签
     */
    private void selectStreetTab() {
        mProvinceTextView.setTextColor(Color.BLACK);
        mCityTextView.setTextColor(Color.BLACK);
        mAreaTextView.setTextColor(Color.BLACK);
        mStreetTextView.setTextColor(mainColor);
    }

    /**
     * 指示器动画
     */
    private void doIndicatorAnim(final TextView tabTextView) {
        // The listener runs once, after the next layout, when the tab's x position and measured
        // width have their final values.
        ViewTreeObserver viewTreeObserver = tabTextView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                float toX = tabTextView.getX();
                float toWidth = tabTextView.getMeasuredWidth();

                doAnim(toX, toWidth);
                // Removing the listener after its first call keeps later layouts of the window
                // from running the animation again.
                tabTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }


        });

    }

    /**
     * Slides the indicator's x from its current value to toX and, at the same time, changes its
     * width from the current layout width to toWidth, with one interpolator for both. For example,
     * moving from a 120 px tab at x 0 to a 90 px tab at x 150 slides the indicator and shrinks it
     * together.
     */
    private void doAnim(float toX, float toWidth) {

        ObjectAnimator toLeftAnim = ObjectAnimator.ofFloat(mIndicatorView, "X",
                mIndicatorView.getX(), toX);

        final ViewGroup.LayoutParams layoutParams = mIndicatorView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(layoutParams.width, toWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // The width must be set through setLayoutParams so that a new layout is requested;
                // the animated float is cut down to an int.
                layoutParams.width = (int) animatedValue;
                mIndicatorView.setLayoutParams(layoutParams);

            }

        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(toLeftAnim, valueAnimator);
        animatorSet.start();
    }

    /**
     * Reads mData, tabSelect and the selection indexes straight from the outer class, so it holds
     * no data of its own.
     */
    class SelectAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        public SelectAdapter() {
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_city_name, parent, false);
                holder = new ViewHolder();
                holder.mTextView = convertView.findViewById(R.id.tv_text);
                holder.mCheckview = convertView.findViewById(R.id.checkview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String key = mData.get(position);

            holder.mTextView.setText(key);
            // Each row is first reset to unchecked and black, because a recycled view may still
            // carry another row's highlight.
            holder.mCheckview.setVisibility(View.INVISIBLE);
            holder.mCheckview.setColor(mainColor);
            holder.mTextView.setTextColor(Color.BLACK);
            // There is no case for TAB_STREET, so no row on the street tab is ever highlighted.
            switch (tabSelect) {
                case TAB_PROVINCE:
                    if (provinceSelectIndex == position) {
                        holder.mCheckview.setVisibility(View.VISIBLE);
                        holder.mTextView.setTextColor(mainColor);
                    }
                    break;
                case TAB_CITY:
                    if (citySelectIndex == position) {
                        holder.mCheckview.setVisibility(View.VISIBLE);
                        holder.mTextView.setTextColor(mainColor);
                    }
                    break;
                case TAB_AREA:
                    if (areaSelectIndex == position) {
                        holder.mCheckview.setVisibility(View.VISIBLE);
                        holder.mTextView.setTextColor(mainColor);
                    }
                    break;
            }

            return convertView;
        }

        class ViewHolder {
            public TextView mTextView;
            public CheckView mCheckview;
        }
    }

    /**
     * Optional; when it is null, picking a street only closes the dialog.
     */
    private OnSelectListener onSelectListener;

    /**
     * Returns this so the call can be chained with setMainColor and dialog().
     */
    public CitySelector listener(OnSelectListener l) {
        onSelectListener = l;
        return this;
    }

    public interface OnSelectListener {
        void onSelect(String province, String city, String area);
    }
}
