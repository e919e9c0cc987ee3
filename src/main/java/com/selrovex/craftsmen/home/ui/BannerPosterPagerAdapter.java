/*
 * Supplies ViewPager pages that each show one image loaded by URL through GlideApp, one page per
 * string passed to addItem. imageViews is kept index-aligned with mData: addItem appends an empty
 * slot, instantiateItem fills it with the page's check_img view, and destroyItem sets it back to
 * null, so getImages exposes views only for pages that currently exist. Long-pressing a page's
 * root layout reports that page's position to the registered listener.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : viewpager adapter
 * </pre>
 */
public class BannerPosterPagerAdapter extends PagerAdapter {

    private Context mContext;
    //List of bound data
    private List<String> mData;

    /**
     * Same size and order as mData; an entry is null while its page is not instantiated.
     */
    private List<ImageView> imageViews;

    private BannerLongClickListener bannerLongClickListener;

    public BannerPosterPagerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        imageViews = new ArrayList<>();
    }

    //Add a data
    public void addItem(String data) {
        mData.add(data);
        // Reserving the slot here keeps both lists the same length, so imageViews.set(position,
        // ...) in instantiateItem has an index to write to instead of throwing.
        imageViews.add(null);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Hands out the live list rather than a copy, so callers must expect null entries for pages
     * that are not currently created.
     */
    public List<ImageView> getImages() {
        return imageViews;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its own root view, because instantiateItem returns the inflated
        // item itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //Load the item layout
        View item = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_banner_poster, container, false);

        //Add layout to viewPager
        container.addView(item);
        //Bind data
        bind(mData.get(position), item);
        ImageView imageView = item.findViewById(R.id.check_img);
        imageViews.set(position, imageView);
        RelativeLayout posterRoot = item.findViewById(R.id.poster_root);
        posterRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener field is read at press time, so a listener set after pages were
                // created still takes effect; returning false when none is set leaves the long
                // press unconsumed.
                if (bannerLongClickListener != null) {
                    bannerLongClickListener.onBannerLongClick(position);
                    return true;
                }
                return false;
            }
        });
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //Destroy the entry
        container.removeView((View) object);
        // Cleared so getImages does not keep handing out a view that has been removed from the
        // pager.
        imageViews.set(position, null);
    }

    private void bind(String data, View item) {
        //Bind the corresponding layout control
        ImageView imageView = item.findViewById(R.id.banner_poster_content);
        //Glide frame library to load pictures
        GlideApp.with(mContext).load(data).into(imageView);
    }

    //Set the long-click listener
    public void setBannerLongClickListener(BannerLongClickListener longClickListener) {
        bannerLongClickListener = longClickListener;
    }

    public interface BannerLongClickListener {
        void onBannerLongClick(int position);
    }
}
