/*
 * Connects the cash-income screen's views to the activity. The constructor stores the title bar,
 * balance text and list through required typed lookups. It forwards withdraw_tv taps to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener.
 */
package com.selrovex.craftsmen.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;

public class CashIncomeActivity_ViewBinding implements Unbinder {
    private CashIncomeActivity target;

    private View viewSource;

    public CashIncomeActivity_ViewBinding(CashIncomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CashIncomeActivity_ViewBinding(final CashIncomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view has another type, naming the field
        // in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ArtisansTitleBar.class);
        target.cashIncomeTv = Utils.findRequiredViewAsType(source, R.id.cash_income_tv, "field 'cashIncomeTv'", TextView.class);
        target.incomeRecy = Utils.findRequiredViewAsType(source, R.id.income_recy, "field 'incomeRecy'", RecyclerView.class);
        // The withdraw view has no field; it is bound only so its taps reach onViewClicked.
        View view = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'onViewClicked'");
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CashIncomeActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.cashIncomeTv = null;
        target.incomeRecy = null;

        // The listener captures the activity, so removing it keeps the view from holding the
        // activity.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
