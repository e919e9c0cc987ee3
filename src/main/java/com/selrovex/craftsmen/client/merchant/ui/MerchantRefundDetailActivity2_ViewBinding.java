/*
 * Connects a MerchantRefundDetailActivity2 instance to its layout. The constructor looks up each
 * bound id in the given view tree and stores the typed view in the activity field of the same
 * name, and unbind later nulls those fields. The one-argument constructor searches the window's
 * decor view, so the content view must already be set when it runs.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MerchantRefundDetailActivity2_ViewBinding implements Unbinder {
  private MerchantRefundDetailActivity2 target;

  public MerchantRefundDetailActivity2_ViewBinding(MerchantRefundDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantRefundDetailActivity2_ViewBinding(MerchantRefundDetailActivity2 target,
      View source) {
    this.target = target;

    // Each lookup stops with an error naming the quoted field if the id is missing or the view is
    // of another class.
    target.backTypeImg = Utils.findRequiredViewAsType(source, R.id.back_type_img, "field 'backTypeImg'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.payBackTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_back_time, "field 'payBackTimeTv'", TextView.class);
    target.backMoneyTv = Utils.findRequiredViewAsType(source, R.id.back_money_tv, "field 'backMoneyTv'", TextView.class);
    target.backReasonTv = Utils.findRequiredViewAsType(source, R.id.back_reason_tv, "field 'backReasonTv'", TextView.class);
    target.backReasonLayout = Utils.findRequiredViewAsType(source, R.id.back_reason_ll, "field 'backReasonLayout'", LinearLayout.class);
    target.rejectView = Utils.findRequiredViewAsType(source, R.id.reject_view, "field 'rejectView'", LinearLayout.class);
    target.realBackReasonTv = Utils.findRequiredViewAsType(source, R.id.real_back_reason_tv, "field 'realBackReasonTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantRefundDetailActivity2 target = this.target;
    // The target is cleared right after this check, so a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object is
    // still held elsewhere.
    target.backTypeImg = null;
    target.statusTv = null;
    target.payBackTimeTv = null;
    target.backMoneyTv = null;
    target.backReasonTv = null;
    target.backReasonLayout = null;
    target.rejectView = null;
    target.realBackReasonTv = null;
  }
}
