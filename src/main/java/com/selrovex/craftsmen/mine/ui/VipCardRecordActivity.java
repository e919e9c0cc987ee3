/*
 * Shows a list screen whose pull-to-refresh is set up like the balance screen's, but it makes no
 * network request. The adapter starts with the two string rows added in setView. convert binds
 * nothing, so each row shows item_vip_record exactly as laid out.
 */
package com.selrovex.craftsmen.mine.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VipCardRecordActivity extends BaseActivity {

    @BindView(R.id.record_recy)
    RecyclerView recordRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private VipRecordAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    private List<String> datas = new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_vip_card_record);
        ButterKnife.bind(this);

        swipe.setColorSchemeColors(getResources().getColor(R.color.yellowHome));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is ignored while load-more is running. Otherwise it resets page to 1 and
                // stops the spinner at once, without reloading anything.
                if (adapter.isLoading()){
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                swipe.setRefreshing(false);
            }
        });

        datas.add("2222222222");
        datas.add("2222222222");
        // The adapter is given datas, which holds the two rows added just above.
        adapter = new VipRecordAdapter(datas);
        recordRecy.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recordRecy);
        adapter.setEmptyView(R.layout.view_nodata);
        recordRecy.setAdapter(adapter);
    }

    /**
     * Adapter that inflates item_vip_record for each string and writes no item data into the row.
     */
    class VipRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VipRecordAdapter(List<String> data) {
            super(R.layout.item_vip_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

}
