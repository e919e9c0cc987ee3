/*
 * Gets the province and name of the hot city tapped in the grid.
 */
package com.selrovex.craftsmen.locate.listener;

/**
 * 点选了一个热门城市
 */
public interface OnHotCityClickListener {
    void onItemClick(String province, String city);
}
