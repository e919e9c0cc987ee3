/*
 * Shows a coin balance from the starting intent, turns it into a cash figure using the
 * coins-per-yuan ratio, and loads withdrawal tiers from the server into a three-column grid.
 * setView binds the views, registers with EventBus, builds the HTTP client and then requests the
 * tiers. The adapter and the tap handler share selectedPosition and selectedMoney, so the
 * highlighted tile and the amount checked on withdraw stay in step. Tapping withdraw opens
 * WithdrawAuthActivity only when the cash figure covers the chosen tier. A SyrEvent with code 28
 * refreshes the balance, and onDestroy unregisters from EventBus.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrovex.base.utils.XToastUtil;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.WithdrawalMoneyBean;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class CoinWithdrawActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.cash_income_tv)
    TextView cashIncomeTv;
    @BindView(R.id.coin_income_tv)
    TextView coinIncomeTv;
    @BindView(R.id.convert_cash_tv)
    TextView convertCashTv;
    @BindView(R.id.money_recy)
    RecyclerView moneyRecy;

    /**
     * HTTP client built in setView with the request interceptor, caching and logging off;
     * getWithdrawalMoney is its only user here.
     */
    private Novate novate;
    private Gson gson;
    private WithdrawalMoneyAdapter adapter;
    private List<WithdrawalMoneyBean> datas = new ArrayList<>();
    /**
     * Amount of the chosen tier as a decimal string. Binding the chosen tile and tapping a tile
     * both set it, and the withdraw check reads it.
     */
    private String selectedMoney = "";
    /**
     * Index of the highlighted tile. It starts at 0, so the first tier is preselected before any
     * tap.
     */
    private int selectedPosition = 0;

    /**
     * Raw coin balance from the intent. It must parse as an int whenever integralMultiple is
     * positive.
     */
    private String coin;
    /**
     * Cash equivalent as a decimal string. It stays null when integralMultiple is 0 or missing,
     * and the withdraw check then returns early.
     */
    private String money;
    /**
     * Coins per yuan. It defaults to 0 when the intent has no such extra.
     */
    private int integralMultiple;

    @Override
    public void setView() {
        setContentView(R.layout.activity_coin_withdraw);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        gson = new Gson();
        coin = getIntent().getStringExtra("coin");
        coinIncomeTv.setText(coin);
        integralMultiple = getIntent().getIntExtra("integral_multiple",0);
        // The guard keeps floating division by zero from producing Infinity or NaN. Example: coin
        // "250" with a multiple of 100 gives 250.0 / 100, so money is "2.5". A coin that is not an
        // integer string throws NumberFormatException.
        if (integralMultiple > 0){
            convertCashTv.setText("兑换比例："+integralMultiple+"金币≈1元");
            money = String.valueOf((double) Integer.parseInt(coin)/integralMultiple);
        }
        cashIncomeTv.setText(money);
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // The right title text opens a centered popup. The cancel listener is empty, but
                // the true flag closes the popup on that click.
                QuickPopupBuilder.with(CoinWithdrawActivity.this)
                        .contentView(R.layout.pop_coin_withdraw)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true)
                        )
                        .show();
            }
        });
        adapter = new WithdrawalMoneyAdapter(this,datas);
        moneyRecy.setLayoutManager(new GridLayoutManager(this,3));
        // Binding lets getViewByPosition find tile views later, which the tap handler relies on.
        adapter.bindToRecyclerView(moneyRecy);
        moneyRecy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tiles that are currently laid out are repainted. Off-screen tiles return
                // null and are skipped; convert paints them from selectedPosition when they are
                // bound again.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    LinearLayout rootView = ((LinearLayout) adapter.getViewByPosition(i,R.id.root_view));
                    if (rootView == null){
                        continue;
                    }
                    if (i == position){
                        rootView.setBackground(getResources().getDrawable(R.drawable.bg_border_yellow_income));
                    }else {
                        rootView.setBackground(getResources().getDrawable(R.drawable.bg_border_gray_income));
                    }
                }
                // Records the tapped tier. Later binds of any tile compare against
                // selectedPosition.
                WithdrawalMoneyBean bean = (WithdrawalMoneyBean) adapter.getData().get(position);
                selectedMoney = bean.getMoney();
                selectedPosition = position;
            }
        });
        getWithdrawalMoney();
    }

    /**
     * Sends a GET with no parameters. A result code of 1 means the list field holds the tiers. Any
     * other code shows the server's message.
     */
    private void getWithdrawalMoney() {
        final HashMap<String, Object> apiParames = new HashMap<>();
        novate.rxGet(Urls.GetWithdrawalMoney, apiParames, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                if (bean.getCode() == 1) {//成功
                    // setNewData rebinds the tiles, and convert then sets selectedMoney from the
                    // tile at selectedPosition.
                    datas = gson.fromJson(bean.getList(), new TypeToken<List<WithdrawalMoneyBean>>() {}.getType());
                    adapter.setNewData(datas);
                    adapter.loadMoreComplete();
                } else {
                    ToastUtil.showToast(bean.getMsg());
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                adapter.loadMoreFail();
                // Network errors are only logged. The user sees no toast and the grid stays empty.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * Inner class so convert can read and write the activity's selectedPosition and selectedMoney.
     */
    class WithdrawalMoneyAdapter extends BaseQuickAdapter<WithdrawalMoneyBean,BaseViewHolder>{
        private Context mContext;
        public WithdrawalMoneyAdapter(Context context, List<WithdrawalMoneyBean> data) {
            super(R.layout.item_withdrawal_money, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawalMoneyBean item) {
            LinearLayout homeLayout = helper.getView(R.id.item_home_ll);
            LinearLayout rootView = helper.getView(R.id.root_view);
            helper.addOnClickListener(R.id.root_view);
            // Pads by column so the outer gaps match the grid edges. Example: position 4 gives 4 %
            // 3 = 1, the middle column, which gets 10 px on every side. Position 3 is in the left
            // column and gets no left padding.
            if (helper.getLayoutPosition() % 3 == 0) {
                homeLayout.setPadding(0, 10, 10, 10);
            } else if (helper.getLayoutPosition() % 3 == 1) {
                homeLayout.setPadding(10, 10, 10, 10);
            } else if (helper.getLayoutPosition() % 3 == 2) {
                homeLayout.setPadding(10, 10, 0, 10);
            }
            TextView moneyTv = helper.getView(R.id.money_tv);
            TextView txtTv = helper.getView(R.id.txt_tv);
            moneyTv.setText(item.getMoney()+"元");
            // A null or empty note hides the label, so tiers without a note take no space.
            if (TextUtils.isEmpty(item.getTxt())){
                txtTv.setVisibility(View.GONE);
            }else {
                txtTv.setVisibility(View.VISIBLE);
                txtTv.setText(item.getTxt());
            }
            // Binding the chosen tile, the first until a tap, sets the choice, so a withdrawal works
            // without a tap.
            if (helper.getLayoutPosition() == selectedPosition) {
                selectedMoney = item.getMoney();
                rootView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_yellow_income));
            } else {
                rootView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_gray_income));
            }
        }
    }

    /**
     * Silently does nothing while either amount is unknown. The amounts are compared as doubles.
     * Example: money "2.5" with tier "2" opens the auth screen with type "1" and withdrawal_money
     * "2". Tier "5" instead shows the insufficient-balance toast for 1500 ms.
     */
    @OnClick({R.id.withdraw_tv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.withdraw_tv://提现
                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(selectedMoney)) {
                    return;
                }
                if (Double.parseDouble(money) >= Double.parseDouble(selectedMoney)){
                    startActivity(new Intent(this,WithdrawAuthActivity.class)
                            .putExtra("type","1")
                            .putExtra("withdrawal_money",selectedMoney));
                }else {
                    XToastUtil.makeText(this, "提现余额不足", 1500).show();
                }
                break;
        }
    }

    /**
     * Code 28 carries the new coin balance in info. When integralMultiple is 0, money keeps its
     * earlier value.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode() == 28) {
            String coin = event.getInfo();
            coinIncomeTv.setText(coin);
            if (integralMultiple > 0){
                money = String.valueOf((double) Integer.parseInt(coin)/integralMultiple);
            }
            cashIncomeTv.setText(money);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in setView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
