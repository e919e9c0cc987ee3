/*
 * Province is "" for a located city that is not in the list.
 */
package com.selrovex.craftsmen.locate.listener;

/**
 * 城市列表中点选了一个城市
 */
public interface OnCityItemClickListener {
    void onCityClick(String province, String city);
}
