/*
 * Binds the title bar and image view of CraftsmanQualificationActivity by id into its fields, and
 * clears them again on unbind. Binding fails if either view is missing or has the wrong type.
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

public class CraftsmanQualificationActivity_ViewBinding implements Unbinder {
  private CraftsmanQualificationActivity target;

  @UiThread
  public CraftsmanQualificationActivity_ViewBinding(CraftsmanQualificationActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanQualificationActivity_ViewBinding(CraftsmanQualificationActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanQualificationActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imageView = null;
  }
}
