// Stand-in for BGABanner (cn.bingoogolapple.bgabanner), not served for androidx (2.1.7 is built on the
// old support library): pages with androidx ViewPager; one view per model is inflated from the given
// layout and filled by the app's Adapter.fillBannerItem; taps go to the Delegate. Tips are not shown
// (the app passes none).
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pages here never change on their own; the library's banner turns pages automatically
        // by default, so the current page is always the one the code last set.
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final View itemView = mViews.get(position);
                final Object model = mModels.get(position);
                if (itemView.getParent() != null) {
                    ((ViewGroup) itemView.getParent()).removeView(itemView);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                        }
                    }
                });
                container.addView(itemView);
                if (mAdapter != null) {
                    mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
                }
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt whenever setData gives new items.
                return POSITION_NONE;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(int layoutResId, List<? extends Object> models, List<String> tips) {
        mViews.clear();
        mModels.clear();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Object model : models) {
                mViews.add(inflater.inflate(layoutResId, mViewPager, false));
                mModels.add(model);
            }
        }
        mViewPager.getAdapter().notifyDataSetChanged();
    }
}
