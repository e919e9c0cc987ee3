/*
 * Connects FeedbackActivity's annotated fields and its submit click handler to views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the window's decor view
 * as that root. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View submitLl;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.contentCountTv = Utils.findRequiredViewAsType(source, R.id.content_count_tv, "field 'contentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_ll, "method 'onViewClicked'");
    submitLl = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before it forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind can run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.phoneEt = null;
    target.contentCountTv = null;

    submitLl.setOnClickListener(null);
    submitLl = null;
  }
}
