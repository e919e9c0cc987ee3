/*
 * Connects SignPop's annotated view fields and its click handler to the views of an inflated
 * layout, and later releases them. The constructor looks up each id in the source view and casts
 * it to the field's type. It also sets debounced click listeners on the sign button and the close
 * image, and both forward to onViewClicked. unbind clears the same fields and listeners, and it
 * may run only once per binding.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.wiget.IrregularShapeView;

public class SignPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private SignPop target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View signLlView;

  /**
   * The close image has no field in SignPop, so this reference is the only one kept for removing
   * its listener.
   */
  private View closeImgView;

  /**
   * Must run after the layout is inflated, because every view is looked up in source by id.
   */
  public SignPop_ViewBinding(SignPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the given text, if the id is
    // missing. A layout without any of these views therefore fails when it is bound rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.sign_ll, "field 'signLl' and method 'onViewClicked'");
    target.signLl = Utils.castView(view, R.id.sign_ll, "field 'signLl'", LinearLayout.class);
    signLlView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap on the
    // sign button produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup both finds and casts, so a view of the wrong type fails here with the field name
    // in the message.
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.shapeView = Utils.findRequiredViewAsType(source, R.id.shape_view, "field 'shapeView'", IrregularShapeView.class);
    target.signDay1Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_1_tv, "field 'signDay1Tv'", TextView.class);
    target.signDay2Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_2_tv, "field 'signDay2Tv'", TextView.class);
    target.signDay3Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_3_tv, "field 'signDay3Tv'", TextView.class);
    target.signDay4Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_4_tv, "field 'signDay4Tv'", TextView.class);
    target.signDay5Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_5_tv, "field 'signDay5Tv'", TextView.class);
    target.signDay6Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_6_tv, "field 'signDay6Tv'", TextView.class);
    target.signDay7Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_7_tv, "field 'signDay7Tv'", TextView.class);
    target.signDay8Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_8_tv, "field 'signDay8Tv'", TextView.class);
    target.signDay9Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_9_tv, "field 'signDay9Tv'", TextView.class);
    target.signDay10Tv = Utils.findRequiredViewAsType(source, R.id.sign_day_10_tv, "field 'signDay10Tv'", TextView.class);
    target.goldDay1Tv = Utils.findRequiredViewAsType(source, R.id.goldDay1Tv, "field 'goldDay1Tv'", TextView.class);
    target.goldDay2Tv = Utils.findRequiredViewAsType(source, R.id.goldDay2Tv, "field 'goldDay2Tv'", TextView.class);
    target.goldDay3Tv = Utils.findRequiredViewAsType(source, R.id.goldDay3Tv, "field 'goldDay3Tv'", TextView.class);
    target.goldDay4Tv = Utils.findRequiredViewAsType(source, R.id.goldDay4Tv, "field 'goldDay4Tv'", TextView.class);
    target.goldDay5Tv = Utils.findRequiredViewAsType(source, R.id.goldDay5Tv, "field 'goldDay5Tv'", TextView.class);
    target.goldDay6Tv = Utils.findRequiredViewAsType(source, R.id.goldDay6Tv, "field 'goldDay6Tv'", TextView.class);
    target.goldDay7Tv = Utils.findRequiredViewAsType(source, R.id.goldDay7Tv, "field 'goldDay7Tv'", TextView.class);
    target.goldDay8Tv = Utils.findRequiredViewAsType(source, R.id.goldDay8Tv, "field 'goldDay8Tv'", TextView.class);
    target.goldDay9Tv = Utils.findRequiredViewAsType(source, R.id.goldDay9Tv, "field 'goldDay9Tv'", TextView.class);
    target.goldDay10Tv = Utils.findRequiredViewAsType(source, R.id.goldDay10Tv, "field 'goldDay10Tv'", TextView.class);
    // Only the click handler is bound for the close image, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onViewClicked'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the remaining lines can
    // still reach it.
    SignPop target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signLl = null;
    target.signTv = null;
    target.shapeView = null;
    target.signDay1Tv = null;
    target.signDay2Tv = null;
    target.signDay3Tv = null;
    target.signDay4Tv = null;
    target.signDay5Tv = null;
    target.signDay6Tv = null;
    target.signDay7Tv = null;
    target.signDay8Tv = null;
    target.signDay9Tv = null;
    target.signDay10Tv = null;
    target.goldDay1Tv = null;
    target.goldDay2Tv = null;
    target.goldDay3Tv = null;
    target.goldDay4Tv = null;
    target.goldDay5Tv = null;
    target.goldDay6Tv = null;
    target.goldDay7Tv = null;
    target.goldDay8Tv = null;
    target.goldDay9Tv = null;
    target.goldDay10Tv = null;

    // Listeners are removed as well as fields cleared, so the views no longer call back into the
    // popup.
    signLlView.setOnClickListener(null);
    signLlView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
