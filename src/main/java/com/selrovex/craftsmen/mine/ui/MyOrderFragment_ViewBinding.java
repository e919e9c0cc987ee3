/*
 * Fills MyOrderFragment's swipe and orderRecy from the inflated fragment layout; the constructor
 * throws if either view is missing or of the wrong type. unbind sets both fields back to null and
 * may run only once.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.orderRecy = Utils.findRequiredViewAsType(source, R.id.order_recy, "field 'orderRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // A second unbind call fails here, after the first one has dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.orderRecy = null;
  }
}
