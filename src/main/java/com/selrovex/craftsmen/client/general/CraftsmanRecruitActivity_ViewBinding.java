/*
 * Binds the views of a recruitment form from a view hierarchy onto fields of
 * CraftsmanRecruitActivity, and sends clicks on many of those views to the activity's single
 * onViewClicked method. The constructor finds each view by resource id and casts it to the type of
 * the activity field. For each clickable view it attaches a debouncing listener that passes the
 * clicked View along, so onViewClicked must tell the sources apart by that view. Clickable views
 * are also kept in private fields here so that unbind can detach their listeners. The activity
 * reference is held from construction until unbind, which clears every binding and may run only
 * once.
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

public class CraftsmanRecruitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CraftsmanRecruitActivity target;

  /**
   * Each ...ClickView field keeps the exact view a listener was attached to, so unbind can remove
   * it. The delete_rl_*, constellation_ll, more_ll and submit_tv views have no matching activity
   * field and can be reached only through these.
   */
  private View genderFemaleClickView;

  private View genderMaleClickView;

  private View uploadIdCardBackImgClickView;

  private View uploadIdCardBackClickView;

  private View uploadIdCardFrontImgClickView;

  private View uploadIdCardFrontClickView;

  private View headImgClickView;

  private View storeAddressClickView;

  private View image1ClickView;

  private View image2ClickView;

  private View image3ClickView;

  private View image4ClickView;

  private View image5ClickView;

  private View image6ClickView;

  private View image7ClickView;

  private View image8ClickView;

  private View image9ClickView;

  private View deleteRl1ClickView;

  private View deleteRl2ClickView;

  private View deleteRl3ClickView;

  private View deleteRl4ClickView;

  private View deleteRl5ClickView;

  private View deleteRl6ClickView;

  private View deleteRl7ClickView;

  private View deleteRl8ClickView;

  private View deleteRl9ClickView;

  private View constellationLlClickView;

  private View moreLlClickView;

  private View submitTvClickView;

  public CraftsmanRecruitActivity_ViewBinding(CraftsmanRecruitActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes Utils throw
   * with the quoted description, which names the field or method involved. If a lookup throws
   * partway, listeners attached before it stay on their views, and no binding object is returned
   * that could unbind them.
   */
  public CraftsmanRecruitActivity_ViewBinding(final CraftsmanRecruitActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the same instance is both cast into the
    // activity field and stored in the matching ClickView field.
    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.wechatEt = Utils.findRequiredViewAsType(source, R.id.wechat_et, "field 'wechatEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // Clickable fields take two steps: findRequiredView fetches the raw view, then castView checks
    // its class. The description names both the field and the method, so a failure message points
    // at the binding that broke.
    view = Utils.findRequiredView(source, R.id.gender_female_img, "field 'genderFemaleImg' and method 'onViewClicked'");
    target.genderFemaleImg = Utils.castView(view, R.id.gender_female_img, "field 'genderFemaleImg'", ImageView.class);
    genderFemaleClickView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on a posted
    // callback, and that state is shared by all such listeners. A fast double tap on one view, or
    // quick taps on two of these views, therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view passed on is the one that was tapped; onViewClicked gets no other hint of which
        // binding fired, so any id check it makes must match the ids used here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male_img, "field 'genderMaleImg' and method 'onViewClicked'");
    target.genderMaleImg = Utils.castView(view, R.id.gender_male_img, "field 'genderMaleImg'", ImageView.class);
    genderMaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; no listener is attached, so taps on it never reach onViewClicked.
    target.specialityRecy = Utils.findRequiredViewAsType(source, R.id.speciality_recy, "field 'specialityRecy'", RecyclerView.class);
    // upload_id_card_back_img and upload_id_card_back are separate views with separate ids, and
    // both are click sources, so onViewClicked must handle both ids.
    view = Utils.findRequiredView(source, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg' and method 'onViewClicked'");
    target.uploadIdCardBackImg = Utils.castView(view, R.id.upload_id_card_back_img, "field 'uploadIdCardBackImg'", ImageView.class);
    uploadIdCardBackImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_back, "field 'uploadIdCardBack' and method 'onViewClicked'");
    target.uploadIdCardBack = Utils.castView(view, R.id.upload_id_card_back, "field 'uploadIdCardBack'", ImageView.class);
    uploadIdCardBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The front pair mirrors the back pair: two ids, two listeners, each stored for unbind.
    view = Utils.findRequiredView(source, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg' and method 'onViewClicked'");
    target.uploadIdCardFrontImg = Utils.castView(view, R.id.upload_id_card_front_img, "field 'uploadIdCardFrontImg'", ImageView.class);
    uploadIdCardFrontImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_id_card_front, "field 'uploadIdCardFront' and method 'onViewClicked'");
    target.uploadIdCardFront = Utils.castView(view, R.id.upload_id_card_front, "field 'uploadIdCardFront'", ImageView.class);
    uploadIdCardFrontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This run of views is bound as fields without listeners; the activity reads or updates them
    // but gets no clicks from them here.
    target.certificateLayout = Utils.findRequiredViewAsType(source, R.id.certificate_layout, "field 'certificateLayout'", LinearLayout.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
    target.descCountTv = Utils.findRequiredViewAsType(source, R.id.desc_count_tv, "field 'descCountTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name storeNamet is used as it stands; the quoted string only appears in error
    // messages, and the assignment must keep matching the activity's field name.
    target.storeNamet = Utils.findRequiredViewAsType(source, R.id.store_name_et, "field 'storeNamet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.store_address_tv, "field 'storeAddressTv' and method 'onViewClicked'");
    target.storeAddressTv = Utils.castView(view, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    storeAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // TagFlowLayout comes from the project's own widget package; only its type is checked here,
    // not its contents.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.imageLayout2 = Utils.findRequiredViewAsType(source, R.id.image_layout2, "field 'imageLayout2'", LinearLayout.class);
    target.imageLayout3 = Utils.findRequiredViewAsType(source, R.id.image_layout3, "field 'imageLayout3'", LinearLayout.class);
    // The nine image slots, image_1 to image_9, are each both a field and a click source, and all
    // of them go to the same handler.
    view = Utils.findRequiredView(source, R.id.image_1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = Utils.castView(view, R.id.image_1, "field 'imageView1'", ImageView.class);
    image1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.image_2, "field 'imageView2'", ImageView.class);
    image2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_3, "field 'imageView3' and method 'onViewClicked'");
    target.imageView3 = Utils.castView(view, R.id.image_3, "field 'imageView3'", ImageView.class);
    image3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_4, "field 'imageView4' and method 'onViewClicked'");
    target.imageView4 = Utils.castView(view, R.id.image_4, "field 'imageView4'", ImageView.class);
    image4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_5, "field 'imageView5' and method 'onViewClicked'");
    target.imageView5 = Utils.castView(view, R.id.image_5, "field 'imageView5'", ImageView.class);
    image5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_6, "field 'imageView6' and method 'onViewClicked'");
    target.imageView6 = Utils.castView(view, R.id.image_6, "field 'imageView6'", ImageView.class);
    image6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_7, "field 'imageView7' and method 'onViewClicked'");
    target.imageView7 = Utils.castView(view, R.id.image_7, "field 'imageView7'", ImageView.class);
    image7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_8, "field 'imageView8' and method 'onViewClicked'");
    target.imageView8 = Utils.castView(view, R.id.image_8, "field 'imageView8'", ImageView.class);
    image8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_9, "field 'imageView9' and method 'onViewClicked'");
    target.imageView9 = Utils.castView(view, R.id.image_9, "field 'imageView9'", ImageView.class);
    image9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // delete1 to delete9 are bound as fields only. Taps meant to delete are caught by the
    // delete_rl_* containers below, so onViewClicked receives the container's id, not the icon's.
    target.delete1 = Utils.findRequiredViewAsType(source, R.id.delete_1, "field 'delete1'", ImageView.class);
    target.delete2 = Utils.findRequiredViewAsType(source, R.id.delete_2, "field 'delete2'", ImageView.class);
    target.delete3 = Utils.findRequiredViewAsType(source, R.id.delete_3, "field 'delete3'", ImageView.class);
    target.delete4 = Utils.findRequiredViewAsType(source, R.id.delete_4, "field 'delete4'", ImageView.class);
    target.delete5 = Utils.findRequiredViewAsType(source, R.id.delete_5, "field 'delete5'", ImageView.class);
    target.delete6 = Utils.findRequiredViewAsType(source, R.id.delete_6, "field 'delete6'", ImageView.class);
    target.delete7 = Utils.findRequiredViewAsType(source, R.id.delete_7, "field 'delete7'", ImageView.class);
    target.delete8 = Utils.findRequiredViewAsType(source, R.id.delete_8, "field 'delete8'", ImageView.class);
    target.delete9 = Utils.findRequiredViewAsType(source, R.id.delete_9, "field 'delete9'", ImageView.class);
    // The description names only the method, because this view has no activity field; its only
    // reference is deleteRl1ClickView.
    view = Utils.findRequiredView(source, R.id.delete_rl_1, "method 'onViewClicked'");
    deleteRl1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_2, "method 'onViewClicked'");
    deleteRl2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_3, "method 'onViewClicked'");
    deleteRl3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_4, "method 'onViewClicked'");
    deleteRl4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_5, "method 'onViewClicked'");
    deleteRl5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_6, "method 'onViewClicked'");
    deleteRl6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_7, "method 'onViewClicked'");
    deleteRl7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_8, "method 'onViewClicked'");
    deleteRl8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_9, "method 'onViewClicked'");
    deleteRl9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // constellation_ll is clickable, while the constellationTv bound earlier is only a field, so
    // taps land on the container's id.
    view = Utils.findRequiredView(source, R.id.constellation_ll, "method 'onViewClicked'");
    constellationLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ll, "method 'onViewClicked'");
    moreLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last binding; the order of lookups only changes which missing view is reported
    // first.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled next, before the activity's fields are
    // cleared through this copy.
    CraftsmanRecruitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call hit the null check, even if one of the
    // steps below throws.
    this.target = null;

    // This list has to mirror the field assignments in the constructor; a field assigned there but
    // missing here would keep its view referenced after unbind.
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

    // Each anonymous listener captured the final target parameter, so removing it breaks the link
    // from the view back to the activity. Nulling the stored field then drops this object's hold
    // on the view.
    genderFemaleClickView.setOnClickListener(null);
    genderFemaleClickView = null;
    genderMaleClickView.setOnClickListener(null);
    genderMaleClickView = null;
    uploadIdCardBackImgClickView.setOnClickListener(null);
    uploadIdCardBackImgClickView = null;
    uploadIdCardBackClickView.setOnClickListener(null);
    uploadIdCardBackClickView = null;
    uploadIdCardFrontImgClickView.setOnClickListener(null);
    uploadIdCardFrontImgClickView = null;
    uploadIdCardFrontClickView.setOnClickListener(null);
    uploadIdCardFrontClickView = null;
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
    storeAddressClickView.setOnClickListener(null);
    storeAddressClickView = null;
    image1ClickView.setOnClickListener(null);
    image1ClickView = null;
    image2ClickView.setOnClickListener(null);
    image2ClickView = null;
    image3ClickView.setOnClickListener(null);
    image3ClickView = null;
    image4ClickView.setOnClickListener(null);
    image4ClickView = null;
    image5ClickView.setOnClickListener(null);
    image5ClickView = null;
    image6ClickView.setOnClickListener(null);
    image6ClickView = null;
    image7ClickView.setOnClickListener(null);
    image7ClickView = null;
    image8ClickView.setOnClickListener(null);
    image8ClickView = null;
    image9ClickView.setOnClickListener(null);
    image9ClickView = null;
    // The delete containers get the same treatment; they are reachable only through these fields,
    // so this is the one place their listeners can be removed.
    deleteRl1ClickView.setOnClickListener(null);
    deleteRl1ClickView = null;
    deleteRl2ClickView.setOnClickListener(null);
    deleteRl2ClickView = null;
    deleteRl3ClickView.setOnClickListener(null);
    deleteRl3ClickView = null;
    deleteRl4ClickView.setOnClickListener(null);
    deleteRl4ClickView = null;
    deleteRl5ClickView.setOnClickListener(null);
    deleteRl5ClickView = null;
    deleteRl6ClickView.setOnClickListener(null);
    deleteRl6ClickView = null;
    deleteRl7ClickView.setOnClickListener(null);
    deleteRl7ClickView = null;
    deleteRl8ClickView.setOnClickListener(null);
    deleteRl8ClickView = null;
    deleteRl9ClickView.setOnClickListener(null);
    deleteRl9ClickView = null;
    constellationLlClickView.setOnClickListener(null);
    constellationLlClickView = null;
    moreLlClickView.setOnClickListener(null);
    moreLlClickView = null;
    // After this call the object holds no references and cannot be bound again; a fresh binding
    // needs a new instance made through a constructor.
    submitTvClickView.setOnClickListener(null);
    submitTvClickView = null;
  }
}
