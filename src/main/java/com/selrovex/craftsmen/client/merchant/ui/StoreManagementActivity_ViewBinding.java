/*
 * Binds StoreManagementActivity's tab row, its two tab text views and its ViewPager. Clicks on
 * both tab texts go to onViewClicked through DebouncingOnClickListener, which drops repeated
 * clicks that arrive together. The one-argument constructor searches the window's decor view, so
 * the activity's layout must already be set. unbind releases the fields and both listeners once;
 * calling it again throws IllegalStateException.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class StoreManagementActivity_ViewBinding implements Unbinder {
  private StoreManagementActivity target;

  /**
   * view7f0903d6 and view7f090120 keep the two clickable views so that unbind can detach their
   * listeners.
   */
  private View view7f0903d6;

  private View view7f090120;

  public StoreManagementActivity_ViewBinding(StoreManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreManagementActivity_ViewBinding(final StoreManagementActivity target, View source) {
    this.target = target;

    View view;
    target.tabItemLayout = Utils.findRequiredViewAsType(source, R.id.tab_item_ll, "field 'tabItemLayout'", LinearLayout.class);
    // findRequiredView followed by castView stores one view both as the typed field and as the
    // listener holder. Either call throws if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.product_management_tv, "field 'tabItemOne' and method 'onViewClicked'");
    target.tabItemOne = Utils.castView(view, R.id.product_management_tv, "field 'tabItemOne'", TextView.class);
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_management_tv, "field 'tabItemTwo' and method 'onViewClicked'");
    target.tabItemTwo = Utils.castView(view, R.id.comment_management_tv, "field 'tabItemTwo'", TextView.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storeManagementVp = Utils.findRequiredViewAsType(source, R.id.store_management_vp, "field 'storeManagementVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StoreManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabItemLayout = null;
    target.tabItemOne = null;
    target.tabItemTwo = null;
    target.storeManagementVp = null;

    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}
