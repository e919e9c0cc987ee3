/*
 * Connects CraftsmanListActivity's bound view fields and its click handler to the inflated layout.
 * The constructor looks up three views by id and casts them to their field types, and it fails if
 * any required id is missing. It also wires the back and search views to onViewClicked. unbind
 * clears every reference and may run only once.
 */
package com.selrovex.craftsmen.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class CraftsmanListActivity_ViewBinding implements Unbinder {
    private CraftsmanListActivity target;

    private View view7f090088;
    private View view7f090466;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must already have run.
     */
    public CraftsmanListActivity_ViewBinding(CraftsmanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CraftsmanListActivity_ViewBinding(final CraftsmanListActivity target, View source) {
        this.target = target;

        View view;
        target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.craftTypeTv = Utils.findRequiredViewAsType(source, R.id.craft_type_tv, "field 'craftTypeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        view7f090088 = view;
        // DebouncingOnClickListener filters rapid repeat taps. Each view passes itself so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
        view7f090466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CraftsmanListActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeRecy = null;
        target.swipe = null;
        target.craftTypeTv = null;

        // Detaching the listeners stops the views from calling back into the activity after
        // unbinding.
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
        view7f090466.setOnClickListener(null);
        view7f090466 = null;
    }
}
