/*
 * Connects ConfirmStoreAddressActivity to its layout. The constructor finds the map and the two
 * text fields and stores them in the activity's fields, then gives three views click listeners
 * that all call onViewClicked. unbind clears those fields and listeners, and can run only once.
 */
package com.selrovex.craftsmen.client.general;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selrovex.craftsmen.R;

/**
 * Keeps the target and the clicked views so that unbind can undo every listener it set.
 */
public class ConfirmStoreAddressActivity_ViewBinding implements Unbinder {
  private ConfirmStoreAddressActivity target;

  private View refreshImgView;
  private View confirmLlView;
  private View backImgView;

  public ConfirmStoreAddressActivity_ViewBinding(ConfirmStoreAddressActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmStoreAddressActivity_ViewBinding(final ConfirmStoreAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.rc_ext_amap, "field 'mapView'", MapView.class);
    target.locationAddressEt = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddressEt'", EditText.class);
    target.locationAddressDetailEt = Utils.findRequiredViewAsType(source, R.id.location_address_detail, "field 'locationAddressDetailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.refresh_img, "method 'onViewClicked'");
    refreshImgView = view;
    // The debouncing listener ignores repeated clicks that come in very quickly, so a double tap
    // on confirm does not start two geocodes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_ll, "method 'onViewClicked'");
    confirmLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmStoreAddressActivity target = this.target;
    // A second unbind call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.locationAddressEt = null;
    target.locationAddressDetailEt = null;

    // Listeners are removed before the views are dropped, so the views no longer hold a reference
    // back to the activity.
    refreshImgView.setOnClickListener(null);
    refreshImgView = null;
    confirmLlView.setOnClickListener(null);
    confirmLlView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
