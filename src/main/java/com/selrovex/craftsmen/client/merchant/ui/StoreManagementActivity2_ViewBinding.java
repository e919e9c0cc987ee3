/*
 * Binds StoreManagementActivity2's tab, refresh and list views by id into its fields, and sends
 * add_product_tv clicks to onViewClicked through a DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as the root, so it finds views only after
 * setContentView. unbind clears the fields and the click listener and may run once; a second call
 * throws IllegalStateException.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;

public class StoreManagementActivity2_ViewBinding implements Unbinder {
  private StoreManagementActivity2 target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view7f090055;

  public StoreManagementActivity2_ViewBinding(StoreManagementActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreManagementActivity2_ViewBinding(final StoreManagementActivity2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type. The quoted text
    // names the field in that error.
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab0'", ArtisansTabItem.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", ArtisansTabItem.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab2'", ArtisansTabItem.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.cateRecy = Utils.findRequiredViewAsType(source, R.id.cate_recy, "field 'cateRecy'", RecyclerView.class);
    target.productRecy = Utils.findRequiredViewAsType(source, R.id.product_recy, "field 'productRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_product_tv, "method 'onViewClicked'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreManagementActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.swipe = null;
    target.cateRecy = null;
    target.productRecy = null;

    view7f090055.setOnClickListener(null);
    view7f090055 = null;
  }
}
