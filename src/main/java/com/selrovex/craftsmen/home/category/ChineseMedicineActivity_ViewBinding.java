/*
 * Connects ChineseMedicineActivity to its layout: it looks up the three annotated views by id,
 * assigns them to the activity's fields, and routes clicks on back_img and search_ll to
 * onViewClicked. unbind reverses this by nulling those fields and detaching the listeners, and may
 * run only once.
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

public class ChineseMedicineActivity_ViewBinding implements Unbinder {
    private ChineseMedicineActivity target;

    private View backImgView;
    private View searchLlView;

    public ChineseMedicineActivity_ViewBinding(ChineseMedicineActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChineseMedicineActivity_ViewBinding(final ChineseMedicineActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout mismatch fails at bind time instead of later.
        target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.craftTypeTv = Utils.findRequiredViewAsType(source, R.id.craft_type_tv, "field 'craftTypeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
        searchLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChineseMedicineActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeRecy = null;
        target.swipe = null;
        target.craftTypeTv = null;

        // Removing the listeners drops the views' references to the activity through target.
        backImgView.setOnClickListener(null);
        backImgView = null;
        searchLlView.setOnClickListener(null);
        searchLlView = null;
    }
}
