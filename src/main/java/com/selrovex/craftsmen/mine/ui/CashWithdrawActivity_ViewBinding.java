/*
 * Connects CashWithdrawActivity's bound fields and its withdraw click handler to views found under
 * a source view, and undoes this in unbind. The single-argument constructor, which
 * ButterKnife.bind(this) reaches, searches the window's decor view.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class CashWithdrawActivity_ViewBinding implements Unbinder {
  private CashWithdrawActivity target;

  private View view7f0905e9;

  public CashWithdrawActivity_ViewBinding(CashWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashWithdrawActivity_ViewBinding(final CashWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // layout mismatch fails when the screen opens.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.cashIncomeTv = Utils.findRequiredViewAsType(source, R.id.cash_income_tv, "field 'cashIncomeTv'", TextView.class);
    target.moneyRecy = Utils.findRequiredViewAsType(source, R.id.money_recy, "field 'moneyRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener.
    view7f0905e9 = view;
    // Debouncing filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashWithdrawActivity target = this.target;
    // A second unbind throws; the first clears target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.cashIncomeTv = null;
    target.moneyRecy = null;

    view7f0905e9.setOnClickListener(null);
    view7f0905e9 = null;
  }
}
