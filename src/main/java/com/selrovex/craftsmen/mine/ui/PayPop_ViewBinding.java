/*
 * Connects a PayPop to its inflated views. The constructor looks up the root layout and password
 * field by id and stores them in the popup's fields. It also routes clicks on the close icon to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing those fields and
 * the listener.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.wiget.PayPwdEditText;

public class PayPop_ViewBinding implements Unbinder {
  private PayPop target;

  private View closeImgView;

  public PayPop_ViewBinding(final PayPop target, View source) {
    this.target = target;

    View view;
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'linearContent'", RelativeLayout.class);
    target.ppedPwd = Utils.findRequiredViewAsType(source, R.id.pped_pwd, "field 'ppedPwd'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onViewClicked'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayPop target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearContent = null;
    target.ppedPwd = null;

    // Removing the listener keeps the close icon from calling back into a popup whose views were
    // released.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
