/*
 * Shows one purchased order by fetching it with the id from the launching intent and filling the
 * screen from the reply. The JSON reply is parsed twice. First it goes into a result wrapper. When
 * the wrapper's code is 1, its list payload goes into an order bean, which is kept in a field and
 * then written into the views. The bean's status picks which action panels are visible, and the
 * click handler reads the same bean to open comment, chat, refund-application or refund-detail
 * screens. The activity registers on the default event bus in setup and unregisters in onDestroy,
 * and an event with code 14 starts a fresh fetch and redraw.
 */
package com.selrovex.craftsmen.mine.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selrovex.base.utils.CollectionUtil;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.mine.bean.CouponCodeBean;
import com.selrovex.craftsmen.mine.bean.OrderDetailBean;
import com.selrovex.craftsmen.tencent.chat.ChatActivity;
import com.tamic.novate.Novate;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.product_image)
    ImageView productImg;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_price_tv)
    TextView productPriceTv;
    @BindView(R.id.available_tv)
    TextView availableTv;
    @BindView(R.id.expired_tv)
    TextView expiredTv;
    @BindView(R.id.already_use_tv)
    TextView alreadyUseTv;
    @BindView(R.id.expired2_tv)
    TextView expired2Tv;
    @BindView(R.id.used_coupon_ll)
    LinearLayout usedCouponLl;
    @BindView(R.id.trade_no_tv)
    TextView tradeNoTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.real_total_price_tv)
    TextView realTotalPriceTv;
    @BindView(R.id.red_packet_tv)
    TextView redPacketTv;
    @BindView(R.id.vip_card_tv)
    TextView vipCardTv;
    @BindView(R.id.red_packet_ll)
    LinearLayout redPacketLl;
    @BindView(R.id.vip_card_ll)
    LinearLayout vipCardLl;
    @BindView(R.id.available_coupon_recyler)
    RecyclerView availableCouponRecycler;
    @BindView(R.id.used_coupon_recyler)
    RecyclerView usedCouponRecycler;

    @BindView(R.id.reservation_ll)//预约LinearLayout
    LinearLayout reservationLayout;
    @BindView(R.id.available_ll)//可使用LinearLayout
    LinearLayout availableLayout;
    @BindView(R.id.comment_ll)//评价LinearLayout
    LinearLayout commentLayout;
    @BindView(R.id.evaluated_ll)//已评价LinearLayout
    LinearLayout evaluatedLayout;

    @BindView(R.id.evaluate_type)
    ImageView evaluateImg;
    @BindView(R.id.evaluate_text)
    TextView evaluateText;
    @BindView(R.id.comment_btn)
    TextView commentBtnText;//评价BTN
    @BindView(R.id.show_refund_detail_tv)
    TextView refundDetailTv;//显示退款信息TEXT
    @BindView(R.id.apply_refund_tv)
    TextView applyRefundTv;//申请退款TEXT

    /**
     * Built in setView before the first fetch, and reused by every later fetch that an event
     * triggers.
     */
    private Novate novate;
    private Gson gson;
    private String orderId;
    /**
     * Stays null until the first successful response, which onViewClicked relies on; each later
     * successful fetch replaces it, and a failed one leaves the previous bean in place.
     */
    private OrderDetailBean mOrderDetailBean;

    /**
     * These start empty and are later replaced by the bean's own lists in showOrderData rather
     * than filled in place, so the adapters get the new lists through setNewData.
     */
    private List<CouponCodeBean> availableCouponDatas = new ArrayList<>();
    private List<CouponCodeBean> usedCouponDatas = new ArrayList<>();
    private AvailableCouponAdapter availableCouponAdapter;
    private UsedCouponAdapter usedCouponAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives the
        // refresh event.
        EventBus.getDefault().register(this);
        gson = new Gson();
        // The id is appended to the detail URL and forwarded unchanged to the refund application
        // screen.
        orderId = getIntent().getStringExtra("order_id");
        //可用的奖券码
        availableCouponAdapter = new AvailableCouponAdapter(availableCouponDatas);
        availableCouponRecycler.setLayoutManager(new LinearLayoutManager(this));
        availableCouponAdapter.bindToRecyclerView(availableCouponRecycler);
        availableCouponRecycler.setAdapter(availableCouponAdapter);

        //已经使用的奖券码
        usedCouponAdapter = new UsedCouponAdapter(usedCouponDatas);
        usedCouponRecycler.setLayoutManager(new LinearLayoutManager(this));
        usedCouponAdapter.bindToRecyclerView(usedCouponRecycler);
        usedCouponRecycler.setAdapter(usedCouponAdapter);

        // The interceptor gets the preferences object inherited from BaseActivity, and Novate's
        // cache and log output are both switched off for this client.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))//拦截器
                .addCache(false)//关闭缓存
                .addLog(false)//关闭log日志
                .build();
        // Runs last because its callback writes into the adapters and views set up above.
        getOrderDetail();
    }

    //获取订单详情
    private void getOrderDetail() {
        // The parameter map is empty because the order is identified only by the path:
        // Urls.UserOrderDetail followed directly by the order id, with no separator added here.
        HashMap map = new HashMap<>();
        novate.rxGet(Urls.UserOrderDetail+orderId, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                // A code of 1 means success and its list payload is parsed again into the order
                // bean; any other code shows the server's message and leaves the current bean
                // untouched.
                CommonResultsBean resultsBean = gson.fromJson(response,CommonResultsBean.class);
                if (resultsBean.getCode() == 1){
                    mOrderDetailBean = gson.fromJson(resultsBean.getList(),OrderDetailBean.class);
                    showOrderData();
                }else {
                    ToastUtil.showToast(resultsBean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network and callback failures are logged and answered with a generic toast, so
                // data from an earlier successful fetch stays on screen.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    //显示订单数据
    private void showOrderData() {
        //显示商品数据
        GlideApp.with(OrderDetailActivity.this)
                .load(mOrderDetailBean.getMain_img())
                .transform(new GlideRoundTransform(5))
                .into(productImg);
        // This method can run several times through the refresh event, and each status branch
        // below sets only some views, so any visibility not set here keeps what the layout or an
        // earlier call gave it.
        productNameTv.setText(mOrderDetailBean.getContent());
        productPriceTv.setText(mOrderDetailBean.getReal_price());
        availableTv.setText("可使用("+mOrderDetailBean.getUn_use()+"张)");
        expiredTv.setText("有效期至"+mOrderDetailBean.getExpired_at());
        tradeNoTv.setText(mOrderDetailBean.getTrade_no());
        payTimeTv.setText(mOrderDetailBean.getPay_time());
        countTv.setText(String.valueOf(mOrderDetailBean.getCount()));
        // The amounts are concatenated as the bean returns them, with a currency sign in front.
        totalPriceTv.setText("￥"+mOrderDetailBean.getTotal_price());
        realTotalPriceTv.setText("￥"+mOrderDetailBean.getReal_total_price());
        //红包、会员优惠金额
        if (mOrderDetailBean.getRedpack_money() <= 0){
            redPacketLl.setVisibility(View.GONE);
        }else{
            redPacketLl.setVisibility(View.VISIBLE);
            redPacketTv.setText("-￥"+mOrderDetailBean.getRedpack_money());
        }
        if (mOrderDetailBean.getVip_discount_money() <= 0){
            vipCardLl.setVisibility(View.GONE);
        }else{
            vipCardLl.setVisibility(View.VISIBLE);
            vipCardTv.setText("-￥"+mOrderDetailBean.getVip_discount_money());
        }

        //显示奖券码数据
        availableCouponDatas = mOrderDetailBean.getUn_use_code();
        availableCouponAdapter.setNewData(availableCouponDatas);
        // A used count of zero hides the whole used section and leaves the used adapter with
        // whatever list it held before.
        if (mOrderDetailBean.getAlready_use() == 0){
            usedCouponLl.setVisibility(View.GONE);
        }else {
            usedCouponLl.setVisibility(View.VISIBLE);
            alreadyUseTv.setText("已使用("+mOrderDetailBean.getAlready_use()+"张)");
            expired2Tv.setText("有效期至"+mOrderDetailBean.getExpired_at());
            usedCouponDatas = mOrderDetailBean.getUse_code();
            usedCouponAdapter.setNewData(usedCouponDatas);
        }

        /**
         * 显示预约、评价布局
         * 1待使用（未预约）
         * 2可使用（去评价）
         * 3已消费（评价完成）
         * 4已退款（退款成功）
         * 5商家退款
         * 6可使用(已预约)（退款详情）
         */
        if (mOrderDetailBean.getStatus() == 1){//待使用（未预约）
            //预约
            reservationLayout.setVisibility(View.VISIBLE);
            // Status 1 changes only the reservation and comment panels.
            commentLayout.setVisibility(View.GONE);
        }else if(mOrderDetailBean.getStatus() == 2){//可使用（去评价）
            //评价
            reservationLayout.setVisibility(View.GONE);
            availableLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            commentBtnText.setVisibility(View.VISIBLE);
            evaluatedLayout.setVisibility(View.GONE);
        }else if(mOrderDetailBean.getStatus() == 3){//已消费（评价完成）
            reservationLayout.setVisibility(View.GONE);
            availableLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            commentBtnText.setVisibility(View.GONE);
            evaluatedLayout.setVisibility(View.VISIBLE);
            // Comment types 1 to 3 each pick their own icon and label; any other value leaves the
            // icon and label as they were.
            if (mOrderDetailBean.getComment_type() == 1){
                evaluateImg.setBackgroundResource(R.mipmap.mine_evaluate_type_1_on);
                evaluateText.setText("好评");
            }else if (mOrderDetailBean.getComment_type() == 2){
                evaluateImg.setBackgroundResource(R.mipmap.mine_evaluate_type_2_on);
                evaluateText.setText("中评");
            }else if (mOrderDetailBean.getComment_type() == 3){
                evaluateImg.setBackgroundResource(R.mipmap.mine_evaluate_type_3_on);
                evaluateText.setText("差评");
            }
        }else if(mOrderDetailBean.getStatus() == 4){//已退款（退款成功）
            reservationLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            availableLayout.setVisibility(View.GONE);
            // Status 4 reuses the used-section header for the server's status text plus the
            // refunded count, e.g. a back_use of 2 gives the status text followed by "(2张)".
            alreadyUseTv.setText(mOrderDetailBean.getStatus_txt()+"("+mOrderDetailBean.getBack_use()+"张)");
            expired2Tv.setVisibility(View.GONE);
            //显示退款信息
            refundDetailTv.setVisibility(View.VISIBLE);
        }else if(mOrderDetailBean.getStatus() == 5){//5商家退款
            reservationLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            availableLayout.setVisibility(View.GONE);
            // Merchant refunds show a fixed label in the same header instead of the server's
            // status text.
            alreadyUseTv.setText("退款成功");
            expired2Tv.setVisibility(View.GONE);
            //显示退款信息
            refundDetailTv.setVisibility(View.VISIBLE);
        }else if(mOrderDetailBean.getStatus() == 6){//可使用(已预约)（退款详情）
            reservationLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            // Uses the list just taken from the bean; an empty list hides the available panel,
            // otherwise the header is rewritten and the refund link is relabelled, matching the
            // status 6 branch in onViewClicked.
            if (CollectionUtil.isEmpty(availableCouponDatas)){
                availableLayout.setVisibility(View.GONE);
            }else {
                availableLayout.setVisibility(View.VISIBLE);
                availableTv.setText(mOrderDetailBean.getStatus_txt()+"("+mOrderDetailBean.getUn_use()+"张)");
                //显示退款详情
                expiredTv.setVisibility(View.GONE);
                applyRefundTv.setText("退款详情");
            }
        }
    }

    @OnClick({R.id.comment_btn, R.id.reservation_btn,R.id.apply_refund_tv,R.id.show_refund_detail_tv})
    public void onViewClicked(View view) {
        // Clicks that come before the first successful fetch are ignored, because every branch
        // reads the bean.
        if (mOrderDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.comment_btn:
                // The comment screen gets the bean's own id together with the shop user's avatar
                // and name.
                startActivity(new Intent(this,PublishCommentActivity.class)
                .putExtra("order_id",mOrderDetailBean.getId())
                .putExtra("img",mOrderDetailBean.getShop_user_avatar())
                        .putExtra("content",mOrderDetailBean.getShop_user_name()));
                break;
            case R.id.reservation_btn:
                //进入聊天页面
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);//单聊模式
                chatInfo.setId(mOrderDetailBean.getStore_id());//设置聊天会话ID ---- 对方的ID
                chatInfo.setChatName(mOrderDetailBean.getStore_user_name());//对方昵称
                Intent intent = new Intent(OrderDetailActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.putExtra("is_send_card",true);//是否为发送卡片
                //下面的数据是发送卡片的数据
                intent.putExtra("user_name",mOrderDetailBean.getShop_user_name());
                intent.putExtra("user_avatar",mOrderDetailBean.getShop_user_avatar());
                intent.putExtra("user_id",mOrderDetailBean.getShop_user_id());
                intent.putExtra("user_concern",mOrderDetailBean.getConcern());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.apply_refund_tv:
                // Status 6 opens refund details, including the real payback reason; every other
                // status opens the refund form with the refundable price, the unused count and the
                // id taken from the intent.
                if (mOrderDetailBean.getStatus() == 6){//显示退款详情
                    startActivity(new Intent(OrderDetailActivity.this,RefundDetailActivity.class)
                            .putExtra("status",mOrderDetailBean.getStatus())
                            .putExtra("status_txt",mOrderDetailBean.getStatus_txt())
                            .putExtra("back_money",mOrderDetailBean.getBack_money())
                            .putExtra("back_reason",mOrderDetailBean.getBack_reason())
                            .putExtra("real_back_reason",mOrderDetailBean.getReal_payback_reason())
                            .putExtra("payback_time",mOrderDetailBean.getPayback_time()));
                }else {//提交退款申请
                    startActivity(new Intent(OrderDetailActivity.this,ApplyRefundActivity.class)
                            .putExtra("price",mOrderDetailBean.getReal_back_price())
                            .putExtra("count",mOrderDetailBean.getUn_use())
                            .putExtra("order_id",orderId));
                }
                break;
            case R.id.show_refund_detail_tv:
                // Shown by statuses 4 and 5, this link passes the same details as the status 6
                // path except the real payback reason.
                startActivity(new Intent(OrderDetailActivity.this,RefundDetailActivity.class)
                        .putExtra("status",mOrderDetailBean.getStatus())
                        .putExtra("status_txt",mOrderDetailBean.getStatus_txt())
                        .putExtra("back_money",mOrderDetailBean.getBack_money())
                        .putExtra("back_reason",mOrderDetailBean.getBack_reason())
                        .putExtra("payback_time",mOrderDetailBean.getPayback_time()));
                break;
        }
    }

    //可用的奖券码
    class AvailableCouponAdapter extends BaseQuickAdapter<CouponCodeBean, BaseViewHolder> {

        /**
         * Each item is rendered with item_coupon_code, and convert fills only its code text.
         */
        public AvailableCouponAdapter(List<CouponCodeBean> data) {
            super(R.layout.item_coupon_code, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponCodeBean item) {
            helper.setText(R.id.coupon_code_tv,item.getCode());
        }
    }
    //已经使用的奖券码
    class UsedCouponAdapter extends BaseQuickAdapter<CouponCodeBean, BaseViewHolder> {

        public UsedCouponAdapter(List<CouponCodeBean> data) {
            super(R.layout.item_coupon_code2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponCodeBean item) {
            TextView textView = helper.getView(R.id.coupon_code_tv);
            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on in the next line.
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加横线
            textView.getPaint().setAntiAlias(true);// 抗锯齿
            textView.setText(item.getCode());
        }
    }

    /**
     * 收到刷新事件时重新获取订单详情
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Only code 14 refetches the order; other codes are ignored. With no thread mode given,
        // EventBus calls this on the thread that posts the event.
        if (event.getCode() == 14){
            getOrderDetail();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in setView, so the bus stops delivering
        // refresh events to this activity once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
