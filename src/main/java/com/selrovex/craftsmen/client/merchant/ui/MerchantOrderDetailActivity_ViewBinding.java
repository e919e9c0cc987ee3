/*
 * Binds MerchantOrderDetailActivity's twelve views by id, routes clicks on the refund link and the
 * back icon to its onViewClicked, and clears all of them in unbind. Every lookup is required, so a
 * layout missing any id fails at bind time rather than later, when the view is used.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MerchantOrderDetailActivity_ViewBinding implements Unbinder {
  private MerchantOrderDetailActivity target;

  private View view7f09048a;

  private View view7f090088;

  @UiThread
  public MerchantOrderDetailActivity_ViewBinding(MerchantOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; setView binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantOrderDetailActivity_ViewBinding(final MerchantOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImg'", ImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.tradeNoTv = Utils.findRequiredViewAsType(source, R.id.trade_no_tv, "field 'tradeNoTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.realTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.real_total_price_tv, "field 'realTotalPriceTv'", TextView.class);
    target.transactionTip = Utils.findRequiredViewAsType(source, R.id.transaction_tip, "field 'transactionTip'", LinearLayout.class);
    // show_refund_detail_tv is both a bound field and a click source. It is found once as a plain
    // View and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.show_refund_detail_tv, "field 'showRefundTv' and method 'onViewClicked'");
    target.showRefundTv = Utils.castView(view, R.id.show_refund_detail_tv, "field 'showRefundTv'", TextView.class);
    view7f09048a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that the activity's switch on getId can tell the
        // two sources apart.
        target.onViewClicked(p0);
      }
    });
    target.orderTypeImg = Utils.findRequiredViewAsType(source, R.id.order_type_img, "field 'orderTypeImg'", ImageView.class);
    // back_img has no field, only a click, so it is kept solely in view7f090088 so its listener
    // can be detached later.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view7f090088 = view;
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
    MerchantOrderDetailActivity target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.productImg = null;
    target.productNameTv = null;
    target.productPriceTv = null;
    target.tradeNoTv = null;
    target.payTimeTv = null;
    target.countTv = null;
    target.totalPriceTv = null;
    target.realTotalPriceTv = null;
    target.transactionTip = null;
    target.showRefundTv = null;
    target.orderTypeImg = null;

    // The listeners are removed so the views no longer hold a reference to the activity through
    // the captured target.
    view7f09048a.setOnClickListener(null);
    view7f09048a = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}
