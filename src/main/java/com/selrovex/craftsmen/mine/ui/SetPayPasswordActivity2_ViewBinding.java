/*
 * Binds the two password fields of SetPayPasswordActivity2 and sends clicks on confirm_ll to its
 * onViewClicked. unbind undoes both, and only once.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class SetPayPasswordActivity2_ViewBinding implements Unbinder {
  private SetPayPasswordActivity2 target;

  /**
   * Holds the confirm view so that unbind can detach the click listener from that same view.
   */
  private View view7f09012d;

  public SetPayPasswordActivity2_ViewBinding(SetPayPasswordActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPasswordActivity2_ViewBinding(final SetPayPasswordActivity2 target, View source) {
    this.target = target;

    target.passEt = Utils.findRequiredViewAsType(source, R.id.pass_et, "field 'passEt'", EditText.class);
    target.confirmPassEt = Utils.findRequiredViewAsType(source, R.id.confir_pass_et, "field 'confirmPassEt'", EditText.class);
    view7f09012d = Utils.findRequiredView(source, R.id.confirm_ll, "method 'onViewClicked'");
    // The debouncing listener drops extra clicks that arrive in quick succession, which limits
    // repeated confirm taps from sending the request again.
    view7f09012d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPasswordActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passEt = null;
    target.confirmPassEt = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
  }
}
