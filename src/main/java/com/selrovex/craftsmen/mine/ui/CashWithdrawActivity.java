/*
 * Lets the user pick a withdrawal amount from a server-supplied list and moves on to the
 * authorization screen with it. setView binds the views, registers for events, reads the balance
 * from the launching intent, builds the HTTP client and the three-column grid, and then fetches
 * the amounts. getWithdrawalMoney fills the adapter. The selection is held in selectedPosition and
 * selectedMoney, which both row taps and the adapter's convert write to, and onViewClicked
 * compares selectedMoney with the balance in money. Code 28 events can replace the balance until
 * onDestroy unregisters the activity.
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

/**
 * 提现金额界面
 */
public class CashWithdrawActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.cash_income_tv)
    TextView cashIncomeTv;
    @BindView(R.id.money_recy)
    RecyclerView moneyRecy;
    private Novate novate;
    /**
     * Holds the adapter's first list until a successful response replaces this reference with the
     * parsed list, which is also handed to the adapter.
     */
    private List<WithdrawalMoneyBean> datas = new ArrayList<>();
    private WithdrawalMoneyAdapter adapter;
    private Gson gson;
    /**
     * Balance text from the "money" extra, replaced by code 28 events. It is null when the extra is
     * absent, and onViewClicked then returns early.
     */
    private String money;
    /**
     * Starts empty so a withdraw tap does nothing until a row is bound or tapped. convert sets it
     * to the selected item's amount when that row binds; row 0 is selected until a tap.
     */
    private String selectedMoney="";
    /**
     * Adapter position of the chosen row. convert compares each bound row's layout position with
     * it, so it decides which border is yellow after scrolling or a reload.
     */
    private int selectedPosition=0;

    @Override
    public void setView() {
        setContentView(R.layout.activity_cash_withdraw);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; between the two calls, onEventMainThread
        // receives SyrEvent posts.
        EventBus.getDefault().register(this);
        gson = new Gson();
        money = getIntent().getStringExtra("money");
        cashIncomeTv.setText(money);
        novate=new Novate.Builder(CraftApplication.getInstance()).baseUrl(Constant.BASE_URL).addInterceptor(new RequestInterceptor(preferences))
                .addCache(false).addLog(false).build();
        //帮助
        titleBar.setOnRightTextClickListener(new ArtisansTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // The true flag passed with the cancel listener closes the popup on that tap, so
                // the empty listener body is enough.
                QuickPopupBuilder.with(CashWithdrawActivity.this)
                        .contentView(R.layout.pop_cash_withdraw)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.cancel_tv,  new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, true))
                        .show();
            }
        });
        //金额列表
        adapter=new WithdrawalMoneyAdapter(this,datas);
        // Three columns; convert's padding rule depends on this count and uses position modulo 3
        // to tell left, middle and right cells apart.
        moneyRecy.setLayoutManager(new GridLayoutManager(this,3));
        adapter.bindToRecyclerView(moneyRecy);
        moneyRecy.setAdapter(adapter);
        // Fires for taps on root_view, which convert registers on every row with
        // addOnClickListener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               for (int i=0;i<adapter.getData().size();i++){
                   // getViewByPosition only finds rows that are currently laid out, so rows
                   // scrolled off screen come back null and are skipped. They get the right border
                   // from convert when rebound, because selectedPosition is updated below.
                   LinearLayout rootView=(LinearLayout) adapter.getViewByPosition(i,R.id.root_view);
                   if (rootView==null){
                       continue;
                   }
                   if (i==position){
                       rootView.setBackground(getResources().getDrawable(R.drawable.bg_border_yellow_income));
                   }else {
                       rootView.setBackground(getResources().getDrawable(R.drawable.bg_border_gray_income));
                   }
               }
                WithdrawalMoneyBean bean= (WithdrawalMoneyBean) adapter.getData().get(position);
                selectedMoney =bean.getMoney();
                selectedPosition=position;
            }
        });
        getWithdrawalMoney();
    }
    //获取提现金额
    private void getWithdrawalMoney(){
        HashMap<String,Object> map=new HashMap<>();
       novate.rxGet(Urls.GetWithdrawalMoney, map, new RxStringCallback() {
           @Override
           public void onNext(Object tag, String response) {
               // Code 1 marks success; the list field is itself JSON text and is parsed a second
               // time into WithdrawalMoneyBean items.
               CommonResultsBean bean=gson.fromJson(response,CommonResultsBean.class);
               if (bean.getCode()==1){
                   datas  =gson.fromJson(bean.getList(),new TypeToken<List<WithdrawalMoneyBean>>(){}.getType());
                   // Replacing the data rebinds the rows, and convert then sets selectedMoney from
                   // the row at selectedPosition, which is 0 on the first load.
                   adapter.setNewData(datas);
                   adapter.loadMoreComplete();
               }else {
                   ToastUtil.showToast(bean.getMsg());
                   adapter.loadMoreFail();
               }
           }

           @Override
           public void onError(Object tag, com.tamic.novate.Throwable e) {
            adapter.loadMoreFail();
            LogUtils.e(e.getMessage());
           }

           @Override
           public void onCancel(Object tag, com.tamic.novate.Throwable e) {

           }
       });
    }
    @OnClick(R.id.withdraw_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.withdraw_tv) {
            // 余额或金额列表尚未取得时不处理
            if (TextUtils.isEmpty(money) || TextUtils.isEmpty(selectedMoney)) {
                return;
            }
            // Both strings are parsed as decimals, and an amount equal to the balance passes.
            // Example: money "100.5" and selectedMoney "50" give 100.5 >= 50, so the authorization
            // screen opens with type "2" and withdrawal_money "50". With selectedMoney "200", the
            // insufficient-balance toast shows instead.
            if (Double.parseDouble(money)>=Double.parseDouble(selectedMoney)){
                startActivity(new Intent(this, WithdrawAuthActivity.class)
                        .putExtra("type","2")
                .putExtra("withdrawal_money",selectedMoney));
            }else {
                XToastUtil.makeText(this,"提现余额不足",1500).show();
            }

        }
    }
    /**
     * Code 28 updates the balance, both the displayed text and the value checked in
     * onViewClicked.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        if (event.getCode()==28){
            money=event.getInfo();
            cashIncomeTv.setText(money);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends event delivery, so a destroyed activity no longer touches its views.
        EventBus.getDefault().unregister(this);
    }
     /**
      * A non-static inner class, so it can write the activity's selectedMoney and read
      * selectedPosition.
      */
     class WithdrawalMoneyAdapter extends BaseQuickAdapter<WithdrawalMoneyBean, BaseViewHolder> {
        private Context mContext;
        public WithdrawalMoneyAdapter(Context mContext, List<WithdrawalMoneyBean> data) {
            super(R.layout.item_withdrawal_money, data);
            this.mContext = mContext;
        }
        @Override
        protected void convert(BaseViewHolder helper, WithdrawalMoneyBean item) {
            LinearLayout itemHomeLl=(LinearLayout)helper.getView(R.id.item_home_ll);
            LinearLayout rootView=(LinearLayout) helper.getView(R.id.root_view);
            // Routes taps on the whole cell to the activity's item child click listener.
            helper.addOnClickListener(R.id.root_view);
            // Trims the outer padding at the grid edges. Positions 0, 3 and 6 get no left padding,
            // 1, 4 and 7 get 10 on every side, and 2, 5 and 8 get no right padding. For example, 4
            // % 3 = 1 gives a middle cell. The values are in pixels.
            if (helper.getLayoutPosition()%3==0){
                itemHomeLl.setPadding(0,10,10,10);
            }else if (helper.getLayoutPosition()%3==1){
                itemHomeLl.setPadding(10,10,10,10);
            }else if (helper.getLayoutPosition()%3==2){
                itemHomeLl.setPadding(10,10,0,10);
            }
            TextView moneyTv=(TextView)helper.getView(R.id.money_tv);
            TextView txt_tv=(TextView)helper.getView(R.id.txt_tv);
            // Shows the amount with the 元 suffix; the unsuffixed string is what selectedMoney
            // receives.
            moneyTv.setText(item.getMoney()+"元");
            // TextUtils.isEmpty treats null and "" alike, so both hide the note row.
            if (TextUtils.isEmpty(item.getTxt())){
                txt_tv.setVisibility(View.GONE);
            }else {
                txt_tv.setVisibility(View.VISIBLE);
                txt_tv.setText(item.getTxt());
            }
            // Runs every time the selected row is bound, setting selectedMoney to that row's amount
            // and its border to yellow.
            if (helper.getLayoutPosition() ==selectedPosition){
                selectedMoney =item.getMoney();
                rootView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_yellow_income));
            }else {
                rootView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_gray_income));
            }
        }
    }
}
