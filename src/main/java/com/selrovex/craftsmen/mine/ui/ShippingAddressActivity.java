package com.selrovex.craftsmen.mine.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the shipping address list, shown in a RecyclerView inside a swipe-refresh layout.
 */
public class ShippingAddressActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.address_recy)
    RecyclerView addressRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private AddressAdapter adapter;

    private Novate novate;
    private Gson gson;
    private List<String> datas = new ArrayList<>();
    /**
     * Paging starts at page 1 with 20 items per page.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void setView() {
        setContentView(R.layout.activity_shipping_address);
        // Binding must follow setContentView, because the bound views only exist after the layout
        // is inflated.
        ButterKnife.bind(this);
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
            }
        });
    }


    /**
     * Each row is inflated from item_address.
     */
    class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public AddressAdapter(List<String> list) {
            super(R.layout.item_address,list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

}
