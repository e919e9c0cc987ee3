/*
 * Connects PhoneLoginActivity to its layout. The constructor looks up the two input fields and the
 * two text views and stores them in the activity's fields. It also gives both text views
 * debouncing click listeners that forward to onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package com.selrovex.craftsmen.other.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View view7f090214;

  private View view7f090324;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Uses the window's decor view as the root in which the IDs are searched.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // getTv and loginTv are both fields and click targets. Each view is found once, cast into its
    // field, and kept in a member so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.get_tv, "field 'getTv' and method 'onViewClicked'");
    target.getTv = Utils.castView(view, R.id.get_tv, "field 'getTv'", TextView.class);
    view7f090214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second call throws, because target is cleared just below before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.codeEt = null;
    target.getTv = null;
    target.loginTv = null;

    // Detaching the listeners drops their references to the activity.
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
  }
}
