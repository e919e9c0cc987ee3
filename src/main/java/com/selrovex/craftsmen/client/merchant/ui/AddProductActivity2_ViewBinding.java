/*
 * Connects AddProductActivity2 to its layout. The constructor looks up five required views by id,
 * stores them in the activity's fields, and routes clicks on the category row and the submit
 * button to onViewClicked. unbind reverses this by clearing those fields and detaching both
 * listeners.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class AddProductActivity2_ViewBinding implements Unbinder {
  private AddProductActivity2 target;

  private View cateNameLlView;
  private View reservationBtnView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, as setView
   * does before binding.
   */
  public AddProductActivity2_ViewBinding(AddProductActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field when its id is missing from source.
   */
  public AddProductActivity2_ViewBinding(final AddProductActivity2 target, View source) {
    this.target = target;

    target.cateNameTv = Utils.findRequiredViewAsType(source, R.id.cate_name_tv, "field 'cateNameTv'", TextView.class);
    target.productNameEt = Utils.findRequiredViewAsType(source, R.id.product_name_et, "field 'productNameEt'", EditText.class);
    target.productPriceEt = Utils.findRequiredViewAsType(source, R.id.product_price_et, "field 'productPriceEt'", EditText.class);
    target.productDiscountEt = Utils.findRequiredViewAsType(source, R.id.product_discount_et, "field 'productDiscountEt'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cate_name_ll, "method 'onViewClicked'");
    cateNameLlView = view;
    // DebouncingOnClickListener passes clicks to doClick while suppressing rapid repeats, and both
    // views share one handler that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_btn, "method 'onViewClicked'");
    reservationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddProductActivity2 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateNameTv = null;
    target.productNameEt = null;
    target.productPriceEt = null;
    target.productDiscountEt = null;
    target.titleBar = null;

    // The click views are kept as fields here so their listeners can be detached, even though the
    // activity holds no reference to them.
    cateNameLlView.setOnClickListener(null);
    cateNameLlView = null;
    reservationBtnView.setOnClickListener(null);
    reservationBtnView = null;
  }
}
