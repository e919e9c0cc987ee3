/*
 * Wires the phone label, code button and code input of SetPayPasswordActivity to their views. It
 * sends clicks on get_code_tv and next_ll to the same onViewClicked, which tells them apart by
 * view id. unbind clears the three fields and detaches both listeners.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  private View view7f090213;

  private View view7f090372;

  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
    this.target = target;

    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // get_code_tv is looked up once and is used both as the getCodeTv field and as a click source.
    // castView checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // next_ll has no field. It is kept only in view7f090372 so that its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.next_ll, "method 'onViewClicked'");
    view7f090372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // A second unbind call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.getCodeTv = null;
    target.codeEt = null;

    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
  }
}
