/*
 * Feeds a ListView whose first two rows are placeholders: row 0 shows the located city and row 1 a
 * grid of hot cities. Every later row is a city, with a letter header over the first city of each
 * group. The constructor fills the caller's letterIndex map with the first row of each index name;
 * those names are the same strings LetterListView emits, apart from "#". Taps on the located city
 * and on ordinary rows reach OnCityItemClickListener, and taps on hot cities reach
 * OnHotCityClickListener. Both listeners are read at click time, so they can be set after the
 * adapter is attached.
 */
package com.selrovex.craftsmen.locate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.locate.entity.CityPinyin;
import com.selrovex.craftsmen.locate.listener.OnCityItemClickListener;
import com.selrovex.craftsmen.locate.listener.OnHotCityClickListener;

import java.util.List;
import java.util.Map;

/**
 * 城市列表：第0行当前定位（拼音"0"），第1行热门城市（拼音"1"），其后按拼音首字母分组的城市。
 * 构造时把每个索引（定位、热门、各字母）第一次出现的行号填进传入的 letterIndex。
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * These type values equal the row positions of the two placeholder rows, which getItemViewType
     * relies on.
     */
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;
    /**
     * Number of hot-city cells in each grid row.
     */
    private static final int HOT_COLUMNS = 3;

    private Context mContext;
    private LayoutInflater inflater;
    private List<CityPinyin> mCities;
    private List<CityPinyin> mHotCities;
    private String currentCity;
    private OnHotCityClickListener hotCityClickListener;
    private OnCityItemClickListener onCityItemClickListener;

    public CityListAdapter(Context context, List<CityPinyin> cities, List<CityPinyin> hotCities,
                           Map<String, Integer> letterIndex, String currentCity) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mCities = cities;
        this.mHotCities = hotCities;
        this.currentCity = currentCity;
        // Example: pinyins "0", "1", "anshan", "anyang", "beijing" give 定位→0, 热门→1, A→2, B→4.
        // containsKey keeps only the first row of each name, and it also keeps any entry already
        // in the map.
        for (int i = 0; i < cities.size(); i++) {
            String letter = getLetter(cities.get(i).getPinyin());
            if (!letterIndex.containsKey(letter)) {
                letterIndex.put(letter, i);
            }
        }
    }

    public void setHotCityClickListener(OnHotCityClickListener listener) {
        this.hotCityClickListener = listener;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.onCityItemClickListener = listener;
    }

    /**
     * 索引名：拼音"0"为定位，"1"为热门，其余为拼音首字母（大写）
     */
    private static String getLetter(String pinyin) {
        if ("0".equals(pinyin)) {
            return "定位";
        }
        if ("1".equals(pinyin)) {
            return "热门";
        }
        // Null or empty pinyin groups under "#"; otherwise the first character is uppercased, e.g.
        // "beijing" gives "B".
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    @Override
    public int getViewTypeCount() {
        // Three types make ListView recycle a row only into a row of the same kind, which
        // getHotView's reuse of convertView depends on.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map to TYPE_LOCATE and TYPE_HOT; every other position maps to
        // TYPE_CITY.
        return position < TYPE_CITY ? position : TYPE_CITY;
    }

    @Override
    public int getCount() {
        // The count includes the two placeholder rows, so cities must already hold them at
        // positions 0 and 1.
        return mCities.size();
    }

    @Override
    public CityPinyin getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_LOCATE:
                return getLocateView(convertView, parent);
            case TYPE_HOT:
                return getHotView(convertView, parent);
            default:
                return getCityView(position, convertView, parent);
        }
    }

    private View getLocateView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_city_locate, parent, false);
        TextView currentTv = view.findViewById(R.id.current_city_tv);
        // A null or empty city shows the failure text, and the click listener below then does
        // nothing.
        currentTv.setText(TextUtils.isEmpty(currentCity) ? "定位失败" : currentCity);
        // The listener is set again on every bind and reads currentCity when clicked.
        currentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(currentCity) && onCityItemClickListener != null) {
                    onCityItemClickListener.onCityClick(provinceOf(currentCity), currentCity);
                }
            }
        });
        return view;
    }

    /**
     * 当前城市在城市列表中所属的省份（列表中没有时为空）
     */
    private String provinceOf(String city) {
        // The scan starts at row 2 so the placeholder rows are never matched. The first row with
        // an equal name wins, and "" is returned when none matches.
        for (int i = TYPE_CITY; i < mCities.size(); i++) {
            if (city.equals(mCities.get(i).getName())) {
                return mCities.get(i).getProv();
            }
        }
        return "";
    }

    private View getHotView(View convertView, ViewGroup parent) {
        // A recycled hot view already holds the whole grid built below, so it is returned
        // unchanged. The grid keeps showing mHotCities as they were when it was first built.
        if (convertView != null) {
            return convertView;
        }
        View view = inflater.inflate(R.layout.item_city_hot, parent, false);
        LinearLayout hotLl = view.findViewById(R.id.hot_city_ll);
        LinearLayout row = null;
        for (int i = 0; i < mHotCities.size(); i++) {
            // Example: 7 hot cities start rows at i = 0, 3 and 6; the last row gets 1 city and
            // then 2 blanks from the loop below.
            if (i % HOT_COLUMNS == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                hotLl.addView(row);
            }
            // A final local is captured by the listener, so each cell reports its own city.
            final CityPinyin hotCity = mHotCities.get(i);
            TextView cityTv = (TextView) inflater.inflate(R.layout.item_hot_city, row, false);
            cityTv.setText(hotCity.getName());
            cityTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hotCityClickListener != null) {
                        hotCityClickListener.onItemClick(hotCity.getProv(), hotCity.getName());
                    }
                }
            });
            row.addView(cityTv);
        }
        // 最后一行不满时补空位，保持各列等宽
        while (row != null && row.getChildCount() < HOT_COLUMNS) {
            View blank = inflater.inflate(R.layout.item_hot_city, row, false);
            // INVISIBLE keeps the blank's layout space, unlike GONE, so the cells keep their
            // width.
            blank.setVisibility(View.INVISIBLE);
            row.addView(blank);
        }
        return view;
    }

    private View getCityView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_city_list, parent, false);
        TextView letterTv = view.findViewById(R.id.letter_tv);
        TextView nameTv = view.findViewById(R.id.city_name_tv);
        final CityPinyin city = mCities.get(position);
        String letter = getLetter(city.getPinyin());
        // 每组第一个城市上方显示字母
        if (!letter.equals(getLetter(mCities.get(position - 1).getPinyin()))) {
            letterTv.setVisibility(View.VISIBLE);
            letterTv.setText(letter);
        } else {
            // Both branches set visibility because a recycled view keeps whatever visibility its
            // previous row left.
            letterTv.setVisibility(View.GONE);
        }
        nameTv.setText(city.getName());
        // The listener is replaced on every bind, so a recycled view reports the city of its
        // current row.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityItemClickListener != null) {
                    onCityItemClickListener.onCityClick(city.getProv(), city.getName());
                }
            }
        });
        return view;
    }
}
