/*
 * Connects SharePop's view fields and its click handling to an inflated layout, and undoes both in
 * unbind. The constructor must run before any bound field is read, and unbind may run only once.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class SharePop_ViewBinding implements Unbinder {
  private SharePop target;

  private View wechatLlView;

  private View momentLlView;

  /**
   * Each lookup throws with the quoted description if the id is missing from source, so the layout
   * must contain both buttons and the pager.
   */
  public SharePop_ViewBinding(final SharePop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onViewClicked'");
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    wechatLlView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap starts one
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_ll, "field 'momentLl' and method 'onViewClicked'");
    target.momentLl = Utils.castView(view, R.id.moment_ll, "field 'momentLl'", LinearLayout.class);
    momentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SharePop target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatLl = null;
    target.momentLl = null;
    target.viewPager = null;

    // Removing the listeners stops the views from pointing back to the popup.
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    momentLlView.setOnClickListener(null);
    momentLlView = null;
  }
}
