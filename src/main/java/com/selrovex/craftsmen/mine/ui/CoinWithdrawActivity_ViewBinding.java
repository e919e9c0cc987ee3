/*
 * Connects CoinWithdrawActivity's five view fields and its withdraw button to views found by id,
 * and clears them again on unbind. Each lookup fails with an exception naming the field if the
 * view is absent. Withdraw taps go through a debouncing listener to onViewClicked.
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

public class CoinWithdrawActivity_ViewBinding implements Unbinder {
  private CoinWithdrawActivity target;

  /**
   * Holds the withdraw button so unbind can detach its click listener.
   */
  private View view7f0905e9;

  public CoinWithdrawActivity_ViewBinding(CoinWithdrawActivity target) {
    // Searches the activity window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public CoinWithdrawActivity_ViewBinding(final CoinWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.cashIncomeTv = Utils.findRequiredViewAsType(source, R.id.cash_income_tv, "field 'cashIncomeTv'", TextView.class);
    target.coinIncomeTv = Utils.findRequiredViewAsType(source, R.id.coin_income_tv, "field 'coinIncomeTv'", TextView.class);
    target.convertCashTv = Utils.findRequiredViewAsType(source, R.id.convert_cash_tv, "field 'convertCashTv'", TextView.class);
    target.moneyRecy = Utils.findRequiredViewAsType(source, R.id.money_recy, "field 'moneyRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'onViewClicked'");
    view7f0905e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoinWithdrawActivity target = this.target;
    // Since target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.cashIncomeTv = null;
    target.coinIncomeTv = null;
    target.convertCashTv = null;
    target.moneyRecy = null;

    // Detaching the listener drops the listener's reference to the activity.
    view7f0905e9.setOnClickListener(null);
    view7f0905e9 = null;
  }
}
