/*
 * Wires HomeFragment's views for ButterKnife. It looks up the recycler, the swipe layout and two
 * text views into the fragment's fields, and attaches click listeners to three more views that all
 * call the fragment's onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may be called only once.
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

import com.selrovex.craftsmen.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners; the fragment itself has
   * no field for them.
   */
  private View searchLlView;
  private View homeShareImgView;
  private View locationLlView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.homeRecy = Utils.findRequiredViewAsType(source, R.id.home_recy, "field 'homeRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.weather_tv, "field 'weatherTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three views share this handler and pass the clicked view, so the fragment can tell
        // them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_share_img, "method 'onViewClicked'");
    homeShareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_ll, "method 'onViewClicked'");
    locationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecy = null;
    target.swipe = null;
    target.locationTv = null;
    target.weatherTv = null;

    // Listeners are removed so the views stop holding references to the fragment after unbinding.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    homeShareImgView.setOnClickListener(null);
    homeShareImgView = null;
    locationLlView.setOnClickListener(null);
    locationLlView = null;
  }
}
