/*
 * Binds EnterCodeVerifyActivity's code input and routes clicks on the verify row to onViewClicked,
 * then undoes both on unbind.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class EnterCodeVerifyActivity_ViewBinding implements Unbinder {
  private EnterCodeVerifyActivity target;

  private View view7f0905b8;

  @UiThread
  public EnterCodeVerifyActivity_ViewBinding(EnterCodeVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterCodeVerifyActivity_ViewBinding(final EnterCodeVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The verify row is looked up only for its click, so it is kept in view7f0905b8 so the
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.verify_ll, "method 'onViewClicked'");
    view7f0905b8 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which limits
    // double submissions of the same code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterCodeVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;

    // Removing the listener drops the view's reference to the activity, which the listener holds
    // through the captured target.
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
  }
}
