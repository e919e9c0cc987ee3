/*
 * Connects NailArtActivity to its layout: it finds the three annotated views under a root view and
 * stores them in the activity's fields. It also routes clicks on back_img and search_ll to
 * onViewClicked through debouncing listeners. unbind undoes all of this once.
 */
package com.selrovex.craftsmen.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class NailArtActivity_ViewBinding implements Unbinder {
  private NailArtActivity target;

  private View view7f090088;

  private View view7f090466;

  public NailArtActivity_ViewBinding(NailArtActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NailArtActivity_ViewBinding(final NailArtActivity target, View source) {
    this.target = target;

    View view;
    // Fails when a view is absent, using the description string to name the field.
    target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.craftTypeTv = Utils.findRequiredViewAsType(source, R.id.craft_type_tv, "field 'craftTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    // Kept so unbind can detach this click listener later.
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view7f090466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NailArtActivity target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecy = null;
    target.swipe = null;
    target.craftTypeTv = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090466.setOnClickListener(null);
    view7f090466 = null;
  }
}
