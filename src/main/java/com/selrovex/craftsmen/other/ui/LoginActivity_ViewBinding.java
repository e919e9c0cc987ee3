/*
 * Attaches debounced click listeners on LoginActivity's phone and WeChat login views, both routed
 * to its onViewClicked. No fields are injected, so unbind only detaches the two listeners, and a
 * second unbind call throws.
 */
package com.selrovex.craftsmen.other.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0903ae;

  private View view7f0905e3;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The lookup starts from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because no field is bound; it appears in the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "method 'onViewClicked'");
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_tv, "method 'onViewClicked'");
    view7f0905e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;


    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f0905e3.setOnClickListener(null);
    view7f0905e3 = null;
  }
}
