/*
 * Connects BindWechatActivity to its layout. Both labels are looked up by id, assigned to the
 * activity's fields and given debouncing click listeners that call onViewClicked. unbind clears
 * the two fields and both listeners, and throws if it has already been called.
 */
package com.selrovex.craftsmen.client.merchant.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class BindWechatActivity_ViewBinding implements Unbinder {
  private BindWechatActivity target;

  private View bindWechatClickView;
  private View alreadyBindClickView;

  public BindWechatActivity_ViewBinding(BindWechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
    this.target = target;

    View view;
    // Each label is found once and then cast, because it is both a bound field and a click source.
    // A missing id or a wrong view type throws with the field name.
    view = Utils.findRequiredView(source, R.id.bind_wechat_tv, "field 'bindWechatTv' and method 'onViewClicked'");
    target.bindWechatTv = Utils.castView(view, R.id.bind_wechat_tv, "field 'bindWechatTv'", TextView.class);
    bindWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.already_bind_tv, "field 'alreadyBindTv' and method 'onViewClicked'");
    target.alreadyBindTv = Utils.castView(view, R.id.already_bind_tv, "field 'alreadyBindTv'", TextView.class);
    alreadyBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindWechatActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws at once instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindWechatTv = null;
    target.alreadyBindTv = null;

    bindWechatClickView.setOnClickListener(null);
    bindWechatClickView = null;
    alreadyBindClickView.setOnClickListener(null);
    alreadyBindClickView = null;
  }
}
