/*
 * Implements the Unbinder returned by ButterKnife.bind for CraftsmanFragment. The constructor
 * fills swipe and craftsmanRecy from the inflated view by id, and unbind sets them to null, which
 * is why the fragment's network callbacks test swipe for null.
 */
package com.selrovex.craftsmen.client.merchant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class CraftsmanFragment_ViewBinding implements Unbinder {
  private CraftsmanFragment target;

  public CraftsmanFragment_ViewBinding(CraftsmanFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.craftsmanRecy = Utils.findRequiredViewAsType(source, R.id.craftsman_recy, "field 'craftsmanRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CraftsmanFragment target = this.target;
    // Unbinding twice throws here, so onDestroyView may unbind only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.craftsmanRecy = null;
  }
}
