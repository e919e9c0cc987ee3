/*
 * Connects the income screen's views to fields of a MyIncomeActivity and routes six clickable
 * views to its one onViewClicked handler, which must tell them apart by the clicked view. The
 * constructor does all the binding. It looks up every view under one root and fails at once if any
 * view is missing or has the wrong type. unbind reverses this: it nulls the activity's fields,
 * detaches every listener, and may run only once per binding.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  private MyIncomeActivity target;

  /**
   * These click targets are kept only so unbind can remove their listeners; most of them have no
   * field on the activity.
   */
  private View signTvView;

  private View goldCoinIncomeLlView;

  private View cashIncomeLlView;

  private View withdrawTvView;

  private View inviteTvView;

  private View goldStoreLlView;

  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent under source or the view
    // is not of the given class, so a layout change breaks binding at startup instead of later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.goldCoinIncomeTv = Utils.findRequiredViewAsType(source, R.id.gold_coin_income_tv, "field 'goldCoinIncomeTv'", TextView.class);
    target.cashIncomeTv = Utils.findRequiredViewAsType(source, R.id.cash_income_tv, "field 'cashIncomeTv'", TextView.class);
    // sign_tv is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'onViewClicked'");
    target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
    signTvView = view;
    // The debouncing listener drops further clicks until the main thread has run again after the
    // first one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawalMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_money_tv, "field 'withdrawalMoneyTv'", TextView.class);
    target.signMoneyTv = Utils.findRequiredViewAsType(source, R.id.sign_money_tv, "field 'signMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gold_coin_income_ll, "method 'onViewClicked'");
    goldCoinIncomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_income_ll, "method 'onViewClicked'");
    cashIncomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'onViewClicked'");
    withdrawTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv, "method 'onViewClicked'");
    inviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_store_ll, "method 'onViewClicked'");
    goldStoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIncomeActivity target = this.target;
    // A second unbind throws here rather than touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.goldCoinIncomeTv = null;
    target.cashIncomeTv = null;
    target.signTv = null;
    target.withdrawalMoneyTv = null;
    target.signMoneyTv = null;

    // Listeners are removed so the views no longer hold anonymous classes that refer to the
    // activity.
    signTvView.setOnClickListener(null);
    signTvView = null;
    goldCoinIncomeLlView.setOnClickListener(null);
    goldCoinIncomeLlView = null;
    cashIncomeLlView.setOnClickListener(null);
    cashIncomeLlView = null;
    withdrawTvView.setOnClickListener(null);
    withdrawTvView = null;
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
    goldStoreLlView.setOnClickListener(null);
    goldStoreLlView = null;
  }
}
