/*
 * Connects ConstellationPop to its views: it finds them in source, assigns wheelView, and sends
 * clicks on both buttons to onViewClicked. unbind clears those references and listeners, and it
 * can succeed only once.
 */
package com.selrovex.craftsmen.common.wiget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;
import com.zyyoona7.wheel.WheelView;

public class ConstellationPop_ViewBinding implements Unbinder {
  private ConstellationPop target;

  private View cancelView;
  private View confirmView;

  public ConstellationPop_ViewBinding(final ConstellationPop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing; the description string names the field
    // in the error.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    View viewClick;
    viewClick = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelView = viewClick;
    // DebouncingOnClickListener ignores clicks that come in too quickly after a handled one, so a
    // double tap does not run onViewClicked twice.
    viewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewClick = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmView = viewClick;
    viewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConstellationPop target = this.target;
    // target is cleared below, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
