/*
 * Connects WithdrawAuthActivity's views. The constructor looks up three required views, stores
 * them in the activity's fields, and sends confirm_tv clicks to onViewClicked through a debouncing
 * listener that ignores rapid repeat taps. unbind undoes this, and it may run only once.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class WithdrawAuthActivity_ViewBinding implements Unbinder {
  private WithdrawAuthActivity target;

  private View view2131296559;

  public WithdrawAuthActivity_ViewBinding(WithdrawAuthActivity target) {
    // This single-argument form uses the window's decor view as the lookup root, so the content
    // view must already be set, as setView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawAuthActivity_ViewBinding(final WithdrawAuthActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type, and the quoted
    // text names the field in that error.
    target.withdrawalMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_money_tv, "field 'withdrawalMoneyTv'", TextView.class);
    target.alipayNameEt = Utils.findRequiredViewAsType(source, R.id.alipay_name_et, "field 'alipayNameEt'", EditText.class);
    target.alipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'alipayAccountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawAuthActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawalMoneyTv = null;
    target.alipayNameEt = null;
    target.alipayAccountEt = null;

    view2131296559.setOnClickListener(null);
    view2131296559 = null;
  }
}
