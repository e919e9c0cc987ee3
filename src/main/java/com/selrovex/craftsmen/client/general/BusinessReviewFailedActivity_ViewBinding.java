/*
 * Connects BusinessReviewFailedActivity's fields and click handling to its layout. The
 * two-argument constructor finds each required view under the given root, casts it into the
 * activity's field, and sends clicks through a DebouncingOnClickListener to onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind clears every field
 * and listener, and it can succeed only once.
 */
package com.selrovex.craftsmen.client.general;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class BusinessReviewFailedActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private BusinessReviewFailedActivity target;

  /**
   * Each view field keeps one clickable view so that unbind can detach its listener later.
   */
  private View view7f0904cf;

  private View view7f0905a4;

  private View view7f0905a1;

  private View view7f0905a0;

  private View view7f0905a3;

  private View view7f0905a2;

  private View view7f0904d9;

  private View view7f090357;

  public BusinessReviewFailedActivity_ViewBinding(BusinessReviewFailedActivity target) {
    // The decor view holds the layout only after setContentView has run, so this constructor must
    // come after it.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessReviewFailedActivity_ViewBinding(final BusinessReviewFailedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.storeNamet = Utils.findRequiredViewAsType(source, R.id.store_name_et, "field 'storeNamet'", EditText.class);
    // Views that serve as both a field and a click target are found once and then cast, so one
    // lookup covers both uses.
    view = Utils.findRequiredView(source, R.id.store_address_tv, "field 'storeAddressTv' and method 'onViewClicked'");
    target.storeAddressTv = Utils.castView(view, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    view7f0904cf = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'uploadImg' and method 'onViewClicked'");
    target.uploadImg = Utils.castView(view, R.id.upload_img, "field 'uploadImg'", ImageView.class);
    view7f0905a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg' and method 'onViewClicked'");
    target.uploadIdCardBackImg = Utils.castView(view, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg'", ImageView.class);
    view7f0905a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_back, "field 'uploadIdCardBack' and method 'onViewClicked'");
    target.uploadIdCardBack = Utils.castView(view, R.id.upload_id_card_back, "field 'uploadIdCardBack'", ImageView.class);
    view7f0905a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg' and method 'onViewClicked'");
    target.uploadIdCardFrontImg = Utils.castView(view, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg'", ImageView.class);
    view7f0905a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front, "field 'uploadIdCardFront' and method 'onViewClicked'");
    target.uploadIdCardFront = Utils.castView(view, R.id.upload_id_card_front, "field 'uploadIdCardFront'", ImageView.class);
    view7f0905a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // certificateLayout is bound as a field only and gets no click listener.
    target.certificateLayout = Utils.findRequiredViewAsType(source, R.id.certificate_layout, "field 'certificateLayout'", LinearLayout.class);
    // submit_tv and more_ll have no activity field, so the view fields here are the only
    // references kept for them.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view7f0904d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ll, "method 'onViewClicked'");
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessReviewFailedActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.reasonTv = null;
    target.storeNamet = null;
    target.storeAddressTv = null;
    target.uploadImg = null;
    target.uploadIdCardBackImg = null;
    target.uploadIdCardBack = null;
    target.uploadIdCardFrontImg = null;
    target.uploadIdCardFront = null;
    target.certificateLayout = null;

    // Detaching each listener removes the views' reference back to the activity through the click
    // lambda.
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f0905a4.setOnClickListener(null);
    view7f0905a4 = null;
    view7f0905a1.setOnClickListener(null);
    view7f0905a1 = null;
    view7f0905a0.setOnClickListener(null);
    view7f0905a0 = null;
    view7f0905a3.setOnClickListener(null);
    view7f0905a3 = null;
    view7f0905a2.setOnClickListener(null);
    view7f0905a2 = null;
    view7f0904d9.setOnClickListener(null);
    view7f0904d9 = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
  }
}
