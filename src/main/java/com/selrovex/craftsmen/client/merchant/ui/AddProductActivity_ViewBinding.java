/*
 * Connects AddProductActivity to its layout. The constructor looks up its required views by id and
 * assigns the image, text and input fields on the activity. Clicks on the main image, the category
 * row and the submit button all go to the activity's single onViewClicked. unbind clears every
 * assigned field, detaches the three listeners and refuses to run twice.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  private View mainImgClickView;
  private View cateNameLlView;
  private View reservationBtnView;

  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Roots the lookups at the decor view, which requires the content view to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    target.cateNameTv = Utils.findRequiredViewAsType(source, R.id.cate_name_tv, "field 'cateNameTv'", TextView.class);
    View view;
    // Found once with findRequiredView and then cast with castView, because this view is both a
    // field and a click source. A view of the wrong type fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.main_img, "field 'mainImg' and method 'onViewClicked'");
    target.mainImg = Utils.castView(view, R.id.main_img, "field 'mainImg'", ImageView.class);
    mainImgClickView = view;
    // Clicks route through DebouncingOnClickListener into onViewClicked, which tells the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productNameEt = Utils.findRequiredViewAsType(source, R.id.product_name_et, "field 'productNameEt'", EditText.class);
    target.productPriceEt = Utils.findRequiredViewAsType(source, R.id.product_price_et, "field 'productPriceEt'", EditText.class);
    target.productDiscountEt = Utils.findRequiredViewAsType(source, R.id.product_discount_et, "field 'productDiscountEt'", EditText.class);
    // The stock, appointment info, usage time and rule warning inputs are bound too, so each of
    // these ids must exist in the activity's layout or construction throws.
    target.productStockEt = Utils.findRequiredViewAsType(source, R.id.product_stock_et, "field 'productStockEt'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.appointInfoEt = Utils.findRequiredViewAsType(source, R.id.appoint_info_et, "field 'appointInfoEt'", EditText.class);
    target.useTimeEt = Utils.findRequiredViewAsType(source, R.id.use_time_et, "field 'useTimeEt'", EditText.class);
    target.ruleWarnEt = Utils.findRequiredViewAsType(source, R.id.rule_warn_et, "field 'ruleWarnEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cate_name_ll, "method 'onViewClicked'");
    cateNameLlView = view;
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
    AddProductActivity target = this.target;
    // Nulling target first makes any further unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateNameTv = null;
    target.mainImg = null;
    target.productNameEt = null;
    target.productPriceEt = null;
    target.productDiscountEt = null;
    target.productStockEt = null;
    target.titleBar = null;
    target.appointInfoEt = null;
    target.useTimeEt = null;
    target.ruleWarnEt = null;

    // Listeners are detached from the saved views instead of through the activity fields, which
    // are already null at this point.
    mainImgClickView.setOnClickListener(null);
    mainImgClickView = null;
    cateNameLlView.setOnClickListener(null);
    cateNameLlView = null;
    reservationBtnView.setOnClickListener(null);
    reservationBtnView = null;
  }
}
