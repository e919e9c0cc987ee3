/*
 * Supplies tag data and views to TagFlowLayout and holds the positions that should start selected;
 * changes are pushed to the layout through a single package-private listener that setAdapter
 * installs.
 */
package com.selrovex.base.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的数据适配器：getView为每一项创建标签控件，setSelectedList设置默认选中项
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    /**
     * Holds positions, not items; being a set, duplicate positions collapse into one.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * 设置默认选中项（位置），已显示时立即刷新
     */
    public void setSelectedList(List<Integer> posList) {
        mCheckedPosList.clear();
        if (posList != null) {
            mCheckedPosList.addAll(posList);
        }
        // Triggers a full rebuild of the attached layout, which also discards selections the user
        // made by clicking.
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * 创建第position项的标签控件
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
