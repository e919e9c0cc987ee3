/*
 * Butter Knife binding for WorkingYearsPop. The constructor fills the wheel view field and routes
 * clicks on the cancel and confirm views to target.onViewClicked. It keeps both views so that
 * unbind can detach their listeners. unbind clears the field and listeners, and may run only once.
 */
package com.selrovex.craftsmen.common.wiget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;
import com.zyyoona7.wheel.WheelView;

public class WorkingYearsPop_ViewBinding implements Unbinder {
  private WorkingYearsPop target;

  private View view7f0900a1;

  private View view7f0900f2;

  public WorkingYearsPop_ViewBinding(final WorkingYearsPop target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw when the id is absent from source, naming the field or method in
    // the message.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view7f0900a1 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkingYearsPop target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
  }
}
