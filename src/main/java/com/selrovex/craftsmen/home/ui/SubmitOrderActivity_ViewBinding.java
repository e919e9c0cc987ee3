/*
 * Binds SubmitOrderActivity's view fields from its layout and sends clicks on four views to the
 * activity's onViewClicked, then undoes all of this in unbind. The one-argument constructor
 * searches from the activity's window decor view; the two-argument constructor finds each required
 * view by id and casts it to the field's type, and ButterKnife throws if a view is absent or of
 * the wrong type. The four clickable views are kept in this object's own fields so unbind can
 * detach their listeners. unbind works once: it nulls the target first, and a second call throws
 * IllegalStateException.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that null is the check against a
   * second unbind.
   */
  private SubmitOrderActivity target;

  /**
   * Clickable views are held here, not only on the target, because the add, less and submit views
   * have no activity field and unbind still has to reach them.
   */
  private View redPacketLlView;

  private View productAddImgView;

  private View productLessImgView;

  private View submitTvView;

  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the whole window's decor view as the search root, so any id in the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productCountTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'productCountTv'", TextView.class);
    target.orderPriceXjTv = Utils.findRequiredViewAsType(source, R.id.order_price_xj_tv, "field 'orderPriceXjTv'", TextView.class);
    target.orderAllMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_allmoney_tv, "field 'orderAllMoneyTv'", TextView.class);
    target.redPacketTv = Utils.findRequiredViewAsType(source, R.id.red_packet_tv, "field 'redPacketTv'", TextView.class);
    target.vipDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.vip_discount_price_tv, "field 'vipDiscountPriceTv'", TextView.class);
    View view;
    // The red packet row is both a bound field and a click source, so it is found once with
    // findRequiredView and then cast, rather than with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.red_packet_ll, "field 'redPacketLl' and method 'onViewClicked'");
    target.redPacketLl = Utils.castView(view, R.id.red_packet_ll, "field 'redPacketLl'", LinearLayout.class);
    redPacketLlView = view;
    // Every click listener here forwards to the same onViewClicked(View), so the activity must
    // branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipPriceLl = Utils.findRequiredViewAsType(source, R.id.vip_price_ll, "field 'vipPriceLl'", LinearLayout.class);
    // This view only gets a click listener; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.product_add_img, "method 'onViewClicked'");
    productAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_less_img, "method 'onViewClicked'");
    productLessImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the bindings count as gone even if a later step
    // throws.
    this.target = null;

    target.titleBar = null;
    target.productImage = null;
    target.productPriceTv = null;
    target.productNameTv = null;
    target.productCountTv = null;
    target.orderPriceXjTv = null;
    target.orderAllMoneyTv = null;
    target.redPacketTv = null;
    target.vipDiscountPriceTv = null;
    target.redPacketLl = null;
    target.vipPriceLl = null;

    // Listeners are removed because each anonymous listener captures target, and a view left with
    // its listener would keep the activity reachable.
    redPacketLlView.setOnClickListener(null);
    redPacketLlView = null;
    productAddImgView.setOnClickListener(null);
    productAddImgView = null;
    productLessImgView.setOnClickListener(null);
    productLessImgView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
