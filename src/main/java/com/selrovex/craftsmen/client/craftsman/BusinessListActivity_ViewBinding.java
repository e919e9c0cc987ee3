/*
 * Fills BusinessListActivity's four view fields from a root view and routes taps on the back image
 * and cancel text to its onViewClicked. unbind clears those fields and detaches both listeners,
 * and it may be called only once.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class BusinessListActivity_ViewBinding implements Unbinder {
  private BusinessListActivity target;

  /**
   * The back image and cancel text have no activity fields; they are held here only so unbind can
   * remove their listeners.
   */
  private View backImgView;

  private View cancelTvView;

  public BusinessListActivity_ViewBinding(BusinessListActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessListActivity_ViewBinding(final BusinessListActivity target, View source) {
    this.target = target;

    // Throws if any of these ids is missing or has the wrong view type, so layout changes fail at
    // bind time.
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLayout'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.searchRecy = Utils.findRequiredViewAsType(source, R.id.search_recy, "field 'searchRecy'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEdit'", EditText.class);
    View view;
    // A plain find with no cast, because the view is only needed as a click source.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled, so a
    // double tap on back or cancel is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessListActivity target = this.target;
    // A second unbind on the same object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.swipe = null;
    target.searchRecy = null;
    target.searchEdit = null;

    // Listeners are removed so these views stop referencing the activity through the click
    // callbacks.
    backImgView.setOnClickListener(null);
    backImgView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
