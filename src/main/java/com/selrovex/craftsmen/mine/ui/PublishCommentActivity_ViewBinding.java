/*
 * Binds the comment-publishing screen's views to PublishCommentActivity and routes its clicks to
 * the activity. The second constructor looks up every view the activity needs from a source view,
 * writes them into the activity's fields, and attaches a click listener to each of the twenty-one
 * clickable rows. All of those listeners forward to the activity's single onViewClicked, which
 * receives the clicked view. The binding keeps the activity and each clickable view in its own
 * fields so that unbind, which may run only once, can clear the activity's fields and detach every
 * listener.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

/**
 * Holds one activity's bindings; create it after the activity's layout is set, and call unbind
 * once when the views are no longer used.
 */
public class PublishCommentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and unbind uses that null to detect a second call.
   */
  private PublishCommentActivity target;

  /**
   * Each of these View fields keeps one clicked row so that unbind can remove its listener later;
   * each is assigned once in the constructor and nulled in unbind.
   */
  private View view7f09049e;

  private View view7f09049f;

  private View view7f0904a0;

  private View view7f0904a1;

  private View view7f0904a2;

  private View view7f090075;

  private View view7f090076;

  private View view7f090077;

  private View view7f090078;

  private View view7f090079;

  private View view7f0901ab;

  private View view7f0901ac;

  private View view7f0901ad;

  private View view7f0901ae;

  private View view7f0901af;

  private View view7f0901c5;

  private View view7f0901c6;

  private View view7f0901c7;

  private View view7f0901c8;

  private View view7f0901c9;

  private View view7f0904d8;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Steps run in a fixed order: first the plain fields are filled, then the listeners are
   * attached. A missing id in source makes a lookup throw, and binding stops at that point.
   */
  public PublishCommentActivity_ViewBinding(final PublishCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView. The
    // quoted description is used only in that error message.
    target.skill1 = Utils.findRequiredViewAsType(source, R.id.skill_1, "field 'skill1'", ImageView.class);
    target.skill2 = Utils.findRequiredViewAsType(source, R.id.skill_2, "field 'skill2'", ImageView.class);
    target.skill3 = Utils.findRequiredViewAsType(source, R.id.skill_3, "field 'skill3'", ImageView.class);
    target.skill4 = Utils.findRequiredViewAsType(source, R.id.skill_4, "field 'skill4'", ImageView.class);
    target.skill5 = Utils.findRequiredViewAsType(source, R.id.skill_5, "field 'skill5'", ImageView.class);
    // Each of the four rating groups follows the same pattern: five ImageViews, then one TextView,
    // bound from matching ids.
    target.skillText = Utils.findRequiredViewAsType(source, R.id.skill_text, "field 'skillText'", TextView.class);
    target.attitude1 = Utils.findRequiredViewAsType(source, R.id.attitude_1, "field 'attitude1'", ImageView.class);
    target.attitude2 = Utils.findRequiredViewAsType(source, R.id.attitude_2, "field 'attitude2'", ImageView.class);
    target.attitude3 = Utils.findRequiredViewAsType(source, R.id.attitude_3, "field 'attitude3'", ImageView.class);
    target.attitude4 = Utils.findRequiredViewAsType(source, R.id.attitude_4, "field 'attitude4'", ImageView.class);
    target.attitude5 = Utils.findRequiredViewAsType(source, R.id.attitude_5, "field 'attitude5'", ImageView.class);
    target.attitudeText = Utils.findRequiredViewAsType(source, R.id.attitude_text, "field 'attitudeText'", TextView.class);
    target.dress1 = Utils.findRequiredViewAsType(source, R.id.dress_1, "field 'dress1'", ImageView.class);
    target.dress2 = Utils.findRequiredViewAsType(source, R.id.dress_2, "field 'dress2'", ImageView.class);
    target.dress3 = Utils.findRequiredViewAsType(source, R.id.dress_3, "field 'dress3'", ImageView.class);
    target.dress4 = Utils.findRequiredViewAsType(source, R.id.dress_4, "field 'dress4'", ImageView.class);
    target.dress5 = Utils.findRequiredViewAsType(source, R.id.dress_5, "field 'dress5'", ImageView.class);
    target.dressText = Utils.findRequiredViewAsType(source, R.id.dress_text, "field 'dressText'", TextView.class);
    target.environment1 = Utils.findRequiredViewAsType(source, R.id.environment_1, "field 'environment1'", ImageView.class);
    target.environment2 = Utils.findRequiredViewAsType(source, R.id.environment_2, "field 'environment2'", ImageView.class);
    target.environment3 = Utils.findRequiredViewAsType(source, R.id.environment_3, "field 'environment3'", ImageView.class);
    target.environment4 = Utils.findRequiredViewAsType(source, R.id.environment_4, "field 'environment4'", ImageView.class);
    target.environment5 = Utils.findRequiredViewAsType(source, R.id.environment_5, "field 'environment5'", ImageView.class);
    target.environmentText = Utils.findRequiredViewAsType(source, R.id.environment_text, "field 'environmentText'", TextView.class);
    // The remaining fields bind the comment input, an image, a count label, an avatar and a name
    // label; contentEt must be an EditText.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.mineEvaluateImg = Utils.findRequiredViewAsType(source, R.id.mine_evaluate_img, "field 'mineEvaluateImg'", ImageView.class);
    target.contentCountTv = Utils.findRequiredViewAsType(source, R.id.content_count_tv, "field 'contentCountTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // findRequiredView returns the plain View with no type check, because the listener only needs
    // the view itself.
    view = Utils.findRequiredView(source, R.id.skill_ll_1, "method 'onViewClicked'");
    view7f09049e = view;
    // The anonymous listener captures the final target parameter, so it keeps the activity
    // reachable until unbind detaches it. DebouncingOnClickListener suppresses rapid repeat clicks
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same method with the clicked view, so the activity tells the rows
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skill_ll_2, "method 'onViewClicked'");
    view7f09049f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skill_ll_3, "method 'onViewClicked'");
    view7f0904a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skill_ll_4, "method 'onViewClicked'");
    view7f0904a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skill_ll_5, "method 'onViewClicked'");
    view7f0904a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next five rows follow the same pattern for the attitude group, then the dress and
    // environment groups, each with five rows.
    view = Utils.findRequiredView(source, R.id.attitude_ll_1, "method 'onViewClicked'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_ll_2, "method 'onViewClicked'");
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_ll_3, "method 'onViewClicked'");
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_ll_4, "method 'onViewClicked'");
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_ll_5, "method 'onViewClicked'");
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dress_ll_1, "method 'onViewClicked'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dress_ll_2, "method 'onViewClicked'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dress_ll_3, "method 'onViewClicked'");
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dress_ll_4, "method 'onViewClicked'");
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dress_ll_5, "method 'onViewClicked'");
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.environment_ll_1, "method 'onViewClicked'");
    view7f0901c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.environment_ll_2, "method 'onViewClicked'");
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.environment_ll_3, "method 'onViewClicked'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.environment_ll_4, "method 'onViewClicked'");
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.environment_ll_5, "method 'onViewClicked'");
    view7f0901c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener covers the submit row and also forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit_ll, "method 'onViewClicked'");
    view7f0904d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set. A second call throws IllegalStateException instead of
   * failing later on the nulled view fields.
   */
  @Override
  public void unbind() {
    PublishCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so a call that happens partway through still sees
    // the bindings as cleared.
    this.target = null;

    // Nulling the activity's fields lets the views be released even when the activity object
    // itself stays alive.
    target.skill1 = null;
    target.skill2 = null;
    target.skill3 = null;
    target.skill4 = null;
    target.skill5 = null;
    target.skillText = null;
    target.attitude1 = null;
    target.attitude2 = null;
    target.attitude3 = null;
    target.attitude4 = null;
    target.attitude5 = null;
    target.attitudeText = null;
    target.dress1 = null;
    target.dress2 = null;
    target.dress3 = null;
    target.dress4 = null;
    target.dress5 = null;
    target.dressText = null;
    target.environment1 = null;
    target.environment2 = null;
    target.environment3 = null;
    target.environment4 = null;
    target.environment5 = null;
    target.environmentText = null;
    target.contentEt = null;
    target.mineEvaluateImg = null;
    target.contentCountTv = null;
    target.headImg = null;
    target.nameTv = null;

    // Setting each listener to null breaks the link from the view to the listener and through it
    // to the activity. The field is then nulled so this binding holds no views either.
    view7f09049e.setOnClickListener(null);
    view7f09049e = null;
    view7f09049f.setOnClickListener(null);
    view7f09049f = null;
    view7f0904a0.setOnClickListener(null);
    view7f0904a0 = null;
    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f0904d8.setOnClickListener(null);
    view7f0904d8 = null;
  }
}
