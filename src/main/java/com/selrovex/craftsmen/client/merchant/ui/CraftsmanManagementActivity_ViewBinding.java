/*
 * Binds CraftsmanManagementActivity's two tab items and its ViewPager by looking each id up in the
 * given root view, and clears them again on unbind. The single-argument constructor uses the
 * window's decor view as that root.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;

public class CraftsmanManagementActivity_ViewBinding implements Unbinder {
  private CraftsmanManagementActivity target;

  @UiThread
  public CraftsmanManagementActivity_ViewBinding(CraftsmanManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanManagementActivity_ViewBinding(CraftsmanManagementActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three views.
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab0'", ArtisansTabItem.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", ArtisansTabItem.class);
    target.craftsmanVp = Utils.findRequiredViewAsType(source, R.id.craftsman_vp, "field 'craftsmanVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanManagementActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab0 = null;
    target.tab1 = null;
    target.craftsmanVp = null;
  }
}
