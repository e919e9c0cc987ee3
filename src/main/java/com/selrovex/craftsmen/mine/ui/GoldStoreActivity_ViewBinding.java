/*
 * Assigns GoldStoreActivity's three annotated view fields from a root view and clears them in
 * unbind. The one-argument constructor takes the activity window's decor view as the root. No
 * click handlers are bound here.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.base.widget.CustomScrollView;
import com.selrovex.craftsmen.R;

public class GoldStoreActivity_ViewBinding implements Unbinder {
  private GoldStoreActivity target;

  public GoldStoreActivity_ViewBinding(GoldStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoldStoreActivity_ViewBinding(GoldStoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view does not have the given type.
    target.productRecy = Utils.findRequiredViewAsType(source, R.id.product_recy, "field 'productRecy'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
  }

  @Override
  public void unbind() {
    GoldStoreActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecy = null;
    target.scrollView = null;
    target.titleBar = null;
  }
}
