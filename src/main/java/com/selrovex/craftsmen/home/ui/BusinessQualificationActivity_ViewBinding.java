/*
 * ButterKnife Unbinder for BusinessQualificationActivity: the constructor looks up titleBar and
 * imageView by id and assigns them to the activity's fields, and unbind nulls them again.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class BusinessQualificationActivity_ViewBinding implements Unbinder {
  private BusinessQualificationActivity target;

  @UiThread
  public BusinessQualificationActivity_ViewBinding(BusinessQualificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessQualificationActivity_ViewBinding(BusinessQualificationActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or of
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessQualificationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imageView = null;
  }
}
