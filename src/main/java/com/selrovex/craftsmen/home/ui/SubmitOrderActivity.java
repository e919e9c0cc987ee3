/*
 * Shows an order-confirmation screen for one product and lets the buyer change the quantity,
 * toggle a red packet and pay. setView reads the intent extras, builds a Novate client and fetches
 * the order, which showProductOrder turns into a unit price, a subtotal and a payable total. The
 * quantity buttons, the red-packet choice (delivered as a SyrEvent) and a balance refresh all
 * recompute those figures from the shared fields unitPrice, productCount, selectRedPacketFlag,
 * isRejectVipCard and isBalancePay. Submitting either opens the password dialog when the VIP
 * balance covers the order, or forwards the displayed total to OrderPayActivity. An event with
 * code 30 carries the password and posts the order to the server.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.glide.GlideRoundTransform;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.CommonDialog;
import com.selrovex.craftsmen.common.wiget.PasswordDialog;
import com.selrovex.craftsmen.home.bean.OrderPayBean;
import com.selrovex.craftsmen.home.bean.ProductOrderBean;
import com.selrovex.craftsmen.mine.ui.SetPayPasswordActivity;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.tamic.novate.Novate;
import com.tamic.novate.Throwable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_price_tv)
    TextView productPriceTv;
    @BindView(R.id.product_count_tv)
    TextView productCountTv;
    @BindView(R.id.order_price_xj_tv)
    TextView orderPriceXjTv;
    @BindView(R.id.vip_discount_price_tv)
    TextView vipDiscountPriceTv;
    @BindView(R.id.red_packet_tv)
    TextView redPacketTv;
    @BindView(R.id.order_allmoney_tv)
    TextView orderAllMoneyTv;
    @BindView(R.id.vip_price_ll)
    LinearLayout vipPriceLl;
    @BindView(R.id.red_packet_ll)
    LinearLayout redPacketLl;

    /**
     * Built once in setView and shared by the order fetch, the balance refresh and the order
     * submission.
     */
    private Novate novate;
    private Gson gson;

    private String url;
    /**
     * True when the intent asked for the original price or the buyer cancelled the low-balance
     * popup; the order is then priced at discount_price. Lowering the quantity can set it back to
     * false and return to the VIP price once the balance covers vip_price times the count.
     */
    private boolean isRejectVipCard;
    private String productId;
    private String productName;
    private String userId;
    private String userName;
    private String userAvatar;
    private int userConcern;
    private String shopUserId;
    private String shopUserName;
    private String orderId;
    /**
     * Either vip_price or discount_price from the order. Every subtotal on screen is unitPrice
     * times productCount, minus red_pack_money while a packet is selected.
     */
    private double unitPrice;
    /**
     * Starts at 1. The minus button never lowers it below 1, and the plus button refuses to go
     * past productStock.
     */
    private int productCount = 1;
    /**
     * Copied from the order's count in showProductOrder; it stays 0 until the order has loaded.
     */
    private int productStock;
    /**
     * Formats every money figure with exactly two decimals, e.g. 12.5 × 3 = 37.5 is shown as
     * "37.50". The unit price label and the red packet label use plain string conversion instead.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Null until GetProductOrder returns code 1. The balance refresh later overwrites only its
     * vip_money.
     */
    private ProductOrderBean productOrder;
    /**
     * Starts true and is cleared when the packet exceeds the price or the subtotal, or when the
     * popup reports "0". Only the plus button on products without a VIP card and a "1" from the
     * popup set it again.
     */
    private boolean selectRedPacketFlag = true;       // 是否选择红包

    /**
     * Chooses the submitOrderAction path. It is set true wherever vip_money covers the subtotal.
     * Only the plus button's branches set it back to false; lowering the quantity or toggling the
     * packet leaves it unchanged.
     */
    private boolean isBalancePay = false;             // 是否用余额支付
    private PasswordDialog passwordDialog;            // 密码弹窗
    /**
     * Read from the intent before the order loads, because showProductOrder uses it to pick the
     * unit price.
     */
    private boolean isShowOriginalPrice = false;        // 是否显示原价

    @Override
    public void setView() {
        setContentView(R.layout.activity_submit_order);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhiteBg)
                .init();
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy; without it onEventMainThread
        // never receives the packet choice, balance refresh or password events.
        EventBus.getDefault().register(this);
        // One dialog instance is kept for the activity's life, because the submit path shows it
        // and the code-30 response handler dismisses or resets it.
        passwordDialog = new PasswordDialog(this);

        titleBar.setOnCloseClickListener(new ArtisansTitleBar.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                // Closing from the title bar asks AppManager to finish its activities except
                // TestActivity, rather than only finishing this screen.
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });
        // Missing string extras come back null and user_concern defaults to 0. These values are
        // passed on unchanged to OrderPayActivity and PaySuccessActivity, and url is used by the
        // recharge popup.
        productId = getIntent().getStringExtra("product_id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_avatar");
        userConcern = getIntent().getIntExtra("user_concern", 0);
        url = getIntent().getStringExtra("url");
        isShowOriginalPrice = getIntent().getBooleanExtra("is_show_original_price", false);
        shopUserId = getIntent().getStringExtra("shop_user_id");
        shopUserName = getIntent().getStringExtra("shop_user_name");
        gson = new Gson();
        // Requests go to Constant.BASE_URL through a RequestInterceptor built from the shared
        // preferences, with caching and logging turned off.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

        // Called last so the fields it depends on, such as productId and isShowOriginalPrice, are
        // already filled in.
        getProductOrder();
    }

    /**
     * 获取订单信息
     */
    private void getProductOrder() {
        // Posts only product_id. Only a response with code 1 is parsed; any other code or a
        // network error leaves productOrder null, so nothing is shown and submitOrderAction
        // returns early.
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", productId);
        novate.rxPost(Urls.GetProductOrder, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                LogUtils.i(s);
                CommonResultsBean commonResultsBean = gson.fromJson(s, CommonResultsBean.class);
                if (commonResultsBean.getCode() == 1) {
                    productOrder = gson.fromJson(commonResultsBean.getList(), ProductOrderBean.class);
                    showProductOrder();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * 显示商品详情
     */
    private void showProductOrder() {
        // Guard for a response whose list parsed to null.
        if (productOrder != null) {
            GlideApp.with(this)
                    .load(productOrder.getMain_img())
                    .transform(new GlideRoundTransform(5))
                    .into(productImage);
            productName = productOrder.getContent();
            productNameTv.setText(productName);

            // Picks the price. Example with vip_price 80 and discount_price 100: normally 80 is
            // used; when the original price was requested 100 is used and the VIP card counts as
            // rejected; with vip_price 0 the price falls back to 100.
            if (isShowOriginalPrice) {
                unitPrice = productOrder.getDiscount_price();
                isRejectVipCard = true;
            } else {
                if (productOrder.getVip_price() > 0) {
                    unitPrice = productOrder.getVip_price();
                } else {
                    unitPrice = productOrder.getDiscount_price();
                }
            }
            // Shown without DecimalFormat, so 80.0 appears as "80.0".
            productPriceTv.setText(String.valueOf(unitPrice));
            productStock = productOrder.getCount();
            orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));

            // Three cases on red_pack_money. At zero or below, the packet row is hidden. Above the
            // unit price, the packet is deselected and hidden (unit 30, packet 50). Otherwise it
            // is shown and subtracted (unit 30, packet 10 gives a total of 20.00). Each case then
            // checks the VIP balance.
            if (productOrder.getRed_pack_money() <= 0) {
                redPacketLl.setVisibility(View.GONE);

                // When the card's balance covers the whole subtotal, the VIP row shows that
                // subtotal as a deduction, the payable total becomes 0.00 and the order will be
                // paid from the balance. Example: vip_money 200 and subtotal 80 give "-￥80.00" and
                // "0.00".
                if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                    if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                        vipPriceLl.setVisibility(View.VISIBLE);
                        vipDiscountPriceTv.setText("-￥" + decimalFormat.format(unitPrice * productCount));
                        orderAllMoneyTv.setText("0.00");
                        isBalancePay = true;
                    } else {
                        vipPriceLl.setVisibility(View.GONE);
                        orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                    }
                } else {
                    vipPriceLl.setVisibility(View.GONE);
                    orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                }
            } else if (productOrder.getRed_pack_money() > unitPrice) {  // 红包大于单价
                selectRedPacketFlag = false;
                redPacketLl.setVisibility(View.GONE);

                if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                    if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                        vipPriceLl.setVisibility(View.VISIBLE);
                        vipDiscountPriceTv.setText("-￥" + decimalFormat.format(unitPrice * productCount));
                        orderAllMoneyTv.setText("0.00");
                        isBalancePay = true;
                    } else {
                        vipPriceLl.setVisibility(View.GONE);
                        orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                    }
                } else {
                    vipPriceLl.setVisibility(View.GONE);
                    orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                }
            } else {
                // The balance check compares against the subtotal before the packet, but the
                // deduction shown is after it. Example: unit 80, packet 10, vip_money 100: 80 ≤
                // 100, so the VIP row shows "-￥70.00" and the total is 0.00.
                redPacketLl.setVisibility(View.VISIBLE);
                // The packet amount is appended raw, without the two-decimal format.
                redPacketTv.setText("-￥" + productOrder.getRed_pack_money());

                if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                    if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                        vipPriceLl.setVisibility(View.VISIBLE);
                        vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount)
                                - productOrder.getRed_pack_money()));
                        orderAllMoneyTv.setText("0.00");
                        isBalancePay = true;
                    } else {
                        vipPriceLl.setVisibility(View.GONE);
                        orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount)
                                - productOrder.getRed_pack_money()));
                    }
                } else {
                    vipPriceLl.setVisibility(View.GONE);
                    orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount)
                            - productOrder.getRed_pack_money()));
                }
            }

        }
    }

    @OnClick({R.id.product_less_img, R.id.product_add_img, R.id.red_packet_ll, R.id.submit_tv})
    public void onViewClicked(View view) {
        // The four bound views share this handler; the switch picks the action by view id.
        switch (view.getId()) {
            case R.id.product_less_img:
                // The count never drops below 1; the whole case does nothing at 1.
                if (productCount > 1) {
                    productCount--;
                    productCountTv.setText(String.valueOf(productCount));

                    // If the smaller subtotal falls under the packet amount, the packet is dropped
                    // and hidden. Example: unit 30, packet 50, count 2 → 1 gives 30 < 50. Nothing
                    // in this case selects it again.
                    if ((unitPrice * productCount) < productOrder.getRed_pack_money()) {
                        selectRedPacketFlag = false;
                        redPacketLl.setVisibility(View.GONE);
                    }

                    if (selectRedPacketFlag) {
                        if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                            // The buyer is on discount_price. Lowering the count may make the VIP
                            // price affordable again: with vip_price 80, vip_money 200 and count 3
                            // → 2, 160 ≤ 200, so the price switches to 80 and the total becomes
                            // 0.00.
                            if (isRejectVipCard) {      // 否定开通会员，使用普通价格进行购买
                                if (productOrder.getVip_price() > 0
                                        && productOrder.getVip_money() >= (productOrder.getVip_price() * productCount)) {
                                    isRejectVipCard = false;
                                    unitPrice = productOrder.getVip_price();
                                    productPriceTv.setText(String.valueOf(unitPrice));
                                    vipPriceLl.setVisibility(View.VISIBLE);
                                    vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount)
                                            - productOrder.getRed_pack_money()));
                                    orderAllMoneyTv.setText("0.00");
                                    isBalancePay = true;
                                } else {
                                    vipPriceLl.setVisibility(View.GONE);
                                    orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount)
                                            - productOrder.getRed_pack_money()));
                                }
                            } else {      // 开通会员，使用会员价进行购买
                                // Already on the VIP price. A smaller count only shrinks the
                                // subtotal, so a balance that covered the larger order still
                                // covers this one, and one that fell short may now cover it.
                                if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                                    vipPriceLl.setVisibility(View.VISIBLE);
                                    vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount)
                                            - productOrder.getRed_pack_money()));
                                    orderAllMoneyTv.setText("0.00");
                                    isBalancePay = true;
                                } else {
                                    orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount)
                                            - productOrder.getRed_pack_money()));
                                }
                            }
                        } else {
                            orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                        }
                    } else {
                        // Same branches as above, but with no packet subtracted from the deduction
                        // or the total.
                        if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                            if (isRejectVipCard) {      // 否定开通会员，使用普通价格进行购买
                                if (productOrder.getVip_price() > 0
                                        && productOrder.getVip_money() >= (productOrder.getVip_price() * productCount)) {
                                    isRejectVipCard = false;
                                    unitPrice = productOrder.getVip_price();
                                    productPriceTv.setText(String.valueOf(unitPrice));
                                    vipPriceLl.setVisibility(View.VISIBLE);
                                    vipDiscountPriceTv.setText("-￥" + decimalFormat.format(unitPrice * productCount));
                                    orderAllMoneyTv.setText("0.00");
                                    isBalancePay = true;
                                } else {
                                    vipPriceLl.setVisibility(View.GONE);
                                    orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                                }
                            } else {      // 开通会员，使用会员价进行购买
                                if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                                    vipPriceLl.setVisibility(View.VISIBLE);
                                    vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount)));
                                    orderAllMoneyTv.setText("0.00");
                                    isBalancePay = true;
                                } else {
                                    orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                                }
                            }
                        } else {
                            orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                        }
                    }
                    // The subtotal line is refreshed after every branch, from the possibly changed
                    // unitPrice.
                    orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));
                }
                break;
            case R.id.product_add_img:
                // Checks the count the click would produce. Example: stock 3 and count 3 give 4 >
                // 3, so a toast appears and nothing changes.
                if ((productCount + 1) > productStock) {
                    ToastUtil.showToast("库存不足");
                    return;
                }

                // Only this branch can open the low-balance popup. The count rises at once in
                // every other branch, but on the popup path it rises only when the popup is
                // cancelled.
                if (productOrder.getIs_vip() == 1) {    // 开通vip会员卡
                    if (productOrder.getVip_price() > 0) {     // 商品开通会员卡支持会员价支付
                        // The buyer declined the VIP price, so the count rises at the current
                        // unitPrice and payment leaves the balance path.
                        if (isRejectVipCard) {          // 否定开通会员，使用普通价格进行购买
                            vipPriceLl.setVisibility(View.GONE);
                            isBalancePay = false;
                            productCount++;
                            productCountTv.setText(String.valueOf(productCount));
                            orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));

                            if (selectRedPacketFlag) {
                                orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                            } else {
                                orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                            }
                        } else {       // 开通会员，使用会员价进行购买
                            // The balance is tested against the count after the click, before
                            // incrementing. Example: vip_price 80, vip_money 200, count 2: 240 >
                            // 200, so the popup appears and the count stays 2.
                            if (productOrder.getVip_money() >= (productOrder.getVip_price() * (productCount + 1))) {
                                productCount++;
                                productCountTv.setText(String.valueOf(productCount));
                                orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));

                                if (selectRedPacketFlag) {
                                    vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                                } else {
                                    vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount)));
                                }
                                orderAllMoneyTv.setText("0.00");
                                isBalancePay = true;
                            } else {        // 弹框提醒会员余额不足，点击充值跳转到充值页
                                // Confirm keeps the VIP price and opens the web page from the url
                                // extra, leaving the count as it was. Cancel switches to
                                // discount_price and adds the unit. An event with code 26 later
                                // re-fetches vip_money.
                                QuickPopupBuilder.with(this)
                                        .contentView(R.layout.pop_vip_lacking_alert)
                                        .config(new QuickPopupConfig()
                                                .gravity(Gravity.CENTER)
                                                .withClick(R.id.confirm_tv, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        isRejectVipCard = false;
                                                        startActivity(new Intent(SubmitOrderActivity.this, JsWebviewActivity.class)
                                                                .putExtra("appFromPage", "home")
                                                                .putExtra("url", url)
                                                                .putExtra("fromPage", 2));
                                                    }
                                                }, true)
                                                .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Switching to discount_price also reprices the
                                                        // units already chosen. Example: discount 100 and
                                                        // count 2 → 3 give a subtotal of 300.00.
                                                        isRejectVipCard = true;
                                                        vipPriceLl.setVisibility(View.GONE);
                                                        unitPrice = productOrder.getDiscount_price();
                                                        productPriceTv.setText(String.valueOf(unitPrice));
                                                        productCount++;
                                                        productCountTv.setText(String.valueOf(productCount));
                                                        orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));

                                                        if (selectRedPacketFlag) {
                                                            orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                                                        } else {
                                                            orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                                                        }
                                                        isBalancePay = false;
                                                    }
                                                }, true)
                                        ).show();
                            }
                        }
                    } else {      // 商品未设置会员价，使用普通价格进行支付购买
                        // The product has no VIP price, so the balance is tested against the
                        // discount-based unitPrice for the new count. Unlike the branch above, the
                        // count rises in both outcomes.
                        if (productOrder.getVip_money() >= (unitPrice * (productCount + 1))) {
                            productCount++;
                            productCountTv.setText(String.valueOf(productCount));
                            orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));

                            if (selectRedPacketFlag) {
                                vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                            } else {
                                vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount)));
                            }
                            orderAllMoneyTv.setText("0.00");
                            isBalancePay = true;
                        } else {
                            productCount++;
                            productCountTv.setText(String.valueOf(productCount));

                            orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));
                            vipDiscountPriceTv.setText("-￥" + productOrder.getVip_money());
                            vipPriceLl.setVisibility(View.GONE);

                            if (selectRedPacketFlag) {
                                orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                            } else {
                                orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                            }
                            isBalancePay = false;
                        }
                    }
                } else {    // 商品未开通会员卡，使用普通价格进行支付
                    // Products without a VIP card never pay from the balance, so isBalancePay is
                    // cleared below.
                    productCount++;
                    productCountTv.setText(String.valueOf(productCount));
                    orderPriceXjTv.setText("￥" + decimalFormat.format(unitPrice * productCount));

                    // On products without a VIP card, adding units re-selects a hidden red packet and
                    // shows it again once the subtotal reaches the packet amount. This undoes the
                    // deselection made when the packet exceeded the price.
                    if (redPacketLl.getVisibility() == View.GONE
                            && (unitPrice * productCount) >= productOrder.getRed_pack_money()) {
                        selectRedPacketFlag = true;
                        redPacketLl.setVisibility(View.VISIBLE);
                        redPacketTv.setText("-￥" + productOrder.getRed_pack_money());
                    }
                    // Example: unit 30, packet 50, count 1 → 2: the subtotal of 60 reaches the
                    // packet amount, so the packet is selected again and the total is 10.00.
                    if (selectRedPacketFlag) {
                        orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                    } else {
                        orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                    }
                    isBalancePay = false;
                }
                break;
            case R.id.red_packet_ll:
                // Opens the packet popup only after the order has loaded and has a positive packet
                // amount. The choice is applied later by the code-23 branch of onEventMainThread.
                if (productOrder != null && productOrder.getRed_pack_money() > 0) {
                    showRedPacketDialog();
                }
                break;
            case R.id.submit_tv:
                submitOrderAction();
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrderAction() {
        // Nothing to submit until the order has loaded.
        if (productOrder == null) {
            return;
        }
        if (isBalancePay) {
            // A stored flag of 1 opens the password dialog and 0 offers to set a pay password. Any
            // other value does nothing.
            int payPsdFlag = preferences.getInt(Constant.SET_PAY_PASSWORD, 0);
            if (payPsdFlag == 1) {
                passwordDialog.show();
                // Posted 300 ms later on the current thread's looper, so the keyboard is requested
                // after show() has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passwordDialog.showKeyboard();
                    }
                }, 300);
            } else if (payPsdFlag == 0) {
                QuickPopupBuilder.with(this)
                        .contentView(R.layout.pop_set_pay_pwd_alert)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.confirm_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Sends the stored login phone, or an empty string when
                                        // none is stored.
                                        startActivity(new Intent(SubmitOrderActivity.this, SetPayPasswordActivity.class)
                                                .putExtra("phone", preferences.getString(Constant.LOGIN_PHONE, "")));
                                    }
                                }, true)
                        ).show();
            }
        } else {
            // Non-balance payment is handed to OrderPayActivity with the buyer and shop extras
            // received by this screen.
            Intent intent = new Intent(SubmitOrderActivity.this, OrderPayActivity.class);
            intent.putExtra("product_id", productId);
            intent.putExtra("user_id", userId);
            intent.putExtra("user_name", userName);
            intent.putExtra("user_avatar", userAvatar);
            intent.putExtra("user_concern", userConcern);
            intent.putExtra("shop_user_id", shopUserId);
            intent.putExtra("shop_user_name", shopUserName);
            // The count is sent as a String here, while the balance-payment request puts it as an
            // int.
            intent.putExtra("count", String.valueOf(productCount));
            // The price is the payable total's formatted text, e.g. "70.00", not a recomputed
            // number, so it must already be up to date.
            intent.putExtra("price", orderAllMoneyTv.getText().toString());
            intent.putExtra("content", productName);
            // Attached only while a packet is selected; otherwise the extra is absent.
            if (selectRedPacketFlag) {
                intent.putExtra("red_packet_id", productOrder.getRed_pack_id());
            }
            startActivity(intent);
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event. The code
     * checks below are separate ifs, and each event is matched against all of them.
     */
    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 15 closes this screen.
        if (event.getCode() == 15) {
            finish();
        }

        /** 是否选择红包 */
        if (event.getCode() == 23) {
            // "1" selects the packet and "0" drops it; any other info is ignored. As in
            // showProductOrder, balance coverage is tested against the subtotal before the packet.
            // Example: subtotal 80, packet 10, vip_money 100 gives "-￥70.00" and a total of 0.00.
            // isBalancePay is left unchanged.
            String type = event.getInfo();
            if ("1".equals(type)) {
                selectRedPacketFlag = true;
                redPacketTv.setText("-￥" + productOrder.getRed_pack_money());

                if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                    if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                        vipPriceLl.setVisibility(View.VISIBLE);
                        vipDiscountPriceTv.setText("-￥" + decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                        orderAllMoneyTv.setText("0.00");
                    } else {
                        vipPriceLl.setVisibility(View.GONE);
                        orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                    }
                } else {
                    orderAllMoneyTv.setText(decimalFormat.format((unitPrice * productCount) - productOrder.getRed_pack_money()));
                }
            } else if ("0".equals(type)) {
                selectRedPacketFlag = false;
                // The packet row stays visible but now reads as unused, and the totals are
                // computed without the deduction.
                redPacketTv.setText("不使用红包");

                if (productOrder.getIs_vip() == 1) {        // 开通vip会员卡
                    if (productOrder.getVip_money() >= (unitPrice * productCount)) {
                        vipPriceLl.setVisibility(View.VISIBLE);
                        vipDiscountPriceTv.setText("-￥" + decimalFormat.format(unitPrice * productCount));
                        orderAllMoneyTv.setText("0.00");
                    } else {
                        vipPriceLl.setVisibility(View.GONE);
                        orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                    }
                } else {
                    orderAllMoneyTv.setText(decimalFormat.format(unitPrice * productCount));
                }
            }
        }

        /** 重新获取会员余额 */
        if (event.getCode() == 26) {
            // Re-fetches the order only to refresh the balance. Just vip_money is copied into
            // productOrder; the figures on screen are not recomputed until the next click or
            // packet change.
            Map<String, Object> map = new HashMap<>();
            map.put("product_id", productId);
            novate.rxPost(Urls.GetProductOrder, map, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String s) {
                    LogUtils.i(s);
                    CommonResultsBean commonResultsBean = gson.fromJson(s, CommonResultsBean.class);
                    if (commonResultsBean.getCode() == 1) {
                        ProductOrderBean productOrderBean = gson.fromJson(commonResultsBean.getList(), ProductOrderBean.class);
                        productOrder.setVip_money(productOrderBean.getVip_money());
                    } else if (commonResultsBean.getCode() == 401) {
                        ToastUtil.showToast(commonResultsBean.getMsg());
                        editor.putString(Constant.TOKEN, "");
                        editor.commit();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SubmitOrderActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }, 800);
                    } else {
                        ToastUtil.showToast(commonResultsBean.getMsg());
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    LogUtils.e(e.getMessage());
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        }

        /** 输入支付密码后提交订单 */
        if (event.getCode() == 30) {
            // The event's info is the password; the packet id is added only while a packet is
            // selected.
            HashMap<String, Object> map = new HashMap<>();
            map.put("product_id", productId);  // 	商品id
            map.put("shop_user_id", userId);   // 	商铺用户id
            map.put("count", productCount);         // 	数量
            if (selectRedPacketFlag) {
                map.put("redpack_id", productOrder.getRed_pack_id());      // 	红包id
            }
            map.put("pay_status", "4");             // 	支付方式
            map.put("password", event.getInfo());

            novate.rxPost(Urls.SubmitOrder, map, new RxStringCallback() {
                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    // The loading indicator shown here is closed in onNext, onError and onCancel,
                    // so every outcome hides it.
                    showLoading();
                }

                @Override
                public void onNext(Object tag, String s) {
                    closeLoading();
                    LogUtils.i(s);
                    CommonResultsBean commonResultsBean = gson.fromJson(s, CommonResultsBean.class);
                    // On success the password dialog closes and orderId is kept only when the
                    // response has a non-empty id. After a one-second delay PaySuccessActivity
                    // opens, an event with code 25 is posted and this screen finishes.
                    if (commonResultsBean.getCode() == 1) {
                        passwordDialog.dismiss();
                        OrderPayBean orderPayBean = gson.fromJson(commonResultsBean.getList(), OrderPayBean.class);
                        if (!TextUtils.isEmpty(orderPayBean.getOrder_id())) {
                            orderId = orderPayBean.getOrder_id();
                        }

                        ToastUtil.showToast("支付成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SubmitOrderActivity.this, PaySuccessActivity.class)
                                        .putExtra("order_id", orderId)
                                        .putExtra("product_name", productName)
                                        .putExtra("user_id", userId)
                                        .putExtra("user_name", userName)
                                        .putExtra("user_avatar", userAvatar)
                                        .putExtra("user_concern", userConcern)
                                        .putExtra("shop_user_id", shopUserId)
                                        .putExtra("shop_user_name", shopUserName)
                                );
                                EventBus.getDefault().post(new SyrEvent(25));
                                finish();
                            }
                        }, 1000);
                    } else if (commonResultsBean.getCode() == 1015) {
                        CommonDialog commonDialog = new CommonDialog(SubmitOrderActivity.this);
                        commonDialog.setMessage(commonResultsBean.getMsg())
                                .setPositive("重新输入")
                                .setNegtive("忘记密码")
                                .setSingle(false)
                                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        commonDialog.dismiss();
                                        passwordDialog.resetState();
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        commonDialog.dismiss();
                                        passwordDialog.dismiss();
                                        startActivity(new Intent(SubmitOrderActivity.this, SetPayPasswordActivity.class)
                                                .putExtra("phone", preferences.getString(Constant.LOGIN_PHONE, "")));
                                    }
                                })
                                .show();
                    } else if (commonResultsBean.getCode() == 1014) {
                        CommonDialog commonDialog = new CommonDialog(SubmitOrderActivity.this);
                        commonDialog.setMessage(commonResultsBean.getMsg())
                                .setPositive("忘记密码")
                                .setNegtive("取消")
                                .setSingle(false)
                                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        commonDialog.dismiss();
                                        passwordDialog.dismiss();
                                        startActivity(new Intent(SubmitOrderActivity.this, SetPayPasswordActivity.class)
                                                .putExtra("phone", preferences.getString(Constant.LOGIN_PHONE, "")));
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        commonDialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        ToastUtil.showToast(commonResultsBean.getMsg());
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    // Network failures close the loading indicator, log the error and show a
                    // generic toast. The password dialog stays open.
                    closeLoading();
                    LogUtils.e(e.getMessage());
                    ToastUtil.showToast(R.string.toast_net_err);
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    closeLoading();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setView, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示选择红包弹窗
     */
    private void showRedPacketDialog() {
        // The popup gets the packet label and the current selection; its result comes back through
        // the code-23 event.
        new RedPacketPop(this)
                .setData("-￥" + productOrder.getRed_pack_money(), selectRedPacketFlag)
                .showPopupWindow();
    }

    @Override
    protected void onResume() {
        // Does nothing beyond the superclass; none of the totals are recomputed on return from
        // other screens.
        super.onResume();
    }
}
