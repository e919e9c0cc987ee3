/*
 * Shows the coin-store products in a two-column grid and opens the detail screen for a tapped
 * product. setView reads the user's coin balance ("integral") from the Intent, sets up the grid
 * adapter and the scroll listener, and then requests the product list. The reply either replaces
 * the adapter data or shows an empty view. The balance is used here only to pass it, with the
 * product id, to IntegralProductDetailActivity. As the page scrolls, the title bar and status bar
 * switch between transparent at the top and solid white below it.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.utils.DpToPx;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.base.widget.CustomScrollView;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.IntegralProductBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金币商品
 */
public class GoldStoreActivity extends BaseActivity implements CustomScrollView.ScrollViewListener {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.product_recy)
    RecyclerView productRecy;
    private int integral;
    private Novate novate;
    private Gson gson;
    /**
     * Starts as an empty backing list; setNewData later puts in the list parsed from the server.
     */
    private List<IntegralProductBean> mIntegralProductList = new ArrayList<>();
    private IntegralProductAdapter adapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_gold_store);
        ButterKnife.bind(this);
        // Starts with a transparent status bar and dark icons; onScrollChanged switches this style
        // as the page moves.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(android.R.color.transparent).init();//透明沉浸
        gson = new Gson();
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        // Defaults to 0 when the caller passes no balance.
        integral = this.getIntent().getIntExtra("integral", 0);
        scrollView.setScrollViewListener(this);

        adapter = new IntegralProductAdapter(mIntegralProductList, this);
        // Two columns; convert sets item padding by position parity to match this span count.
        productRecy.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.bindToRecyclerView(productRecy);
        productRecy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, so that case is checked
                // before the detail screen is started.
                IntegralProductBean opportunityBean = (IntegralProductBean) adapter.getItem(position);
                if (opportunityBean != null) {
                    startActivity(new Intent(GoldStoreActivity.this, IntegralProductDetailActivity.class)
                            .putExtra("integral", integral)
                            .putExtra("id", opportunityBean.getId()));
                }
            }
        });
        getStoreProducts();
    }

    private void getStoreProducts() {
        Map<String, Object> params = new HashMap<>();
        // GET request with no parameters.
        novate.rxGet(Urls.GetIntegralShopProduct, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean commonResultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    // The reply's "list" field holds the product array as JSON and is parsed a
                    // second time into beans.
                    List<IntegralProductBean> productList = gson.fromJson(commonResultsBean.getList(), new TypeToken<List<IntegralProductBean>>() {
                    }.getType());
                    // An empty result shows the no-data layout and marks loading as ended. A
                    // non-empty one replaces the data and marks the load complete. Both branches
                    // set the new list, so any earlier list is cleared.
                    if (productList.size() == 0) {
                        adapter.setEmptyView(R.layout.view_nodata);
                        adapter.setNewData(productList);
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setNewData(productList);
                        adapter.loadMoreComplete();
                    }
                } else {
                    // A code other than 1 shows the server message and marks the load as failed.
                    ToastUtil.showToast(commonResultsBean.getMsg());
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network errors are only logged, and the grid keeps what it already had.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        // y is the vertical scroll offset. At 0 or below, the title bar is fully transparent; at
        // any positive offset it is opaque white, so y = 1 already gives alpha 255. The status bar
        // style is applied again on each scroll event.
        if (y <= 0) {   //设置标题的背景颜色
            titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(android.R.color.transparent).init();//透明沉浸
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.white, 0.0f).init();
        }
    }

    private class IntegralProductAdapter extends BaseQuickAdapter<IntegralProductBean, BaseViewHolder> {

        private Context mContext;
        /**
         * Item paddings in pixels, converted once in the constructor from 5 dp and 10 dp.
         */
        private int dp5 = 0;
        private int dp10 = 0;

        public IntegralProductAdapter(List<IntegralProductBean> data, Context context) {
            super(R.layout.item_integral_product, data);
            this.mContext = context;
            dp5 = DpToPx.dip2px(context, 5);
            dp10 = DpToPx.dip2px(context, 10);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralProductBean item) {
            LinearLayout linearLayout = helper.getView(R.id.item_home_ll);
            // With no header added, odd positions form the right column and even ones the left.
            // Position 0 gets 10 dp on the left and 5 dp on the right, and position 1 the reverse,
            // so the outer edges get 10 dp and the two columns sit 5 + 5 = 10 dp apart.
            if (helper.getLayoutPosition() % 2 == 1) {
                linearLayout.setPadding(dp5, dp5, dp10, dp5);
            } else {
                linearLayout.setPadding(dp10, dp5, dp5, dp5);
            }
            ImageView imageView = helper.getView(R.id.title_image);
            GlideApp.with(mContext).load(item.getImg_url()).into(imageView);
            helper.setText(R.id.title_tv, item.getTitle())
                    .setText(R.id.integral_tv, String.valueOf(item.getIntegral()))
                    .setText(R.id.price_tv, "￥" + item.getPrice())
                    .setText(R.id.exchange_count_tv, "已兑换" + item.getExchange_count() + "份");
            TextView priceTv = helper.getView(R.id.price_tv);
            // setFlags replaces all paint flags with the strike-through flag, so anti-aliasing
            // must be set again afterwards, in this order.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //删除线
            priceTv.getPaint().setAntiAlias(true);//抗锯齿

        }
    }
}
