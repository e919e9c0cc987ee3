/*
 * Wires the views of IntegralProductDetailActivity's layout into its fields and routes clicks on
 * the exchange row to its onViewClicked method. The constructor finds each view by id and assigns
 * it, so the activity can use its fields once binding is done. unbind reverses this by clearing
 * the fields and detaching the click listener, and it may run only once.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class IntegralProductDetailActivity_ViewBinding implements Unbinder {

    private IntegralProductDetailActivity target;
    /**
     * Kept so unbind can detach the click listener later.
     */
    private View exchangeLlView;

    public IntegralProductDetailActivity_ViewBinding(IntegralProductDetailActivity target) {
        // Searches the whole window's view tree, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralProductDetailActivity_ViewBinding(final IntegralProductDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the member in that error.
        target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
        target.detailImage = Utils.findRequiredViewAsType(source, R.id.detail_image, "field 'detailImage'", ImageView.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.exchangeCountv = Utils.findRequiredViewAsType(source, R.id.exchange_count_tv, "field 'exchangeCountv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
        exchangeLlView = Utils.findRequiredView(source, R.id.exchange_ll, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat clicks.
        exchangeLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralProductDetailActivity target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productImage = null;
        target.detailImage = null;
        target.integralTv = null;
        target.exchangeCountv = null;
        target.priceTv = null;
        target.productNameTv = null;

        // Detaching the listener drops the anonymous listener's hold on the activity.
        exchangeLlView.setOnClickListener(null);
        exchangeLlView = null;
    }
}
