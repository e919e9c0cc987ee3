/*
 * Fills AgreePop's four view fields from the given popup layout root and connects three click
 * sources to onViewClicked through debouncing listeners. agree_ll is both a field and a click
 * source, so it is looked up once and then cast. Each view with a listener is kept in a field so
 * that unbind can remove its listener. unbind also nulls the popup's view fields, and it may run
 * only once.
 */
package com.selrovex.craftsmen.other.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class AgreePop_ViewBinding implements Unbinder {
  private AgreePop target;

  private View view2131296345;

  private View view2131297684;

  private View view2131296509;

  /**
   * There is only a source-view constructor; AgreePop binds against its own inflated layout rather
   * than a window.
   */
  public AgreePop_ViewBinding(AgreePop target, View source) {
    this.target = target;

    View view;
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    // The description names both the field and the method, so a missing agree_ll is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.agree_ll, "field 'agreeLl' and method 'onViewClicked'");
    // The cast throws if agree_ll is not a LinearLayout, instead of failing later on the first
    // access.
    target.agreeLl = Utils.castView(view, R.id.agree_ll, "field 'agreeLl'", LinearLayout.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.check_img, "field 'checkImg'", ImageView.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    // un_agree_tv and check_img_ll are click sources only; the popup keeps no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.un_agree_tv, "method 'onViewClicked'");
    view2131297684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_img_ll, "method 'onViewClicked'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreePop target = this.target;
    // target becomes null on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolTv = null;
    target.agreeLl = null;
    target.checkImg = null;
    target.agreeTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the popup.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297684.setOnClickListener(null);
    view2131297684 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
