/*
 * Attaches one click listener to each of three views on the in-review screen, all forwarding to
 * RecruitReviewingActivity.onViewClicked. Each view is kept in a field, so unbind can clear its
 * listener later. No views are assigned to activity fields. The constructor fails if any of the
 * three ids is missing, and unbind may run only once.
 */
package com.selrovex.craftsmen.client.general;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

/**
 * 招募审核中页面
 */
public class RecruitReviewingActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving clicks. It is nulled by unbind, which marks the binding as released.
   */
  private RecruitReviewingActivity target;

  /**
   * The three view fields are kept only so unbind can remove their listeners.
   */
  private View view7f090349;

  private View view7f09034e;

  private View view7f0904d1;

  /**
   * Searches the window's decor view, so the layout must already be set.
   */
  public RecruitReviewingActivity_ViewBinding(RecruitReviewingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecruitReviewingActivity_ViewBinding(RecruitReviewingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if mine_introduction_ll is absent. The text names the bound
    // method in that message.
    view = Utils.findRequiredView(source, R.id.mine_introduction_ll, "method 'onViewClicked'");
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each listener captures target and passes the tapped view on, so the activity switches on
        // its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_specialty_ll, "method 'onViewClicked'");
    view7f09034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_management_ll, "method 'onViewClicked'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references back to the activity, since each listener
    // captured it.
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
  }
}
