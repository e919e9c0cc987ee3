/*
 * Fills BindBusinessActivity's view fields from a root view and routes clicks on the shop row and
 * the bind button to its onViewClicked. The click views are kept in separate fields so that unbind
 * can detach their listeners after clearing the activity's references.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class BindBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second call to unbind detects this and throws.
   */
  private BindBusinessActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View showBusinessLlView;

  private View bindBusinessTvView;

  public BindBusinessActivity_ViewBinding(BindBusinessActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public BindBusinessActivity_ViewBinding(final BindBusinessActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not a LinearLayout, so layout changes fail here
    // rather than later.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLayout'", LinearLayout.class);
    View view;
    // Found and cast in two steps, so the same View instance can be kept for listener removal and
    // assigned to the field.
    view = Utils.findRequiredView(source, R.id.show_business_ll, "field 'showBusinessLl' and method 'onViewClicked'");
    target.showBusinessLl = Utils.castView(view, R.id.show_business_ll, "field 'showBusinessLl'", LinearLayout.class);
    showBusinessLlView = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled, so a
    // double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessTv = Utils.findRequiredViewAsType(source, R.id.business_tv, "field 'businessTv'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bind_business_tv, "field 'bindBusinessTv' and method 'onViewClicked'");
    target.bindBusinessTv = Utils.castView(view, R.id.bind_business_tv, "field 'bindBusinessTv'", TextView.class);
    bindBusinessTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindBusinessActivity target = this.target;
    // A second unbind on the same object throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.noDataLayout = null;
    target.showBusinessLl = null;
    target.businessTv = null;
    target.moreImg = null;
    target.bindBusinessTv = null;

    // Listeners are removed so the views stop holding the anonymous listeners that reference the
    // activity.
    showBusinessLlView.setOnClickListener(null);
    showBusinessLlView = null;
    bindBusinessTvView.setOnClickListener(null);
    bindBusinessTvView = null;
  }
}
