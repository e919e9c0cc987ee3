/*
 * Finds the ArtisansTitleBar with id title_bar under the given root and stores it in
 * MyTestActivity's titleBar field; unbind nulls that field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class MyTestActivity_ViewBinding implements Unbinder {
  private MyTestActivity target;

  public MyTestActivity_ViewBinding(MyTestActivity target) {
    // Uses the window's decor view as the root, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  public MyTestActivity_ViewBinding(MyTestActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
  }

  @Override
  public void unbind() {
    MyTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
