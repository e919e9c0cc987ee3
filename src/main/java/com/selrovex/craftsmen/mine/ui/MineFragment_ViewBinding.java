/*
 * Looks up views by resource id in a given root view, stores seventeen of them in fields of a
 * MineFragment, and sends taps on twenty-six of them to that fragment's single onViewClicked(View)
 * handler. The constructor does all the lookups and listener wiring in one pass. unbind() reverses
 * this by clearing the fragment's view fields and each stored clickable view's listener. The
 * fragment must be bound before it reads these fields, and unbind() may run only once per
 * instance.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so its owner can keep this one object and call unbind() when the fragment's
 * views go away.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() checks it for null to tell whether the
   * bindings have already been cleared.
   */
  private MineFragment target;

  /**
   * Each of the following View fields keeps a view that received a click listener. Many of them,
   * such as mineSettingImgView, have no matching field on the fragment, so this binding is the
   * only place that can reach them later to remove the listener.
   */
  private View headImgView;

  private View nameTvView;

  private View vipImgView;

  private View vipBalanceLlView;

  private View mineSettingImgView;

  private View mineShareImgView;

  private View mineAttentionLlView;

  private View allOrderLlView;

  private View unusedOrderLlView;

  private View uncommentOrderLlView;

  private View refundOrderLlView;

  private View enterCodeVerificationLlView;

  private View scanCodeVerificationLlView;

  private View orderManagementLlView;

  private View storeManagementLlView;

  private View storeDataLlView;

  private View paymentSettingLlView;

  private View craftsmanManagementLlView;

  private View mineIntroductionLlView;

  private View bindBusinessLlView;

  private View userRecruitLlView;

  private View businessSettledLlView;

  private View sqkImgView;

  private View tqkImgView;

  private View mineGoldCoinImgView;

  private View mineSpecialtyLlView;

  /**
   * Every lookup uses a required variant, so a missing id or a view of the wrong class throws an
   * exception while the constructor runs, not later on first use. The quoted description string
   * names the field or method in that error message.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The three cards are only stored on the fragment and get no click listener, so they need no
    // View field here.
    target.syrServiceCard = Utils.findRequiredViewAsType(source, R.id.syr_business_card, "field 'syrServiceCard'", CardView.class);
    target.merchantServiceCard = Utils.findRequiredViewAsType(source, R.id.merchant_business_card, "field 'merchantServiceCard'", CardView.class);
    target.mineServiceCard = Utils.findRequiredViewAsType(source, R.id.mine_service_card, "field 'mineServiceCard'", CardView.class);
    // One local is reused for every clickable view: it holds the lookup result until the cast, the
    // stored copy and the listener wiring have all been done.
    View view;
    // headImg is both a fragment field and a click source, so the lookup and the cast are two
    // separate steps. If the layout declared head_img as a plain ImageView, castView would fail
    // and the error would name field 'headImg'.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
    // The view is kept here, not read back from target.headImg, because unbind() nulls the
    // fragment field before it removes listeners.
    headImgView = view;
    // The anonymous listener captures the constructor parameter target, not this.target. Nulling
    // the field in unbind() therefore does not stop it from calling the fragment, so only removing
    // the listener does. DebouncingOnClickListener suppresses taps that arrive too soon after one
    // it has just handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All taps reach the same handler, which must tell them apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    nameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mineAttentionTv is display only. The tap target for that area is mine_attention_ll, wired
    // further down.
    target.mineAttentionTv = Utils.findRequiredViewAsType(source, R.id.mine_attention_tv, "field 'mineAttentionTv'", TextView.class);
    target.userTypeCraftsmanImg = Utils.findRequiredViewAsType(source, R.id.user_type_craftsman, "field 'userTypeCraftsmanImg'", ImageView.class);
    target.userTypeMerchantImg = Utils.findRequiredViewAsType(source, R.id.user_type_merchant, "field 'userTypeMerchantImg'", ImageView.class);
    target.userTypeCityPartnerImg = Utils.findRequiredViewAsType(source, R.id.user_type_city_partner, "field 'userTypeCityPartnerImg'", ImageView.class);
    // Like headImg and nameTv, vipImg is both stored on the fragment and clickable.
    view = Utils.findRequiredView(source, R.id.vip_img, "field 'vipImg' and method 'onViewClicked'");
    target.vipImg = Utils.castView(view, R.id.vip_img, "field 'vipImg'", ImageView.class);
    vipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vipImageRl = Utils.findRequiredViewAsType(source, R.id.vip_image_rl, "field 'vipImageRl'", RelativeLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    // This field is typed as UnreadCountTextView, so the view with id unused_order_count must be
    // that class or a subclass, or the lookup throws.
    target.unusedOrderTv = Utils.findRequiredViewAsType(source, R.id.unused_order_count, "field 'unusedOrderTv'", UnreadCountTextView.class);
    // vip_balance_ll is the last view that is both a fragment field and a click source. Every
    // clickable view after it exists only here.
    view = Utils.findRequiredView(source, R.id.vip_balance_ll, "field 'vipBalanceLl' and method 'onViewClicked'");
    target.vipBalanceLl = Utils.castView(view, R.id.vip_balance_ll, "field 'vipBalanceLl'", LinearLayout.class);
    vipBalanceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vipExpireLl = Utils.findRequiredViewAsType(source, R.id.vip_expire_ll, "field 'vipExpireLl'", LinearLayout.class);
    target.vipExpireTv = Utils.findRequiredViewAsType(source, R.id.vip_expire_tv, "field 'vipExpireTv'", TextView.class);
    // Views from here down are looked up only to attach the shared listener. Their description
    // strings name the method alone, since no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.mine_setting_img, "method 'onViewClicked'");
    mineSettingImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_share_img, "method 'onViewClicked'");
    mineShareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_attention_ll, "method 'onViewClicked'");
    mineAttentionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_order_ll, "method 'onViewClicked'");
    allOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.unused_order_ll, "method 'onViewClicked'");
    unusedOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.uncomment_order_ll, "method 'onViewClicked'");
    uncommentOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_order_ll, "method 'onViewClicked'");
    refundOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_code_verification_ll, "method 'onViewClicked'");
    enterCodeVerificationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each block below repeats the same three steps: required lookup, store in the matching View
    // field, then attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.scan_code_verification_ll, "method 'onViewClicked'");
    scanCodeVerificationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_management_ll, "method 'onViewClicked'");
    orderManagementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_management_ll, "method 'onViewClicked'");
    storeManagementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_data_ll, "method 'onViewClicked'");
    storeDataLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_setting_ll, "method 'onViewClicked'");
    paymentSettingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.craftsman_management_ll, "method 'onViewClicked'");
    craftsmanManagementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_introduction_ll, "method 'onViewClicked'");
    mineIntroductionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_business_ll, "method 'onViewClicked'");
    bindBusinessLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_recruit_ll, "method 'onViewClicked'");
    userRecruitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_settled_ll, "method 'onViewClicked'");
    businessSettledLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // sqk_img and tqk_img are wired exactly like the other click-only views.
    view = Utils.findRequiredView(source, R.id.sqk_img, "method 'onViewClicked'");
    sqkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tqk_img, "method 'onViewClicked'");
    tqkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_gold_coin_img, "method 'onViewClicked'");
    mineGoldCoinImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last clickable binding. Any view added to this list needs a matching field above and a
    // matching pair of lines at the end of unbind().
    view = Utils.findRequiredView(source, R.id.mine_specialty_ll, "method 'onViewClicked'");
    mineSpecialtyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears fragment fields first, then detaches listeners. Calling this a second time throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // The reference is copied into a local so that this.target can be nulled at once while the
    // fragment's fields are still reachable through the local.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the clearing steps means a call that throws partway through still counts as
    // unbound, and any later call hits the guard.
    this.target = null;

    // Only the seventeen fields set in the constructor are cleared. The fragment keeps no
    // reference here to views that were only clickable.
    target.syrServiceCard = null;
    target.merchantServiceCard = null;
    target.mineServiceCard = null;
    target.headImg = null;
    target.nameTv = null;
    target.mineAttentionTv = null;
    target.userTypeCraftsmanImg = null;
    target.userTypeMerchantImg = null;
    target.userTypeCityPartnerImg = null;
    target.vipImg = null;
    target.vipImageRl = null;
    target.balanceTv = null;
    target.discountTv = null;
    target.unusedOrderTv = null;
    target.vipBalanceLl = null;
    target.vipExpireLl = null;
    target.vipExpireTv = null;

    // Each listener holds the fragment through its captured target, so this step and the field
    // assignment that follows are what release the fragment from the view tree.
    headImgView.setOnClickListener(null);
    headImgView = null;
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    vipImgView.setOnClickListener(null);
    vipImgView = null;
    vipBalanceLlView.setOnClickListener(null);
    vipBalanceLlView = null;
    mineSettingImgView.setOnClickListener(null);
    mineSettingImgView = null;
    mineShareImgView.setOnClickListener(null);
    mineShareImgView = null;
    mineAttentionLlView.setOnClickListener(null);
    mineAttentionLlView = null;
    allOrderLlView.setOnClickListener(null);
    allOrderLlView = null;
    unusedOrderLlView.setOnClickListener(null);
    unusedOrderLlView = null;
    uncommentOrderLlView.setOnClickListener(null);
    uncommentOrderLlView = null;
    refundOrderLlView.setOnClickListener(null);
    refundOrderLlView = null;
    enterCodeVerificationLlView.setOnClickListener(null);
    enterCodeVerificationLlView = null;
    scanCodeVerificationLlView.setOnClickListener(null);
    scanCodeVerificationLlView = null;
    orderManagementLlView.setOnClickListener(null);
    orderManagementLlView = null;
    storeManagementLlView.setOnClickListener(null);
    storeManagementLlView = null;
    storeDataLlView.setOnClickListener(null);
    storeDataLlView = null;
    paymentSettingLlView.setOnClickListener(null);
    paymentSettingLlView = null;
    craftsmanManagementLlView.setOnClickListener(null);
    craftsmanManagementLlView = null;
    mineIntroductionLlView.setOnClickListener(null);
    mineIntroductionLlView = null;
    bindBusinessLlView.setOnClickListener(null);
    bindBusinessLlView = null;
    userRecruitLlView.setOnClickListener(null);
    userRecruitLlView = null;
    businessSettledLlView.setOnClickListener(null);
    businessSettledLlView = null;
    sqkImgView.setOnClickListener(null);
    sqkImgView = null;
    tqkImgView.setOnClickListener(null);
    tqkImgView = null;
    mineGoldCoinImgView.setOnClickListener(null);
    mineGoldCoinImgView = null;
    // This must stay in step with the constructor: a View field assigned there but skipped here
    // would leave its listener attached and the fragment still referenced.
    mineSpecialtyLlView.setOnClickListener(null);
    mineSpecialtyLlView = null;
  }
}
