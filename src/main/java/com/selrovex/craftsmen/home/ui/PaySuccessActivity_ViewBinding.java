/*
 * Binds the pay-success activity's product name view and routes the reservation, order-detail and
 * go-home views to its onViewClicked through debouncing listeners. Views are looked up under a
 * root view, which by default is the window's decor view. unbind nulls the field and removes the
 * three listeners, and it throws if called a second time.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners; the activity has no
   * fields for them.
   */
  private View reservationTvView;

  private View orderDetailTvView;

  private View goHomeTvView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // The decor view works as the root only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if product_name_tv is missing or is not a TextView.
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reservation_tv, "method 'onViewClicked'");
    reservationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_tv, "method 'onViewClicked'");
    orderDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_home_tv, "method 'onViewClicked'");
    goHomeTvView = view;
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
    PaySuccessActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTv = null;

    // Clearing each listener releases its captured reference to the activity.
    reservationTvView.setOnClickListener(null);
    reservationTvView = null;
    orderDetailTvView.setOnClickListener(null);
    orderDetailTvView = null;
    goHomeTvView.setOnClickListener(null);
    goHomeTvView = null;
  }
}
