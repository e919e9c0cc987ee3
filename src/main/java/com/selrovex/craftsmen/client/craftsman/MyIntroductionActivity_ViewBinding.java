/*
 * Wires the introduction screen's views into MyIntroductionActivity's fields and sends clicks to
 * the activity. The clickable views are nine image slots, the head image, nine delete containers,
 * the constellation row and the submit view, and each of them calls the activity's one
 * onViewClicked(View), which has to tell them apart by view id. Each clickable view is also held
 * in a private field of this class so that unbind() can remove its listener later. Every lookup is
 * required, so the layout must already be in place when the constructor runs. unbind() clears the
 * activity's fields and all listeners, and it may be called only once.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.base.widget.CustomScrollView;
import com.selrovex.base.widget.flowlayout.TagFlowLayout;
import com.selrovex.craftsmen.R;

public class MyIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a second unbind()
   * call is detected.
   */
  private MyIntroductionActivity target;

  /**
   * viewImage1 to viewImage9 keep the same View objects that were cast into imageView1 to
   * imageView9, so that unbind() can remove their click listeners.
   */
  private View viewImage1;

  private View viewImage2;

  private View viewImage3;

  private View viewImage4;

  private View viewImage5;

  private View viewImage6;

  private View viewImage7;

  private View viewImage8;

  private View viewImage9;

  /**
   * Kept only so that headImg's listener can be removed during unbind.
   */
  private View viewHeadImg;

  /**
   * The delete_rl_1 to delete_rl_9 containers have no field in the activity, so these private
   * references are the only way to reach them and remove their listeners.
   */
  private View viewDeleteRl1;

  private View viewDeleteRl2;

  private View viewDeleteRl3;

  private View viewDeleteRl4;

  private View viewDeleteRl5;

  private View viewDeleteRl6;

  private View viewDeleteRl7;

  private View viewDeleteRl8;

  private View viewDeleteRl9;

  /**
   * Neither the constellation row nor the submit view is stored on the activity, so these two
   * fields are their only handles for unbinding.
   */
  private View viewConstellationLl;

  private View viewSubmitTv;

  /**
   * Searches the window's whole decor view, so setContentView must have run first, or the first
   * required lookup throws.
   */
  public MyIntroductionActivity_ViewBinding(MyIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once with an IllegalStateException if an id is missing from source or the
   * view has the wrong type. The quoted description string names the field or method in that error
   * message.
   */
  public MyIntroductionActivity_ViewBinding(final MyIntroductionActivity target, View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both a cast field and a click listener.
    View view;
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.imageLayout2 = Utils.findRequiredViewAsType(source, R.id.image_layout2, "field 'imageLayout2'", LinearLayout.class);
    target.imageLayout3 = Utils.findRequiredViewAsType(source, R.id.image_layout3, "field 'imageLayout3'", LinearLayout.class);
    // For a view that is both a field and a click source, the lookup and the cast are done as
    // separate steps, so the same View object goes into imageView1, viewImage1 and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.image_1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = Utils.castView(view, R.id.image_1, "field 'imageView1'", ImageView.class);
    viewImage1 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any
    // debouncing listener is still pending. So a quick double tap, even across two different bound
    // views, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor forwards to this same method, so the activity must
        // branch on clicked.getId().
        target.onViewClicked(clicked);
      }
    });
    // Image slots 2 to 9 repeat the slot 1 pattern exactly, each with its own id and its own
    // private field.
    view = Utils.findRequiredView(source, R.id.image_2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.image_2, "field 'imageView2'", ImageView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_3, "field 'imageView3' and method 'onViewClicked'");
    target.imageView3 = Utils.castView(view, R.id.image_3, "field 'imageView3'", ImageView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_4, "field 'imageView4' and method 'onViewClicked'");
    target.imageView4 = Utils.castView(view, R.id.image_4, "field 'imageView4'", ImageView.class);
    viewImage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_5, "field 'imageView5' and method 'onViewClicked'");
    target.imageView5 = Utils.castView(view, R.id.image_5, "field 'imageView5'", ImageView.class);
    viewImage5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_6, "field 'imageView6' and method 'onViewClicked'");
    target.imageView6 = Utils.castView(view, R.id.image_6, "field 'imageView6'", ImageView.class);
    viewImage6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_7, "field 'imageView7' and method 'onViewClicked'");
    target.imageView7 = Utils.castView(view, R.id.image_7, "field 'imageView7'", ImageView.class);
    viewImage7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_8, "field 'imageView8' and method 'onViewClicked'");
    target.imageView8 = Utils.castView(view, R.id.image_8, "field 'imageView8'", ImageView.class);
    viewImage8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_9, "field 'imageView9' and method 'onViewClicked'");
    target.imageView9 = Utils.castView(view, R.id.image_9, "field 'imageView9'", ImageView.class);
    viewImage9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The delete icons are bound as fields only, with no listener. Taps on them are handled by the
    // delete_rl containers bound further down.
    target.delete1 = Utils.findRequiredViewAsType(source, R.id.delete_1, "field 'delete1'", ImageView.class);
    target.delete2 = Utils.findRequiredViewAsType(source, R.id.delete_2, "field 'delete2'", ImageView.class);
    target.delete3 = Utils.findRequiredViewAsType(source, R.id.delete_3, "field 'delete3'", ImageView.class);
    target.delete4 = Utils.findRequiredViewAsType(source, R.id.delete_4, "field 'delete4'", ImageView.class);
    target.delete5 = Utils.findRequiredViewAsType(source, R.id.delete_5, "field 'delete5'", ImageView.class);
    target.delete6 = Utils.findRequiredViewAsType(source, R.id.delete_6, "field 'delete6'", ImageView.class);
    target.delete7 = Utils.findRequiredViewAsType(source, R.id.delete_7, "field 'delete7'", ImageView.class);
    target.delete8 = Utils.findRequiredViewAsType(source, R.id.delete_8, "field 'delete8'", ImageView.class);
    target.delete9 = Utils.findRequiredViewAsType(source, R.id.delete_9, "field 'delete9'", ImageView.class);
    // A typed lookup: it finds the view and casts it in one call, and it keeps no private
    // reference because no listener is attached.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    // The head image follows the same field-plus-click pattern as the image slots.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The text views, the description input, the title bar and the scroll view are bound as plain
    // typed fields, with no click handling.
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
    target.descCountTv = Utils.findRequiredViewAsType(source, R.id.desc_count_tv, "field 'descCountTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    // A click-only binding. The description string names only the method, because the activity has
    // no field for this container.
    view = Utils.findRequiredView(source, R.id.delete_rl_1, "method 'onViewClicked'");
    viewDeleteRl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_2, "method 'onViewClicked'");
    viewDeleteRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_3, "method 'onViewClicked'");
    viewDeleteRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_4, "method 'onViewClicked'");
    viewDeleteRl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_5, "method 'onViewClicked'");
    viewDeleteRl5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_6, "method 'onViewClicked'");
    viewDeleteRl6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_7, "method 'onViewClicked'");
    viewDeleteRl7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_8, "method 'onViewClicked'");
    viewDeleteRl8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_rl_9, "method 'onViewClicked'");
    viewDeleteRl9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The constellation row is clickable, but it is not stored on the activity. Only
    // constellationTv inside it is a field.
    view = Utils.findRequiredView(source, R.id.constellation_ll, "method 'onViewClicked'");
    viewConstellationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit view is the last clickable view bound. Its clicks go to the same onViewClicked as
    // the others.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * After this call, every bound field on the activity is null, so activity code that touches them
   * later gets a NullPointerException.
   */
  @Override
  public void unbind() {
    MyIntroductionActivity target = this.target;
    // A second call finds target already null and throws, because the fields and listeners below
    // have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any repeat call fail the check above.
    this.target = null;

    // Dropping these references means the activity no longer holds the view hierarchy through its
    // bound fields.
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
    target.flowLayout = null;
    target.headImg = null;
    target.constellationTv = null;
    target.descEt = null;
    target.descCountTv = null;
    target.titleBar = null;
    target.scrollView = null;

    // Each anonymous listener captures target, so it is removed before its view reference is
    // dropped. Otherwise a view that outlives the binding would keep the activity reachable.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;
    viewImage4.setOnClickListener(null);
    viewImage4 = null;
    viewImage5.setOnClickListener(null);
    viewImage5 = null;
    viewImage6.setOnClickListener(null);
    viewImage6 = null;
    viewImage7.setOnClickListener(null);
    viewImage7 = null;
    viewImage8.setOnClickListener(null);
    viewImage8 = null;
    viewImage9.setOnClickListener(null);
    viewImage9 = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewDeleteRl1.setOnClickListener(null);
    viewDeleteRl1 = null;
    viewDeleteRl2.setOnClickListener(null);
    viewDeleteRl2 = null;
    viewDeleteRl3.setOnClickListener(null);
    viewDeleteRl3 = null;
    viewDeleteRl4.setOnClickListener(null);
    viewDeleteRl4 = null;
    viewDeleteRl5.setOnClickListener(null);
    viewDeleteRl5 = null;
    viewDeleteRl6.setOnClickListener(null);
    viewDeleteRl6 = null;
    viewDeleteRl7.setOnClickListener(null);
    viewDeleteRl7 = null;
    viewDeleteRl8.setOnClickListener(null);
    viewDeleteRl8 = null;
    viewDeleteRl9.setOnClickListener(null);
    viewDeleteRl9 = null;
    viewConstellationLl.setOnClickListener(null);
    viewConstellationLl = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
