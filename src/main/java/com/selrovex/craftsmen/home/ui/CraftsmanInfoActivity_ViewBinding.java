/*
 * Wires CraftsmanInfoActivity's annotated fields to views found under a root view, and routes six
 * clickable views to its onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. Each clickable view is also kept in a field of its own so unbind can later detach
 * its listener. unbind then clears the activity's view fields and those listeners, and a second
 * call fails.
 */
package com.selrovex.craftsmen.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CraftsmanInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private CraftsmanInfoActivity target;

  /**
   * These six fields keep, in order, the copy button, join link, single image, show-all link, join
   * tile and qualification link, so unbind can remove their listeners.
   */
  private View view7f09046d;

  private View view7f09026a;

  private View view7f090078;

  private View view7f0900cc;

  private View view7f09010b;

  private View view7f09040a;

  public CraftsmanInfoActivity_ViewBinding(CraftsmanInfoActivity target) {
    // Binds against the activity's whole window, so every id must exist somewhere in its layout.
    this(target, target.getWindow().getDecorView());
  }

  public CraftsmanInfoActivity_ViewBinding(final CraftsmanInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted description names the field in the error raised when the
    // id is absent or of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.descLl = Utils.findRequiredViewAsType(source, R.id.desc_ll, "field 'descLl'", LinearLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    // Clickable views are found once, then cast for the field, so the same instance gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.copy_wechat_iv, "field 'copyWechatImg' and method 'onViewClicked'");
    target.copyWechatImg = Utils.castView(view, R.id.copy_wechat_iv, "field 'copyWechatImg'", ImageView.class);
    view7f09046d = view;
    // The debouncing listener lets one click through and drops rapid repeats before forwarding the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_vip_ll, "field 'joinVipLl' and method 'onViewClicked'");
    target.joinVipLl = Utils.castView(view, R.id.join_vip_ll, "field 'joinVipLl'", LinearLayout.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups continue here for the two image layouts that showUserDetail toggles by
    // membership.
    target.staggerLl = Utils.findRequiredViewAsType(source, R.id.stagger_ll, "field 'staggerLl'", LinearLayout.class);
    target.staggerLl2 = Utils.findRequiredViewAsType(source, R.id.stagger_ll2, "field 'staggerLl2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", ImageView.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_all_ll, "field 'showAllLl' and method 'onViewClicked'");
    target.showAllLl = Utils.castView(view, R.id.show_all_ll, "field 'showAllLl'", LinearLayout.class);
    view7f0900cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both lists are bound here; the activity attaches their adapters only after this binding.
    target.commentRecy = Utils.findRequiredViewAsType(source, R.id.comment_recy, "field 'commentRecy'", RecyclerView.class);
    target.imageRecy = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'imageRecy'", RecyclerView.class);
    target.unVipImage = Utils.findRequiredViewAsType(source, R.id.unvip_image, "field 'unVipImage'", CardView.class);
    view = Utils.findRequiredView(source, R.id.join_vip_rl, "field 'joinVipRl' and method 'onViewClicked'");
    target.joinVipRl = Utils.castView(view, R.id.join_vip_rl, "field 'joinVipRl'", RelativeLayout.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.placeHolderImage = Utils.findRequiredViewAsType(source, R.id.place_holder_image, "field 'placeHolderImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qualification_tv, "field 'qualificationTv' and method 'onViewClicked'");
    target.qualificationTv = Utils.castView(view, R.id.qualification_tv, "field 'qualificationTv'", TextView.class);
    view7f09040a = view;
    // The qualification link is wired like the other five, and all six reach the same switch in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CraftsmanInfoActivity target = this.target;
    // Clearing target first makes any later call throw instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases every bound view from the activity.
    target.titleBar = null;
    target.hobbyTv = null;
    target.constellationTv = null;
    target.descTv = null;
    target.descLl = null;
    target.headImg = null;
    target.nameTv = null;
    target.wechatTv = null;
    target.copyWechatImg = null;
    target.joinVipLl = null;
    target.staggerLl = null;
    target.staggerLl2 = null;
    target.imageView = null;
    target.commentCountTv = null;
    target.showAllLl = null;
    target.commentRecy = null;
    target.imageRecy = null;
    target.unVipImage = null;
    target.joinVipRl = null;
    target.placeHolderImage = null;
    target.qualificationTv = null;

    // Listeners are removed before the fields are cleared, so the views no longer reference the
    // activity through the click callbacks.
    view7f09046d.setOnClickListener(null);
    view7f09046d = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f09040a.setOnClickListener(null);
    view7f09040a = null;
  }
}
