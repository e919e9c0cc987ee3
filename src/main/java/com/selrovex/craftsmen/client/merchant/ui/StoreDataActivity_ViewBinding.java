/*
 * Binds StoreDataActivity to its views, setting each annotated field and wiring the click handler
 * on the four tappable views. The constructor finds every view by id under the given root; a
 * missing view or one of the wrong type makes the lookup fail, and the quoted field or method name
 * is the text of that error. The four click views each get a debounced listener that forwards to
 * onViewClicked, which then branches on the view id. unbind undoes everything in reverse and can
 * run only once.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class StoreDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private StoreDataActivity target;

  /**
   * These four references exist only so unbind can remove the click listeners it set.
   */
  private View tab0View;
  private View tab1View;
  private View tab2View;
  private View explanationRlView;

  public StoreDataActivity_ViewBinding(StoreDataActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDataActivity_ViewBinding(final StoreDataActivity target, View source) {
    this.target = target;

    View view;
    target.tabToday = Utils.findRequiredViewAsType(source, R.id.tab_data_today, "field 'tabToday'", TextView.class);
    target.tabYersterday = Utils.findRequiredViewAsType(source, R.id.tab_data_yersterday, "field 'tabYersterday'", TextView.class);
    target.tabRecent7 = Utils.findRequiredViewAsType(source, R.id.tab_data_recent_7, "field 'tabRecent7'", TextView.class);
    target.tabImg1 = Utils.findRequiredViewAsType(source, R.id.tab_img_1, "field 'tabImg1'", ImageView.class);
    target.tabImg2 = Utils.findRequiredViewAsType(source, R.id.tab_img_2, "field 'tabImg2'", ImageView.class);
    target.tabImg3 = Utils.findRequiredViewAsType(source, R.id.tab_img_3, "field 'tabImg3'", ImageView.class);
    target.shouldMoneyTv = Utils.findRequiredViewAsType(source, R.id.should_money_tv, "field 'shouldMoneyTv'", TextView.class);
    target.totalRealMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_real_money_tv, "field 'totalRealMoneyTv'", TextView.class);
    target.realMoneyTv = Utils.findRequiredViewAsType(source, R.id.real_money_tv, "field 'realMoneyTv'", TextView.class);
    target.ticketTv = Utils.findRequiredViewAsType(source, R.id.ticket_tv, "field 'ticketTv'", TextView.class);
    target.checkMoneyTv = Utils.findRequiredViewAsType(source, R.id.check_money_tv, "field 'checkMoneyTv'", TextView.class);
    // Looked up without a type check because only a click listener is attached to it.
    view = Utils.findRequiredView(source, R.id.tab_0, "method 'onViewClicked'");
    tab0View = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1, "method 'onViewClicked'");
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "method 'onViewClicked'");
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explanation_rl, "method 'onViewClicked'");
    explanationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreDataActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so after this point the binding holds no reference
    // to the activity.
    this.target = null;

    target.tabToday = null;
    target.tabYersterday = null;
    target.tabRecent7 = null;
    target.tabImg1 = null;
    target.tabImg2 = null;
    target.tabImg3 = null;
    target.shouldMoneyTv = null;
    target.totalRealMoneyTv = null;
    target.realMoneyTv = null;
    target.ticketTv = null;
    target.checkMoneyTv = null;

    // Removing the listeners drops the anonymous classes that still capture the target activity.
    tab0View.setOnClickListener(null);
    tab0View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    explanationRlView.setOnClickListener(null);
    explanationRlView = null;
  }
}
