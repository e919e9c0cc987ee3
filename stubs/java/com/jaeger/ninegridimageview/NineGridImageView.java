// Stand-in for NineGridImageView (com.jaeger.ninegridimageview), not served: a ViewGroup laying out up
// to 9 square ImageViews in a grid (1 image: one column; 2 or 4: two columns; else three columns).
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;
    private ItemImageLongClickListener<T> mItemImageLongClickListener;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private List<T> mImgDataList;
    private int mColumnCount;
    private int mRowCount;
    private int mGridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4 dp and the XML attributes are never read in this stub, unlike the
        // library, which takes the gap, maximum count, show style and single-image size from the
        // imgGap, maxSize, showStyle and singleImgSize attributes.
        mGap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        mItemImageClickListener = listener;
    }

    public void setItemImageLongClickListener(ItemImageLongClickListener<T> listener) {
        mItemImageLongClickListener = listener;
    }

    /**
     * spanType: the app passes 0 (no span) only, which is the one layout drawn here.
     */
    public void setImagesData(List<T> list, int spanType) {
        if (list == null || list.isEmpty() || mAdapter == null) {
            mImgDataList = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final List<T> data = list.size() > MAX_SIZE ? list.subList(0, MAX_SIZE) : list;
        int count = data.size();
        mColumnCount = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        mRowCount = (count + mColumnCount - 1) / mColumnCount;

        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int index = i;
            final ImageView imageView;
            if (i < mImageViews.size()) {
                imageView = mImageViews.get(i);
            } else {
                imageView = mAdapter.generateImageView(getContext());
                mImageViews.add(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onItemImageClick(getContext(), imageView, index, data);
                    if (mItemImageClickListener != null) {
                        mItemImageClickListener.onItemImageClick(getContext(), imageView, index, data);
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean consumed = mAdapter.onItemImageLongClick(getContext(), imageView, index, data);
                    if (mItemImageLongClickListener != null) {
                        consumed = mItemImageLongClickListener.onItemImageLongClick(getContext(), imageView, index, data) || consumed;
                    }
                    return consumed;
                }
            });
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, data.get(i));
        }
        mImgDataList = data;
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = getPaddingTop() + getPaddingBottom();
        if (mImgDataList != null && mColumnCount > 0) {
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            mGridSize = Math.max(0, (contentWidth - mGap * (mColumnCount - 1)) / mColumnCount);
            height += mGridSize * mRowCount + mGap * (mRowCount - 1);
            int childSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mGridSize + mGap) * column;
            int top = getPaddingTop() + (mGridSize + mGap) * row;
            getChildAt(i).layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
