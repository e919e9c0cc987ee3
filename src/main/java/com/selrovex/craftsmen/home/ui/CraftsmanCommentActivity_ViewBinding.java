/*
 * ButterKnife Unbinder for CraftsmanCommentActivity: it assigns the title bar, the four
 * comment-type tabs, the swipe layout, the list and the count label from views found by id, and
 * routes clicks on each tab to the activity's onViewClicked. The four tab views are also kept in
 * fields so unbind can remove their click listeners after nulling the activity's fields. unbind
 * may run only once.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class CraftsmanCommentActivity_ViewBinding implements Unbinder {
  private CraftsmanCommentActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same goes for the other three tab
   * fields.
   */
  private View allTabView;

  private View grateTabView;

  private View mediumTabView;

  private View worseTabView;

  @UiThread
  public CraftsmanCommentActivity_ViewBinding(CraftsmanCommentActivity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // first, as its setView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CraftsmanCommentActivity_ViewBinding(final CraftsmanCommentActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    // Found as a plain View first because it serves both as the commentAllTv field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.tab_comment_all, "field 'commentAllTv' and method 'onViewClicked'");
    target.commentAllTv = Utils.castView(view, R.id.tab_comment_all, "field 'commentAllTv'", TextView.class);
    allTabView = view;
    // DebouncingOnClickListener lets only the first of rapid repeated clicks through, so a double
    // tap on a tab triggers one fetch rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs forward to the same onViewClicked, which switches on the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_comment_grate, "field 'commentGrateTv' and method 'onViewClicked'");
    target.commentGrateTv = Utils.castView(view, R.id.tab_comment_grate, "field 'commentGrateTv'", TextView.class);
    grateTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_comment_medium, "field 'commentMediumTv' and method 'onViewClicked'");
    target.commentMediumTv = Utils.castView(view, R.id.tab_comment_medium, "field 'commentMediumTv'", TextView.class);
    mediumTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_comment_worse, "field 'commentWorseTv' and method 'onViewClicked'");
    target.commentWorseTv = Utils.castView(view, R.id.tab_comment_worse, "field 'commentWorseTv'", TextView.class);
    worseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.commentRecy = Utils.findRequiredViewAsType(source, R.id.comment_recy, "field 'commentRecy'", RecyclerView.class);
    // commentCountTv has no click handling, so it is assigned directly without a stored view.
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CraftsmanCommentActivity target = this.target;
    // Calling unbind twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.commentAllTv = null;
    target.commentGrateTv = null;
    target.commentMediumTv = null;
    target.commentWorseTv = null;
    target.swipe = null;
    target.commentRecy = null;
    target.commentCountTv = null;

    // Each listener captures the activity, so removing it after unbind keeps the tab views from
    // calling onViewClicked on a released target.
    allTabView.setOnClickListener(null);
    allTabView = null;
    grateTabView.setOnClickListener(null);
    grateTabView = null;
    mediumTabView.setOnClickListener(null);
    mediumTabView = null;
    worseTabView.setOnClickListener(null);
    worseTabView = null;
  }
}
