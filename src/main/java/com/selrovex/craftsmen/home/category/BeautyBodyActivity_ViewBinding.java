/*
 * Connects BeautyBodyActivity's annotated fields and its click method to views in its content
 * layout, and later releases them. The constructor looks up home_recy, swipe and craft_type_tv,
 * and routes clicks on back_img and search_ll to onViewClicked through DebouncingOnClickListener.
 * unbind nulls those fields and listeners.
 */
package com.selrovex.craftsmen.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class BeautyBodyActivity_ViewBinding implements Unbinder {
  private BeautyBodyActivity target;

  /**
   * Kept so unbind can detach the back_img listener; the next field does the same for search_ll.
   */
  private View view7f090088;

  private View view7f090466;

  public BeautyBodyActivity_ViewBinding(BeautyBodyActivity target) {
    // The single-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BeautyBodyActivity_ViewBinding(final BeautyBodyActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes this throw; the string names the field in that
    // error.
    target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.craftTypeTv = Utils.findRequiredViewAsType(source, R.id.craft_type_tv, "field 'craftTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view7f090466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BeautyBodyActivity target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecy = null;
    target.swipe = null;
    target.craftTypeTv = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090466.setOnClickListener(null);
    view7f090466 = null;
  }
}
