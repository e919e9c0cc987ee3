/*
 * Links NameActivity's titleBar and nameEt fields to views in its layout and sends clicks on
 * clear_img to onViewClicked through a debouncing listener. That clickable view is kept in
 * view7f09010c so unbind can detach its listener. unbind clears every field it set and may run
 * only once.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class NameActivity_ViewBinding implements Unbinder {
  private NameActivity target;

  private View view7f09010c;

  public NameActivity_ViewBinding(NameActivity target) {
    // With only the activity given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NameActivity_ViewBinding(final NameActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onViewClicked'");
    view7f09010c = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEt = null;

    // Detaching the listener drops its reference to the activity, so the view no longer holds on
    // to it.
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
  }
}
