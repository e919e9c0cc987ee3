/*
 * Wires the fragment's annotated fields to views in its inflated layout and routes send-button
 * taps to onViewClicked. unbind releases those references once.
 */
package com.selrovex.craftsmen.client.merchant;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View sendTvView;

  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type throws, and the message names the field.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.commentRecy = Utils.findRequiredViewAsType(source, R.id.comment_recy, "field 'commentRecy'", RecyclerView.class);
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
    sendTvView = view;
    // The debouncing listener ignores taps that come too soon after the last one, which prevents
    // double sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.commentRecy = null;
    target.edittextbody = null;
    target.editText = null;
    target.sendTv = null;
    target.bodyLayout = null;

    // Removes the click listener so the view no longer holds the fragment.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
  }
}
