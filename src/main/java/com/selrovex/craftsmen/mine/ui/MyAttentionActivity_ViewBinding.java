/*
 * Connects MyAttentionActivity's attentionRecy and swipe fields to their views by id, and clears
 * both fields on unbind; findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrovex.craftsmen.R;

public class MyAttentionActivity_ViewBinding implements Unbinder {
    private MyAttentionActivity target;

    public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
        // Searches for the views in the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
        this.target = target;

        target.attentionRecy = Utils.findRequiredViewAsType(source, R.id.attention_recy, "field 'attentionRecy'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyAttentionActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attentionRecy = null;
        target.swipe = null;
    }
}
