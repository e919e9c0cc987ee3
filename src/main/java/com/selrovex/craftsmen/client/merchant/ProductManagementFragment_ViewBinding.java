/*
 * Connects ProductManagementFragment to its inflated layout. The constructor finds six views by id
 * and stores them in the fragment's fields, and routes add_product_tv clicks to onViewClicked.
 * unbind undoes both and may run only once.
 */
package com.selrovex.craftsmen.client.merchant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;

public class ProductManagementFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private ProductManagementFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View addProductView;

  public ProductManagementFragment_ViewBinding(final ProductManagementFragment target, View view) {
    this.target = target;

    // Throws if the id is missing or has the wrong type, naming the field in the message.
    target.tab0 = Utils.findRequiredViewAsType(view, R.id.tab_0, "field 'tab0'", ArtisansTabItem.class);
    target.tab1 = Utils.findRequiredViewAsType(view, R.id.tab_1, "field 'tab1'", ArtisansTabItem.class);
    target.tab2 = Utils.findRequiredViewAsType(view, R.id.tab_2, "field 'tab2'", ArtisansTabItem.class);
    target.swipe = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.cateRecy = Utils.findRequiredViewAsType(view, R.id.cate_recy, "field 'cateRecy'", RecyclerView.class);
    target.productRecy = Utils.findRequiredViewAsType(view, R.id.product_recy, "field 'productRecy'", RecyclerView.class);
    addProductView = Utils.findRequiredView(view, R.id.add_product_tv, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that arrive in rapid succession.
    addProductView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductManagementFragment target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.swipe = null;
    target.cateRecy = null;
    target.productRecy = null;

    addProductView.setOnClickListener(null);
    addProductView = null;
  }
}
