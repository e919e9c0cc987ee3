/*
 * Connects the activity's annotated view fields to views found under a root view and routes four
 * clickable ids to onViewClicked. The constructor looks up each required id, casts the view to its
 * field type and assigns it. For the clickable ids it also installs a debouncing listener that
 * forwards to the activity and keeps the view so the listener can be removed later. unbind
 * reverses all of this: it clears the activity reference, nulls every field and detaches each
 * listener, and a second call throws.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * This and the three view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewCommentBtn;

  private View viewShowRefundDetail;

  private View viewApplyRefund;

  private View viewReservationBtn;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set;
   * setView calls setContentView before ButterKnife.bind.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the type does not match,
    // and uses the quoted description in that error message.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImg'", ImageView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.availableTv = Utils.findRequiredViewAsType(source, R.id.available_tv, "field 'availableTv'", TextView.class);
    target.expiredTv = Utils.findRequiredViewAsType(source, R.id.expired_tv, "field 'expiredTv'", TextView.class);
    target.alreadyUseTv = Utils.findRequiredViewAsType(source, R.id.already_use_tv, "field 'alreadyUseTv'", TextView.class);
    target.expired2Tv = Utils.findRequiredViewAsType(source, R.id.expired2_tv, "field 'expired2Tv'", TextView.class);
    target.usedCouponLl = Utils.findRequiredViewAsType(source, R.id.used_coupon_ll, "field 'usedCouponLl'", LinearLayout.class);
    target.tradeNoTv = Utils.findRequiredViewAsType(source, R.id.trade_no_tv, "field 'tradeNoTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.realTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.real_total_price_tv, "field 'realTotalPriceTv'", TextView.class);
    target.redPacketTv = Utils.findRequiredViewAsType(source, R.id.red_packet_tv, "field 'redPacketTv'", TextView.class);
    target.vipCardTv = Utils.findRequiredViewAsType(source, R.id.vip_card_tv, "field 'vipCardTv'", TextView.class);
    target.redPacketLl = Utils.findRequiredViewAsType(source, R.id.red_packet_ll, "field 'redPacketLl'", LinearLayout.class);
    target.vipCardLl = Utils.findRequiredViewAsType(source, R.id.vip_card_ll, "field 'vipCardLl'", LinearLayout.class);
    target.availableCouponRecycler = Utils.findRequiredViewAsType(source, R.id.available_coupon_recyler, "field 'availableCouponRecycler'", RecyclerView.class);
    target.usedCouponRecycler = Utils.findRequiredViewAsType(source, R.id.used_coupon_recyler, "field 'usedCouponRecycler'", RecyclerView.class);
    target.reservationLayout = Utils.findRequiredViewAsType(source, R.id.reservation_ll, "field 'reservationLayout'", LinearLayout.class);
    target.availableLayout = Utils.findRequiredViewAsType(source, R.id.available_ll, "field 'availableLayout'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLayout'", LinearLayout.class);
    target.evaluatedLayout = Utils.findRequiredViewAsType(source, R.id.evaluated_ll, "field 'evaluatedLayout'", LinearLayout.class);
    target.evaluateImg = Utils.findRequiredViewAsType(source, R.id.evaluate_type, "field 'evaluateImg'", ImageView.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, R.id.evaluate_text, "field 'evaluateText'", TextView.class);
    // The view is fetched once and then cast, because the same view serves both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'commentBtnText' and method 'onViewClicked'");
    target.commentBtnText = Utils.castView(view, R.id.comment_btn, "field 'commentBtnText'", TextView.class);
    viewCommentBtn = view;
    // ButterKnife's debouncing listener drops repeat clicks until the main thread re-enables
    // clicks after the current one, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_refund_detail_tv, "field 'refundDetailTv' and method 'onViewClicked'");
    target.refundDetailTv = Utils.castView(view, R.id.show_refund_detail_tv, "field 'refundDetailTv'", TextView.class);
    viewShowRefundDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_refund_tv, "field 'applyRefundTv' and method 'onViewClicked'");
    target.applyRefundTv = Utils.castView(view, R.id.apply_refund_tv, "field 'applyRefundTv'", TextView.class);
    viewApplyRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The reservation button has no field in the activity, so only its listener and the view used
    // to remove it are kept.
    view = Utils.findRequiredView(source, R.id.reservation_btn, "method 'onViewClicked'");
    viewReservationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to its views after
    // unbinding.
    target.productImg = null;
    target.productNameTv = null;
    target.productPriceTv = null;
    target.availableTv = null;
    target.expiredTv = null;
    target.alreadyUseTv = null;
    target.expired2Tv = null;
    target.usedCouponLl = null;
    target.tradeNoTv = null;
    target.payTimeTv = null;
    target.countTv = null;
    target.totalPriceTv = null;
    target.realTotalPriceTv = null;
    target.redPacketTv = null;
    target.vipCardTv = null;
    target.redPacketLl = null;
    target.vipCardLl = null;
    target.availableCouponRecycler = null;
    target.usedCouponRecycler = null;
    target.reservationLayout = null;
    target.availableLayout = null;
    target.commentLayout = null;
    target.evaluatedLayout = null;
    target.evaluateImg = null;
    target.evaluateText = null;
    target.commentBtnText = null;
    target.refundDetailTv = null;
    target.applyRefundTv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, and through
    // them the activity.
    viewCommentBtn.setOnClickListener(null);
    viewCommentBtn = null;
    viewShowRefundDetail.setOnClickListener(null);
    viewShowRefundDetail = null;
    viewApplyRefund.setOnClickListener(null);
    viewApplyRefund = null;
    viewReservationBtn.setOnClickListener(null);
    viewReservationBtn = null;
  }
}
