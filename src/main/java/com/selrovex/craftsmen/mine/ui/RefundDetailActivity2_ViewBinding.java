/*
 * Looks up the seven views that RefundDetailActivity2 reads and stores each one in the field of
 * the same name on the target. All lookups happen once, in the constructor. unbind later releases
 * them and may run only once per instance.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class RefundDetailActivity2_ViewBinding implements Unbinder {
  private RefundDetailActivity2 target;

  /**
   * The window's decor view is the lookup root, so the activity's content view must already be set
   * when this runs.
   */
  public RefundDetailActivity2_ViewBinding(RefundDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDetailActivity2_ViewBinding(RefundDetailActivity2 target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class fails here, and the
    // quoted field name goes into the error message. backTimeTv is read from the pay_back_time id.
    target.bakcTypeImg = Utils.findRequiredViewAsType(source, R.id.back_type_img, "field 'bakcTypeImg'", ImageView.class);
    target.backReasonTv = Utils.findRequiredViewAsType(source, R.id.back_reason_tv, "field 'backReasonTv'", TextView.class);
    target.backTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_back_time, "field 'backTimeTv'", TextView.class);
    target.backMoneyTv = Utils.findRequiredViewAsType(source, R.id.back_money_tv, "field 'backMoneyTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.fail_layout, "field 'failLayout'", LinearLayout.class);
    target.realBackReasonTv = Utils.findRequiredViewAsType(source, R.id.real_back_reason_tv, "field 'realBackReasonTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundDetailActivity2 target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bakcTypeImg = null;
    target.backReasonTv = null;
    target.backTimeTv = null;
    target.backMoneyTv = null;
    target.rootView = null;
    target.failLayout = null;
    target.realBackReasonTv = null;
  }
}
