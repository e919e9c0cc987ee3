/*
 * Binds BartenderActivity's three view fields and routes clicks on back_img and search_ll to
 * onViewClicked through debouncing listeners. The constructor looks up each required view under
 * source and keeps the two clickable views so unbind can later detach their listeners. Unbinding
 * clears the activity's fields and may happen once only.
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

public class BartenderActivity_ViewBinding implements Unbinder {
  private BartenderActivity target;

  private View view7f090088;

  private View view7f090466;

  public BartenderActivity_ViewBinding(BartenderActivity target) {
    // Defaults the lookup root to the window's decor view, so the activity must already have its
    // content view set.
    this(target, target.getWindow().getDecorView());
  }

  public BartenderActivity_ViewBinding(final BartenderActivity target, View source) {
    this.target = target;

    View view;
    // findRequired lookups fail at bind time, naming the field, when a view id is absent from the
    // layout.
    target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.craftTypeTv = Utils.findRequiredViewAsType(source, R.id.craft_type_tv, "field 'craftTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view7f090466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BartenderActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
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
