/*
 * Implements the Unbinder that ButterKnife.bind returns for CommentManagementFragment. The
 * constructor looks up each tab and the pager by id in the inflated view and assigns them to the
 * fragment's fields, and unbind sets those fields back to null.
 */
package com.selrovex.craftsmen.client.merchant;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTabItem;
import com.selrovex.craftsmen.R;

public class CommentManagementFragment_ViewBinding implements Unbinder {
  private CommentManagementFragment target;

  public CommentManagementFragment_ViewBinding(CommentManagementFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message, so a layout without these views fails at bind time.
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab0'", ArtisansTabItem.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", ArtisansTabItem.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab2'", ArtisansTabItem.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab_3, "field 'tab3'", ArtisansTabItem.class);
    target.commentVp = Utils.findRequiredViewAsType(source, R.id.comment_vp, "field 'commentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommentManagementFragment target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.commentVp = null;
  }
}
