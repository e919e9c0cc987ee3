/*
 * Connects CraftsmanVoucherActivity's swipe layout and voucher list fields to views found by id,
 * and nulls them on unbind. The one-argument constructor searches the window's decor view. A
 * missing view makes the lookup throw with the field named. Unbinding a second time throws.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class CraftsmanVoucherActivity_ViewBinding implements Unbinder {
  private CraftsmanVoucherActivity target;

  public CraftsmanVoucherActivity_ViewBinding(CraftsmanVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CraftsmanVoucherActivity_ViewBinding(CraftsmanVoucherActivity target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.voucherRecy = Utils.findRequiredViewAsType(source, R.id.voucher_recy, "field 'voucherRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CraftsmanVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.voucherRecy = null;
  }
}
