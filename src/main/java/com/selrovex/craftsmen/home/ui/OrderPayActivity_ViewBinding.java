/*
 * Finds the pay screen's title bar, product name and price views, and the two payment icons under
 * a root view, and stores them in the activity's fields. It then wires the WeChat row, the Alipay
 * row and the confirm button to the activity's single onViewClicked handler. Each button uses a
 * debouncing click listener. unbind undoes all of this: it nulls the fields and detaches the
 * listeners, and it may run only once.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private OrderPayActivity target;

  /**
   * The clickable views are kept here, not in the activity, so that unbind can remove their
   * listeners.
   */
  private View wechatPayRlView;

  private View confirmPayBtnView;

  private View aliPayRlView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its layout
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout missing any of these ids fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.wechatPayImg = Utils.findRequiredViewAsType(source, R.id.wechat_pay_img, "field 'wechatPayImg'", ImageView.class);
    target.aliPayImg = Utils.findRequiredViewAsType(source, R.id.ali_pay_img, "field 'aliPayImg'", ImageView.class);
    // The description string only feeds the error message thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.wechat_pay_rl, "method 'onViewClicked'");
    wechatPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay_btn, "method 'onViewClicked'");
    confirmPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "method 'onViewClicked'");
    aliPayRlView = view;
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
    OrderPayActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.productNameTv = null;
    target.productPriceTv = null;
    target.wechatPayImg = null;
    target.aliPayImg = null;

    // Removing the listeners drops their captured reference to the activity.
    wechatPayRlView.setOnClickListener(null);
    wechatPayRlView = null;
    confirmPayBtnView.setOnClickListener(null);
    confirmPayBtnView = null;
    aliPayRlView.setOnClickListener(null);
    aliPayRlView = null;
  }
}
