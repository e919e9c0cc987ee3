/*
 * Binds the views of the recruitment-rejected screen to fields of RecruitReviewFailedActivity, and
 * routes every clickable view to that activity's single onViewClicked method. The constructor
 * looks up each view under a root view and fails at once if a required one is missing or has the
 * wrong type. For each view that gets a click listener, it also keeps a reference in one of the
 * view7f... fields. unbind later uses those references to remove the listeners and null the
 * activity's fields. So the binding lives from construction until one call to unbind, and a second
 * call is an error.
 */
package com.selrovex.craftsmen.client.general;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.flowlayout.TagFlowLayout;
import com.selrovex.craftsmen.R;

/**
 * 招募审核未通过
 */
public class RecruitReviewFailedActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private RecruitReviewFailedActivity target;

  /**
   * Holds the gender_female_img view only so that unbind can remove its click listener. Each
   * view7f... field below does the same for one clickable view.
   */
  private View view7f090211;

  private View view7f090212;

  private View view7f0905a1;

  private View view7f0905a0;

  private View view7f0905a3;

  private View view7f0905a2;

  private View view7f090256;

  private View view7f0904cf;

  private View view7f09026b;

  private View view7f09026c;

  private View view7f09026d;

  private View view7f09026e;

  private View view7f09026f;

  private View view7f090270;

  private View view7f090271;

  private View view7f090272;

  private View view7f090273;

  /**
   * This field and the eight after it hold the delete_rl_1 to delete_rl_9 views, which have no
   * field on the activity. These references are the only way unbind can reach them to clear their
   * listeners.
   */
  private View view7f09017a;

  private View view7f09017b;

  private View view7f09017c;

  private View view7f09017d;

  private View view7f09017e;

  private View view7f09017f;

  private View view7f090180;

  private View view7f090181;

  private View view7f090182;

  /**
   * Holds the more_ll view, which is bound only for clicks and has no activity field.
   */
  private View view7f090357;

  private View view7f090130;

  private View view7f0904d9;

  /**
   * Uses the window's decor view as the search root. setContentView must have run already, or the
   * required lookups below throw.
   */
  public RecruitReviewFailedActivity_ViewBinding(RecruitReviewFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up. The activity's fields are assigned in
   * the order the lookups run, so one missing view stops binding partway through.
   */
  public RecruitReviewFailedActivity_ViewBinding(RecruitReviewFailedActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, or only a listener. The raw view
    // is kept here so the listener can be attached after the cast.
    View view;
    // Throws IllegalStateException if reason_tv is absent or is not a TextView. The quoted text
    // names the field in that error message.
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.wechatEt = Utils.findRequiredViewAsType(source, R.id.wechat_et, "field 'wechatEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // Finds the view without a type first, because the same instance is both cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.gender_female_img, "field 'genderFemaleImg' and method 'onViewClicked'");
    // Throws if the view is not an ImageView. The message names only the field, since the method
    // link needs no particular type.
    target.genderFemaleImg = Utils.castView(view, R.id.gender_female_img, "field 'genderFemaleImg'", ImageView.class);
    // Stored before the listener is set so unbind can later clear exactly this view's listener.
    view7f090211 = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // an earlier one. This stops a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor forwards the clicked view to the same onViewClicked,
        // so the activity must tell the sources apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male_img, "field 'genderMaleImg' and method 'onViewClicked'");
    target.genderMaleImg = Utils.castView(view, R.id.gender_male_img, "field 'genderMaleImg'", ImageView.class);
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only. Filling and click handling for this list are left to the activity.
    target.specialityRecy = Utils.findRequiredViewAsType(source, R.id.speciality_recy, "field 'specialityRecy'", RecyclerView.class);
    // Both upload_id_card_back_img and upload_id_card_back get listeners, so a tap on either
    // reaches onViewClicked with its own view. The front pair below works the same way.
    view = Utils.findRequiredView(source, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg' and method 'onViewClicked'");
    target.uploadIdCardBackImg = Utils.castView(view, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg'", ImageView.class);
    view7f0905a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_back, "field 'uploadIdCardBack' and method 'onViewClicked'");
    target.uploadIdCardBack = Utils.castView(view, R.id.upload_id_card_back, "field 'uploadIdCardBack'", ImageView.class);
    view7f0905a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg' and method 'onViewClicked'");
    target.uploadIdCardFrontImg = Utils.castView(view, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg'", ImageView.class);
    view7f0905a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front, "field 'uploadIdCardFront' and method 'onViewClicked'");
    target.uploadIdCardFront = Utils.castView(view, R.id.upload_id_card_front, "field 'uploadIdCardFront'", ImageView.class);
    view7f0905a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // certificate_layout, constellation_tv, desc_et, desc_count_tv and scroll_view are plain field
    // bindings with no listener.
    target.certificateLayout = Utils.findRequiredViewAsType(source, R.id.certificate_layout, "field 'certificateLayout'", LinearLayout.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
    target.descCountTv = Utils.findRequiredViewAsType(source, R.id.desc_count_tv, "field 'descCountTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // head_img is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    view7f090256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field name storeNamet is used as it stands; it is bound to store_name_et.
    target.storeNamet = Utils.findRequiredViewAsType(source, R.id.store_name_et, "field 'storeNamet'", EditText.class);
    // The store address is a TextView, not an EditText, and is clickable. Its value is set by
    // whatever onViewClicked opens, not typed in here.
    view = Utils.findRequiredView(source, R.id.store_address_tv, "field 'storeAddressTv' and method 'onViewClicked'");
    target.storeAddressTv = Utils.castView(view, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // flow_layout is bound as the TagFlowLayout type, so the layout must declare that class or the
    // cast throws.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    // Three LinearLayout rows that contain the nine image slots below.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.imageLayout2 = Utils.findRequiredViewAsType(source, R.id.image_layout2, "field 'imageLayout2'", LinearLayout.class);
    target.imageLayout3 = Utils.findRequiredViewAsType(source, R.id.image_layout3, "field 'imageLayout3'", LinearLayout.class);
    // image_1 to image_9 are each bound as a field and as a click source. With one shared handler,
    // the clicked view's id is the only thing that says which slot was tapped.
    view = Utils.findRequiredView(source, R.id.image_1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = Utils.castView(view, R.id.image_1, "field 'imageView1'", ImageView.class);
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.image_2, "field 'imageView2'", ImageView.class);
    view7f09026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_3, "field 'imageView3' and method 'onViewClicked'");
    target.imageView3 = Utils.castView(view, R.id.image_3, "field 'imageView3'", ImageView.class);
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_4, "field 'imageView4' and method 'onViewClicked'");
    target.imageView4 = Utils.castView(view, R.id.image_4, "field 'imageView4'", ImageView.class);
    view7f09026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_5, "field 'imageView5' and method 'onViewClicked'");
    target.imageView5 = Utils.castView(view, R.id.image_5, "field 'imageView5'", ImageView.class);
    view7f09026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_6, "field 'imageView6' and method 'onViewClicked'");
    target.imageView6 = Utils.castView(view, R.id.image_6, "field 'imageView6'", ImageView.class);
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_7, "field 'imageView7' and method 'onViewClicked'");
    target.imageView7 = Utils.castView(view, R.id.image_7, "field 'imageView7'", ImageView.class);
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_8, "field 'imageView8' and method 'onViewClicked'");
    target.imageView8 = Utils.castView(view, R.id.image_8, "field 'imageView8'", ImageView.class);
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_9, "field 'imageView9' and method 'onViewClicked'");
    target.imageView9 = Utils.castView(view, R.id.image_9, "field 'imageView9'", ImageView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // delete_1 to delete_9 are bound as fields only, with no listener. Taps are caught by the
    // delete_rl_N views bound next.
    target.delete1 = Utils.findRequiredViewAsType(source, R.id.delete_1, "field 'delete1'", ImageView.class);
    target.delete2 = Utils.findRequiredViewAsType(source, R.id.delete_2, "field 'delete2'", ImageView.class);
    target.delete3 = Utils.findRequiredViewAsType(source, R.id.delete_3, "field 'delete3'", ImageView.class);
    target.delete4 = Utils.findRequiredViewAsType(source, R.id.delete_4, "field 'delete4'", ImageView.class);
    target.delete5 = Utils.findRequiredViewAsType(source, R.id.delete_5, "field 'delete5'", ImageView.class);
    target.delete6 = Utils.findRequiredViewAsType(source, R.id.delete_6, "field 'delete6'", ImageView.class);
    target.delete7 = Utils.findRequiredViewAsType(source, R.id.delete_7, "field 'delete7'", ImageView.class);
    target.delete8 = Utils.findRequiredViewAsType(source, R.id.delete_8, "field 'delete8'", ImageView.class);
    target.delete9 = Utils.findRequiredViewAsType(source, R.id.delete_9, "field 'delete9'", ImageView.class);
    // Only a method binding: the view is not stored on the activity, and the text names just the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.delete_rl_1, "method 'onViewClicked'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_2, "method 'onViewClicked'");
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_3, "method 'onViewClicked'");
    view7f09017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_4, "method 'onViewClicked'");
    view7f09017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_5, "method 'onViewClicked'");
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_6, "method 'onViewClicked'");
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_7, "method 'onViewClicked'");
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_8, "method 'onViewClicked'");
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_9, "method 'onViewClicked'");
    view7f090182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // constellation_ll takes the click, while constellationTv, bound earlier, shows the value.
    view = Utils.findRequiredView(source, R.id.constellation_ll, "method 'onViewClicked'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ll, "method 'onViewClicked'");
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // submit_tv is bound only for clicks, so any submission logic lives in onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view7f0904d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases what the constructor set up. It may be called once only.
   */
  @Override
  public void unbind() {
    // Read into a local so the field can be nulled first, while the fields below are still cleared
    // through the local.
    RecruitReviewFailedActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field the constructor set, so the activity stops holding references to its
    // views.
    target.reasonTv = null;
    target.nameEt = null;
    target.wechatEt = null;
    target.phoneEt = null;
    target.genderFemaleImg = null;
    target.genderMaleImg = null;
    target.specialityRecy = null;
    target.uploadIdCardBackImg = null;
    target.uploadIdCardBack = null;
    target.uploadIdCardFrontImg = null;
    target.uploadIdCardFront = null;
    target.certificateLayout = null;
    target.constellationTv = null;
    target.descEt = null;
    target.descCountTv = null;
    target.scrollView = null;
    target.headImg = null;
    target.storeNamet = null;
    target.storeAddressTv = null;
    target.flowLayout = null;
    target.imageLayout = null;
    target.imageLayout2 = null;
    target.imageLayout3 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.imageView9 = null;
    target.delete1 = null;
    target.delete2 = null;
    target.delete3 = null;
    target.delete4 = null;
    target.delete5 = null;
    target.delete6 = null;
    target.delete7 = null;
    target.delete8 = null;
    target.delete9 = null;

    // Each listener's anonymous class captures target. Clearing the listener breaks the link from
    // the view back to the activity, and the view reference is dropped right after.
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f0905a1.setOnClickListener(null);
    view7f0905a1 = null;
    view7f0905a0.setOnClickListener(null);
    view7f0905a0 = null;
    view7f0905a3.setOnClickListener(null);
    view7f0905a3 = null;
    view7f0905a2.setOnClickListener(null);
    view7f0905a2 = null;
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f09026c.setOnClickListener(null);
    view7f09026c = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f09026f.setOnClickListener(null);
    view7f09026f = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f09017c.setOnClickListener(null);
    view7f09017c = null;
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f0904d9.setOnClickListener(null);
    view7f0904d9 = null;
  }
}
