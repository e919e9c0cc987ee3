/*
 * Wires BindPhoneActivity's layout views into its fields and sends clicks on the get and bind text
 * views to its onViewClicked, following ButterKnife's Unbinder contract. The constructor finds
 * each required view by id, casts it to the field's type and, for the two clickable views,
 * attaches a debouncing listener. unbind later clears the fields and listeners, and it can run
 * only once.
 */
package com.selrovex.craftsmen.other.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as already cleared.
   */
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can detach the click listener from get_tv.
   */
  private View view7f090214;

  private View view7f0900a7;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // One lookup serves both the field and the click handler; the description text goes into the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.get_tv, "field 'getTv' and method 'onViewClicked'");
    target.getTv = Utils.castView(view, R.id.get_tv, "field 'getTv'", TextView.class);
    view7f090214 = view;
    // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'bindTv' and method 'onViewClicked'");
    target.bindTv = Utils.castView(view, R.id.bind_tv, "field 'bindTv'", TextView.class);
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.getTv = null;
    target.bindTv = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
