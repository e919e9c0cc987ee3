/*
 * Connects VipCardBalanceActivity to its layout by finding the balance text, the list and the
 * refresh layout by id and assigning them to the activity's fields. unbind clears those fields and
 * throws if it is called a second time.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class VipCardBalanceActivity_ViewBinding implements Unbinder {
  private VipCardBalanceActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set.
   */
  public VipCardBalanceActivity_ViewBinding(VipCardBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipCardBalanceActivity_ViewBinding(VipCardBalanceActivity target, View source) {
    this.target = target;

    target.vipBalanceTv = Utils.findRequiredViewAsType(source, R.id.vip_balance_tv, "field 'vipBalanceTv'", TextView.class);
    target.balanceRecy = Utils.findRequiredViewAsType(source, R.id.balance_recy, "field 'balanceRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipCardBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipBalanceTv = null;
    target.balanceRecy = null;
    target.swipe = null;
  }
}
