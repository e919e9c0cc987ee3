/*
 * Connects MyIntegralActivity's point total, list and refresh views to its fields and sends clicks
 * on back_img to onViewClicked; unbind undoes both and throws if called twice.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View backImgView;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view classes throw here with the quoted field name, so binding must
    // follow setContentView, as setView does.
    target.integraltv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integraltv'", TextView.class);
    target.integralRecy = Utils.findRequiredViewAsType(source, R.id.integral_recy, "field 'integralRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integraltv = null;
    target.integralRecy = null;
    target.swipe = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
