/*
 * Connects the detail screen's layout to its activity using ButterKnife's helpers. The constructor
 * looks up each required view under a root view and stores it in a field of the activity. It also
 * attaches debounced click listeners that all call the activity's single onViewClicked method. The
 * binder keeps its own references to every clickable view. That lets unbind detach those listeners
 * and clear the activity's view fields exactly once, after which the binder cannot be reused.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.selrovex.base.widget.CustomScrollView;
import com.selrovex.craftsmen.R;

public class CraftsmanDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it stays non-null from construction until unbind, and unbind uses
     * null here to detect a second call.
     */
    private CraftsmanDetailActivity target;
    /**
     * These nine views carry click listeners, and the binder keeps them so unbind can remove each
     * listener; views that only fill a field are reached through the activity instead.
     */
    private View likeOnView;
    private View likeOffView;
    private View bannerVipImgView;
    private View showQualificationView;
    private View titleBarBackView;
    private View titleBarCloseView;
    private View featuresTvView;
    private View reservationBtnView;
    private View storeAddressLlView;

    /**
     * Uses the window's decor view as the lookup root, so it should be called only after the
     * activity has set its content view; otherwise the first required lookup fails.
     */
    public CraftsmanDetailActivity_ViewBinding(CraftsmanDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws IllegalStateException, with the quoted description in its
     * message, when the id is absent under source or the view is not of the requested type, so
     * binding either completes or aborts at the first missing view.
     */
    public CraftsmanDetailActivity_ViewBinding(final CraftsmanDetailActivity target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.productRecy = Utils.findRequiredViewAsType(source, R.id.product_recy, "field 'productRecy'", RecyclerView.class);
        target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.title_bar_rl, "field 'titleBarRl'", RelativeLayout.class);
        target.titleBarCenter = Utils.findRequiredViewAsType(source, R.id.title_bar_center, "field 'titleBarCenter'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        // One local is reused for every view that needs both a field and a listener, or only a
        // listener.
        View view;
        // Finding and casting happen in two steps here because the same uncast view must also
        // receive a listener and be remembered for unbind.
        view = Utils.findRequiredView(source, R.id.like_on_ll, "field 'likeOnLayout' and method 'onViewClicked'");
        target.likeOnLayout = Utils.castView(view, R.id.like_on_ll, "field 'likeOnLayout'", LinearLayout.class);
        likeOnView = view;
        // Every listener forwards to the same onViewClicked, so that method must tell the sources
        // apart by the clicked view, typically its id; the debouncing base class drops rapid
        // repeat clicks instead of delivering each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_off_ll, "field 'likeOffLayout' and method 'onViewClicked'");
        target.likeOffLayout = Utils.castView(view, R.id.like_off_ll, "field 'likeOffLayout'", LinearLayout.class);
        likeOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
        target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
        // This field is bound to store_address_ll_parent, while the click listener further down is
        // set on store_address_ll, so the field and the clickable address row are separate views.
        target.storeAddressLl = Utils.findRequiredViewAsType(source, R.id.store_address_ll_parent, "field 'storeAddressLl'", LinearLayout.class);
        target.concernTv = Utils.findRequiredViewAsType(source, R.id.concern_tv, "field 'concernTv'", TextView.class);
        target.scoreImg1 = Utils.findRequiredViewAsType(source, R.id.score_img_1, "field 'scoreImg1'", ImageView.class);
        target.scoreImg2 = Utils.findRequiredViewAsType(source, R.id.score_img_2, "field 'scoreImg2'", ImageView.class);
        target.scoreImg3 = Utils.findRequiredViewAsType(source, R.id.score_img_3, "field 'scoreImg3'", ImageView.class);
        target.scoreImg4 = Utils.findRequiredViewAsType(source, R.id.score_img_4, "field 'scoreImg4'", ImageView.class);
        target.scoreImg5 = Utils.findRequiredViewAsType(source, R.id.score_img_5, "field 'scoreImg5'", ImageView.class);
        target.scoreTextTv = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreTextTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.banner_vip_img, "field 'bannerVipImg' and method 'onViewClicked'");
        target.bannerVipImg = Utils.castView(view, R.id.banner_vip_img, "field 'bannerVipImg'", ImageView.class);
        bannerVipImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bannerVipImgRl = Utils.findRequiredViewAsType(source, R.id.banner_vip_img_rl, "field 'bannerVipImgRl'", RelativeLayout.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
        target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
        target.vipExpireLl = Utils.findRequiredViewAsType(source, R.id.vip_expire_ll, "field 'vipExpireLl'", LinearLayout.class);
        target.vipExpireTv = Utils.findRequiredViewAsType(source, R.id.vip_expire_tv, "field 'vipExpireTv'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.show_qualification_ll, "field 'showQualificationLl' and method 'onViewClicked'");
        target.showQualificationLl = Utils.castView(view, R.id.show_qualification_ll, "field 'showQualificationLl'", LinearLayout.class);
        showQualificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as a plain View with no cast, so any view type with this id satisfies the lookup.
        target.horizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
        // Back, close, features, reservation and store address get a listener but no activity
        // field; the reference stored beside each one is their only handle for unbind.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onViewClicked'");
        titleBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_close, "method 'onViewClicked'");
        titleBarCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.features_tv, "method 'onViewClicked'");
        featuresTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reservation_btn, "method 'onViewClicked'");
        reservationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_address_ll, "method 'onViewClicked'");
        storeAddressLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Meant for the end of the activity's view lifetime; a second call throws rather than silently
     * doing nothing.
     */
    @Override
    public void unbind() {
        // Reads target into a local and nulls the field before clearing anything, so the guard
        // trips on any later call.
        CraftsmanDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field lets the activity outlive its views without holding them; any
        // activity code that reads these fields after unbind gets null.
        target.banner = null;
        target.productRecy = null;
        target.titleBarRl = null;
        target.titleBarCenter = null;
        target.scrollView = null;
        target.likeOnLayout = null;
        target.likeOffLayout = null;
        target.headImg = null;
        target.nameTv = null;
        target.storeNameTv = null;
        target.storeAddressTv = null;
        target.storeAddressLl = null;
        target.concernTv = null;
        target.scoreImg1 = null;
        target.scoreImg2 = null;
        target.scoreImg3 = null;
        target.scoreImg4 = null;
        target.scoreImg5 = null;
        target.scoreTextTv = null;
        target.bannerVipImg = null;
        target.bannerVipImgRl = null;
        target.balanceTv = null;
        target.discountTv = null;
        target.vipExpireLl = null;
        target.vipExpireTv = null;
        target.rootView = null;
        target.showQualificationLl = null;
        target.horizontalLine = null;

        // Each anonymous listener captures the activity, so clearing listeners removes the views'
        // references back to it. Each stored view reference is then dropped, and after unbind
        // clicks on these views no longer reach onViewClicked.
        likeOnView.setOnClickListener(null);
        likeOnView = null;
        likeOffView.setOnClickListener(null);
        likeOffView = null;
        bannerVipImgView.setOnClickListener(null);
        bannerVipImgView = null;
        showQualificationView.setOnClickListener(null);
        showQualificationView = null;
        titleBarBackView.setOnClickListener(null);
        titleBarBackView = null;
        titleBarCloseView.setOnClickListener(null);
        titleBarCloseView = null;
        featuresTvView.setOnClickListener(null);
        featuresTvView = null;
        reservationBtnView.setOnClickListener(null);
        reservationBtnView = null;
        storeAddressLlView.setOnClickListener(null);
        storeAddressLlView = null;
    }
}
