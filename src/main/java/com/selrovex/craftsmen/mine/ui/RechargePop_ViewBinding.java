/*
 * Binds RechargePop's phone input and wires its close and confirm views to the popup's
 * onViewClicked. Both listeners are kept in fields so that unbind can detach them and release the
 * popup.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class RechargePop_ViewBinding implements Unbinder {
  private RechargePop target;

  private View view7f09010f;

  private View view7f09012d;

  /**
   * The phone field must be an EditText. Both click targets forward to the same method, which
   * switches on the view id.
   */
  public RechargePop_ViewBinding(final RechargePop target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onViewClicked'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_ll, "method 'onViewClicked'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargePop target = this.target;
    // A second unbind throws because target has already been nulled. After the check, the field
    // and both listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;

    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
  }
}
