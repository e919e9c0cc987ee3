/*
 * Binds the same eight ids to the same field names as the binding for
 * MerchantRefundDetailActivity2, but for MerchantRefundDetailActivity. The constructors resolve
 * the views either from a given root or, when only the activity is passed, from its decor view.
 * unbind releases them and may run only once.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MerchantRefundDetailActivity_ViewBinding implements Unbinder {
  private MerchantRefundDetailActivity target;

  public MerchantRefundDetailActivity_ViewBinding(MerchantRefundDetailActivity target) {
    // Delegating to the decor view means the lookups search the whole window, so setContentView
    // has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantRefundDetailActivity_ViewBinding(MerchantRefundDetailActivity target, View source) {
    this.target = target;

    // The quoted field description serves only in the failure message built when an id is absent
    // or its view is not of the requested class.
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
    MerchantRefundDetailActivity target = this.target;
    // Guards against a second unbind, since the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree from the activity after unbinding.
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
