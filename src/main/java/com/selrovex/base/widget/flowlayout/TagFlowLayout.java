/*
 * A FlowLayout whose children come from a TagAdapter and can be toggled selected. changeAdapter
 * rebuilds every child, marks the adapter's pre-checked positions and attaches a click handler
 * that runs doSelect and then the tag click listener; mSelectedView holds selected positions,
 * which equal child indices because one child is added per item in order.
 */
package com.selrovex.base.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局：点击标签切换选中状态（不超过最大选中数），回调OnSelectListener和OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Any value of 0 or below leaves selection unlimited, since doSelect only limits when
     * mSelectedMax > 0.
     */
    private int mSelectedMax = -1;//-1为不限制
    private final Set<Integer> mSelectedView = new HashSet<>();

    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * 最多可选中的数量，-1为不限制
     */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // Cleared before the rebuild so positions from a previous adapter do not carry over.
        mSelectedView.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        // Any adapter change resets selection to the adapter's pre-checked positions, losing the
        // user's clicks.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preCheckedList = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            if (preCheckedList.contains(i)) {
                mSelectedView.add(i);
                tagView.setSelected(true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doSelect runs first, so the tag click listener sees the updated selected
                    // state.
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(View tagView, int position) {
        // Example with max 1 and {2} selected: clicking 4 deselects child 2 and leaves {4}; with
        // max 3 and three selected, clicking a fourth returns early with no callback.
        if (mSelectedView.contains(position)) {
            //取消选中
            mSelectedView.remove(position);
            tagView.setSelected(false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            //单选：换成新选中的一项
            Integer pre = mSelectedView.iterator().next();
            View preView = getChildAt(pre);
            if (preView != null) {
                preView.setSelected(false);
            }
            mSelectedView.clear();
            mSelectedView.add(position);
            tagView.setSelected(true);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            //已达最大选中数
            return;
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
        }
        if (mOnSelectListener != null) {
            // The listener receives a copy, so changing it does not affect this layout's
            // selection.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
