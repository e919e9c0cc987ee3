/*
 * Binds OrderManagementFragment's swipe and orderRecy fields to views looked up by id in the
 * inflated layout, and clears them again on unbind.
 */
package com.selrovex.craftsmen.client.merchant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class OrderManagementFragment_ViewBinding implements Unbinder {
    private OrderManagementFragment target;

    public OrderManagementFragment_ViewBinding(OrderManagementFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.orderRecy = Utils.findRequiredViewAsType(source, R.id.order_recy, "field 'orderRecy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderManagementFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe = null;
        target.orderRecy = null;
    }
}
