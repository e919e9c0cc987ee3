/*
 * Connects the refund screen's views to fields of the activity and sends their taps to its click
 * handler. The one-argument constructor passes the window's decor view to the two-argument one.
 * That constructor looks up each view by id, stores it on the activity, and gives the tappable
 * ones a debouncing listener that calls onViewClicked. unbind undoes this: it clears the activity
 * fields, detaches every listener it set, and drops its own references. The activity's view fields
 * are only non-null between the constructor and unbind.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; unbind nulls it, so a null value means the bindings
     * are already cleared.
     */
    private ApplyRefundActivity target;

    /**
     * Each tappable view is kept here so unbind can remove the listener set on it, even for
     * submit_tv, which has no activity field.
     */
    private View viewSource;
    private View viewSource2;
    private View viewSource3;
    private View viewSource4;
    private View viewSource5;
    private View viewSource6;
    private View viewSource7;
    private View viewSource8;
    private View viewSource9;
    private View viewSource10;

    /**
     * Binds against the activity's decor view, so every id below must appear somewhere in the
     * window's view tree.
     */
    public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if its id is absent, naming the field or method from the
     * description string, so a layout missing any of these views fails here rather than later with
     * a null field.
     */
    public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler because this view is stored on the
        // activity and also gets a click listener.
        view = Utils.findRequiredView(source, R.id.my_reason_tv, "field 'myReasonTv' and method 'onViewClicked'");
        target.myReasonTv = Utils.castView(view, R.id.my_reason_tv, "field 'myReasonTv'", TextView.class);
        viewSource = view;
        // The debouncing listener drops rapid repeat taps before forwarding, so one quick double
        // tap reaches onViewClicked at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class forwards to the same onViewClicked, so the activity
                // must tell the views apart, for example by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.craftsman_reason_tv, "field 'craftsmanReasonTv' and method 'onViewClicked'");
        target.craftsmanReasonTv = Utils.castView(view, R.id.craftsman_reason_tv, "field 'craftsmanReasonTv'", TextView.class);
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three layouts are only assigned to fields and get no click listener.
        target.myReasonLayout = Utils.findRequiredViewAsType(source, R.id.my_reason_ll, "field 'myReasonLayout'", LinearLayout.class);
        target.craftsmanReasonLayout = Utils.findRequiredViewAsType(source, R.id.craftsman_reason_ll, "field 'craftsmanReasonLayout'", LinearLayout.class);
        target.tabItemLayout = Utils.findRequiredViewAsType(source, R.id.tab_item_ll, "field 'tabItemLayout'", LinearLayout.class);
        // The three image slots on this side and the four below are each wired like the text
        // views: stored as ImageView and forwarded to onViewClicked.
        view = Utils.findRequiredView(source, R.id.my_reason_img_1, "field 'myReasonImg_1' and method 'onViewClicked'");
        target.myReasonImg_1 = Utils.castView(view, R.id.my_reason_img_1, "field 'myReasonImg_1'", ImageView.class);
        viewSource3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_reason_img_2, "field 'myReasonImg_2' and method 'onViewClicked'");
        target.myReasonImg_2 = Utils.castView(view, R.id.my_reason_img_2, "field 'myReasonImg_2'", ImageView.class);
        viewSource4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_reason_img_3, "field 'myReasonImg_3' and method 'onViewClicked'");
        target.myReasonImg_3 = Utils.castView(view, R.id.my_reason_img_3, "field 'myReasonImg_3'", ImageView.class);
        viewSource5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.craftsman_reason_img_1, "field 'craftsmanReasonImg_1' and method 'onViewClicked'");
        target.craftsmanReasonImg_1 = Utils.castView(view, R.id.craftsman_reason_img_1, "field 'craftsmanReasonImg_1'", ImageView.class);
        viewSource6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.craftsman_reason_img_2, "field 'craftsmanReasonImg_2' and method 'onViewClicked'");
        target.craftsmanReasonImg_2 = Utils.castView(view, R.id.craftsman_reason_img_2, "field 'craftsmanReasonImg_2'", ImageView.class);
        viewSource7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.craftsman_reason_img_3, "field 'craftsmanReasonImg_3' and method 'onViewClicked'");
        target.craftsmanReasonImg_3 = Utils.castView(view, R.id.craftsman_reason_img_3, "field 'craftsmanReasonImg_3'", ImageView.class);
        viewSource8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.craftsman_reason_img_4, "field 'craftsmanReasonImg_4' and method 'onViewClicked'");
        target.craftsmanReasonImg_4 = Utils.castView(view, R.id.craftsman_reason_img_4, "field 'craftsmanReasonImg_4'", ImageView.class);
        viewSource9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Price, count, root and empty-data views are display-only bindings with no listener.
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'priceTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
        // The submit button has no activity field; it is bound only so its tap reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        viewSource10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared first while the old activity's fields are still
        // reset below.
        ApplyRefundActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field stops the activity from using views after unbinding.
        target.myReasonTv = null;
        target.craftsmanReasonTv = null;
        target.myReasonLayout = null;
        target.craftsmanReasonLayout = null;
        target.tabItemLayout = null;
        target.myReasonImg_1 = null;
        target.myReasonImg_2 = null;
        target.myReasonImg_3 = null;
        target.craftsmanReasonImg_1 = null;
        target.craftsmanReasonImg_2 = null;
        target.craftsmanReasonImg_3 = null;
        target.craftsmanReasonImg_4 = null;
        target.priceTv = null;
        target.countTv = null;
        target.rootView = null;
        target.noDataLl = null;

        // Listeners are removed because each one captures the activity; a view that outlived the
        // binding would otherwise keep it reachable.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        viewSource3.setOnClickListener(null);
        viewSource3 = null;
        viewSource4.setOnClickListener(null);
        viewSource4 = null;
        viewSource5.setOnClickListener(null);
        viewSource5 = null;
        viewSource6.setOnClickListener(null);
        viewSource6 = null;
        viewSource7.setOnClickListener(null);
        viewSource7 = null;
        viewSource8.setOnClickListener(null);
        viewSource8 = null;
        viewSource9.setOnClickListener(null);
        viewSource9 = null;
        viewSource10.setOnClickListener(null);
        viewSource10 = null;
    }
}
