/*
 * Finds the product detail activity's image, text, price and buy-bar views under a root view and
 * assigns them to its fields. Taps on the VIP and discount buy buttons go to onViewClicked through
 * debouncing listeners. The VIP buy view is both stored in a field and made clickable, so it is
 * looked up once and then cast. unbind clears all twelve fields and both listeners, and it throws
 * on a second call.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * These views are kept so unbind can detach their listeners. buy_original_tv has no activity
   * field, so this is its only reference.
   */
  private View buyVipTvView;

  private View buyOriginalTvView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Binding against the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is of the wrong type.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.originalPriceTv = Utils.findRequiredViewAsType(source, R.id.original_price_tv, "field 'originalPriceTv'", TextView.class);
    target.salesTv = Utils.findRequiredViewAsType(source, R.id.sales_tv, "field 'salesTv'", TextView.class);
    target.vipPriceLl = Utils.findRequiredViewAsType(source, R.id.vip_price_ll, "field 'vipPriceLl'", LinearLayout.class);
    target.vipPriceTv = Utils.findRequiredViewAsType(source, R.id.vip_price_tv, "field 'vipPriceTv'", TextView.class);
    target.appointInfoTv = Utils.findRequiredViewAsType(source, R.id.appoint_info_tv, "field 'appointInfoTv'", TextView.class);
    target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.use_time_tv, "field 'useTimeTv'", TextView.class);
    target.ruleWarnTv = Utils.findRequiredViewAsType(source, R.id.rule_warn_tv, "field 'ruleWarnTv'", TextView.class);
    target.buyLl = Utils.findRequiredViewAsType(source, R.id.buy_ll, "field 'buyLl'", LinearLayout.class);
    // A single lookup serves both the field and the click wiring; the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.buy_vip_tv, "field 'buyVipTv' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.buyVipTv = Utils.castView(view, R.id.buy_vip_tv, "field 'buyVipTv'", TextView.class);
    buyVipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // buy_original_tv only gets a click listener, not a field.
    view = Utils.findRequiredView(source, R.id.buy_original_tv, "method 'onViewClicked'");
    buyOriginalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productNameTv = null;
    target.productPriceTv = null;
    target.originalPriceTv = null;
    target.salesTv = null;
    target.vipPriceLl = null;
    target.vipPriceTv = null;
    target.appointInfoTv = null;
    target.useTimeTv = null;
    target.ruleWarnTv = null;
    target.buyLl = null;
    target.buyVipTv = null;

    // Detaching the listeners drops their captured reference to the activity.
    buyVipTvView.setOnClickListener(null);
    buyVipTvView = null;
    buyOriginalTvView.setOnClickListener(null);
    buyOriginalTvView = null;
  }
}
