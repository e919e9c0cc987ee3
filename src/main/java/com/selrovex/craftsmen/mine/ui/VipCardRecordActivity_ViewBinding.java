/*
 * Connects VipCardRecordActivity to its layout by finding the list and the refresh layout by id
 * and assigning them to the activity's fields. unbind clears those fields and throws if it is
 * called a second time.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class VipCardRecordActivity_ViewBinding implements Unbinder {
  private VipCardRecordActivity target;

  /**
   * Searches the window's decor view, so setContentView must have run first.
   */
  public VipCardRecordActivity_ViewBinding(VipCardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipCardRecordActivity_ViewBinding(VipCardRecordActivity target, View source) {
    this.target = target;

    target.recordRecy = Utils.findRequiredViewAsType(source, R.id.record_recy, "field 'recordRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipCardRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRecy = null;
    target.swipe = null;
  }
}
