/*
 * Binds MySpecialtyActivity's flowLayout field and sends clicks on confirm_tv to onViewClicked.
 * The click listener is debounced. unbind() clears the field and removes the listener, and a
 * second call throws.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.flowlayout.TagFlowLayout;
import com.selrovex.craftsmen.R;

public class MySpecialtyActivity_ViewBinding implements Unbinder {
  private MySpecialtyActivity target;

  /**
   * confirm_tv has no field on the activity, so this reference is the only way unbind() can reach
   * it to remove the listener.
   */
  private View viewConfirmTv;

  public MySpecialtyActivity_ViewBinding(MySpecialtyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySpecialtyActivity_ViewBinding(final MySpecialtyActivity target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    viewConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MySpecialtyActivity target = this.target;
    // target is set to null on the first call, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;

    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
  }
}
