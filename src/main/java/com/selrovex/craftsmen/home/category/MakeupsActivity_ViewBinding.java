/*
 * Connects MakeupsActivity's annotated view fields and its onViewClicked handler to views found by
 * id under a root view. Both clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every reference it set and can succeed only once.
 */
package com.selrovex.craftsmen.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MakeupsActivity_ViewBinding implements Unbinder {
  private MakeupsActivity target;

  private View view7f090088;

  private View view7f090466;

  @UiThread
  public MakeupsActivity_ViewBinding(MakeupsActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as
    // MakeupsActivity.setView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeupsActivity_ViewBinding(final MakeupsActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of another type makes this throw, rather than leaving the
    // field null.
    target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.craftTypeTv = Utils.findRequiredViewAsType(source, R.id.craft_type_tv, "field 'craftTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view7f090088 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to onViewClicked.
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
  @CallSuper
  public void unbind() {
    MakeupsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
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
