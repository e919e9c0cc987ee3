/*
 * Binds MyOrderActivity's four tab views and its order pager to fields, with no click handling;
 * unbind nulls them and throws if the binding is already cleared.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // Each id must exist under source with the given class, or binding throws with the quoted
    // field name.
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab0'", ArtisansTabItem.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", ArtisansTabItem.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab2'", ArtisansTabItem.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab_3, "field 'tab3'", ArtisansTabItem.class);
    target.orderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'orderVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.orderVp = null;
  }
}
