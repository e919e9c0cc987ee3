/*
 * Attaches BusinessReviewingActivity's single click handler: the constructor finds
 * store_management_ll under the given root, or under the window's decor view, and forwards
 * debounced clicks to onViewClicked. unbind drops the target and detaches that listener, and
 * calling it a second time throws.
 */
package com.selrovex.craftsmen.client.general;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class BusinessReviewingActivity_ViewBinding implements Unbinder {
  private BusinessReviewingActivity target;

  /**
   * Kept only so that unbind can remove the listener from the store_management_ll view.
   */
  private View view7f0904d1;

  public BusinessReviewingActivity_ViewBinding(BusinessReviewingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessReviewingActivity_ViewBinding(final BusinessReviewingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.store_management_ll, "method 'onViewClicked'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessReviewingActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
  }
}
