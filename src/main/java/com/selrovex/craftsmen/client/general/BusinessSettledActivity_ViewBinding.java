/*
 * Connects BusinessSettledActivity to its layout. Each bound view is looked up under the given
 * root, cast, and stored in the activity's field, and each clickable view gets a listener that
 * forwards to onViewClicked. The View fields keep the clickable views so unbind can detach their
 * listeners after the activity's fields are cleared. unbind may run only once; a second call
 * throws because target is already null.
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

public class BusinessSettledActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private BusinessSettledActivity target;

  private View storeAddressTvView;

  private View uploadImgView;

  private View uploadIdCardBackImgView;

  private View uploadIdCardBackView;

  private View uploadIdCardFrontImgView;

  private View uploadIdCardFrontView;

  private View submitTvView;

  private View moreLlView;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's content can be
   * found.
   */
  public BusinessSettledActivity_ViewBinding(BusinessSettledActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessSettledActivity_ViewBinding(final BusinessSettledActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so layout mismatches show up at binding time.
    target.storeNamet = Utils.findRequiredViewAsType(source, R.id.store_name_et, "field 'storeNamet'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.store_address_tv, "field 'storeAddressTv' and method 'onViewClicked'");
    target.storeAddressTv = Utils.castView(view, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    storeAddressTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one, which limits rapid repeated taps reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'uploadImg' and method 'onViewClicked'");
    target.uploadImg = Utils.castView(view, R.id.upload_img, "field 'uploadImg'", ImageView.class);
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg' and method 'onViewClicked'");
    target.uploadIdCardBackImg = Utils.castView(view, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg'", ImageView.class);
    uploadIdCardBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_back, "field 'uploadIdCardBack' and method 'onViewClicked'");
    target.uploadIdCardBack = Utils.castView(view, R.id.upload_id_card_back, "field 'uploadIdCardBack'", ImageView.class);
    uploadIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg' and method 'onViewClicked'");
    target.uploadIdCardFrontImg = Utils.castView(view, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg'", ImageView.class);
    uploadIdCardFrontImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front, "field 'uploadIdCardFront' and method 'onViewClicked'");
    target.uploadIdCardFront = Utils.castView(view, R.id.upload_id_card_front, "field 'uploadIdCardFront'", ImageView.class);
    uploadIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // certificateLayout is bound as a field only and gets no listener.
    target.certificateLayout = Utils.findRequiredViewAsType(source, R.id.certificate_layout, "field 'certificateLayout'", LinearLayout.class);
    // submit_tv and more_ll have no field in the activity, so only these holder fields keep them
    // for unbind.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ll, "method 'onViewClicked'");
    moreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessSettledActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.storeNamet = null;
    target.storeAddressTv = null;
    target.uploadImg = null;
    target.uploadIdCardBackImg = null;
    target.uploadIdCardBack = null;
    target.uploadIdCardFrontImg = null;
    target.uploadIdCardFront = null;
    target.certificateLayout = null;

    // Removing the listeners stops the detached views from calling back into the activity.
    storeAddressTvView.setOnClickListener(null);
    storeAddressTvView = null;
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    uploadIdCardBackImgView.setOnClickListener(null);
    uploadIdCardBackImgView = null;
    uploadIdCardBackView.setOnClickListener(null);
    uploadIdCardBackView = null;
    uploadIdCardFrontImgView.setOnClickListener(null);
    uploadIdCardFrontImgView = null;
    uploadIdCardFrontView.setOnClickListener(null);
    uploadIdCardFrontView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    moreLlView.setOnClickListener(null);
    moreLlView = null;
  }
}
