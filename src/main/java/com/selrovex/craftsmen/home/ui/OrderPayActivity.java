/*
 * Order payment screen that reads product, buyer and shop details from the launching Intent and
 * lets the user pick WeChat or Alipay. Confirming posts the order to Urls.SubmitOrder with a
 * pay_status matching the chosen channel. The reply's list holds that channel's payment parameters
 * and the order id. Alipay runs on a worker thread and reports back through mHandler, while WeChat
 * reports through a WxEvent on EventBus. Both success paths end in paySuccess, which opens
 * PaySuccessActivity with the saved details. setView must register EventBus and the WeChat API
 * before any payment, and onDestroy undoes both.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.base.widget.ArtisansTitleBar;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.other.WxEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.home.bean.AliPayResults;
import com.selrovex.craftsmen.home.bean.PayResultBean;
import com.selrovex.craftsmen.home.bean.WechatPayBean;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 订单支付
 * 微信/支付宝支付
 */
public class OrderPayActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    ArtisansTitleBar titleBar;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_price_tv)
    TextView productPriceTv;
    @BindView(R.id.wechat_pay_img)
    ImageView wechatPayImg;
    @BindView(R.id.ali_pay_img)
    ImageView aliPayImg;
    /**
     * Novate client built in setView; both payment methods post through it.
     */
    private Novate novate;
    private Gson gson;
    /**
     * Starts at 1 so WeChat is used if the user confirms without tapping a row; the row clicks set
     * it to 1 or 2.
     */
    private int payMode = 1;//1 微信  2 支付宝
    private String productName;
    private String productId;
    private String userId;
    private String productCount;
    private String redPacketId;
    private IWXAPI iwxapi;
    private String shopUserId;
    private String userName;
    private String userAvatar;
    private int userConcern;
    private String shopUserName;
    /**
     * Set from the submit-order reply on either path and read by paySuccess for the next screen;
     * stays null until a submit succeeds.
     */
    private String orderId;

    @Override
    public void setView() {

        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so WxEvent results reach this activity
        // only while it is alive.
        EventBus.getDefault().register(this);
        gson = new Gson();
        // The WeChat API object is created and registered with the app id before wechatPay can
        // call sendReq on it; onDestroy unregisters it.
        iwxapi = WXAPIFactory.createWXAPI(CraftApplication.getInstance(), Constant.WXAPPID, true);
        iwxapi.registerApp(Constant.WXAPPID);
        titleBar.setOnCloseClickListener(new ArtisansTitleBar.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                // Closing the title bar finishes every activity that AppManager tracks except
                // TestActivity.
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
            }
        });
        productName = getIntent().getStringExtra("content");
        // productName is kept for paySuccess, while the price is only displayed.
        productNameTv.setText(productName);
        String price = getIntent().getStringExtra("price");
        productPriceTv.setText(price);
        productId = getIntent().getStringExtra("product_id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_avatar");
        // Defaults to 0 when the Intent carries no user_concern.
        userConcern = getIntent().getIntExtra("user_concern", 0);
        shopUserId = getIntent().getStringExtra("shop_user_id");
        shopUserName = getIntent().getStringExtra("shop_user_name");
        productCount = getIntent().getStringExtra("count");
        redPacketId = getIntent().getStringExtra("red_packet_id");
        // The interceptor uses the preferences field provided by BaseActivity.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
    }

    @OnClick({R.id.wechat_pay_rl, R.id.confirm_pay_btn, R.id.ali_pay_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Picking a row records the mode and swaps which checkbox image is shown, keeping
            // exactly one marked.
            case R.id.wechat_pay_rl:
                payMode = 1;
                wechatPayImg.setBackgroundResource(R.mipmap.checked_single_on);
                aliPayImg.setBackgroundResource(R.mipmap.checked_single_off);
                break;
            case R.id.confirm_pay_btn:
                // Dispatches on payMode: 1 goes to WeChat, 2 to Alipay, 3 shows an alert popup,
                // and any other value does nothing.
                if (payMode == 1) {
                    wechatPay();
                } else if (payMode == 2) {
                    aliPay();
                } else if (payMode == 3) {
                    // Opens a centered popup from pop_vip_lacking_alert with confirm and cancel
                    // click handlers.
                    QuickPopupBuilder
                            .with(this)
                            .contentView(R.layout.pop_vip_lacking_alert)
                            .config(
                                    new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.confirm_tv, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }, true)
                                            .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }, true)

                            )
                            .show();
                }
                break;
            case R.id.ali_pay_rl:
                payMode = 2;
                wechatPayImg.setBackgroundResource(R.mipmap.checked_single_off);
                aliPayImg.setBackgroundResource(R.mipmap.checked_single_on);
                break;
        }
    }

    //支付宝支付
    private void aliPay() {
        // Request body for the order; wechatPay builds the same keys and differs only in
        // pay_status.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("product_id", productId);
        hashMap.put("shop_user_id", userId);
        hashMap.put("count", productCount);
        // The red packet id is sent only when one was passed in; otherwise the key is left out.
        if (!TextUtils.isEmpty(redPacketId)) {
            hashMap.put("redpack_id", redPacketId);
        }
        hashMap.put("pay_status", "2");
        // Loading is shown in onStart and hidden in each of onNext, onError and onCancel.
        novate.rxPost(Urls.SubmitOrder, hashMap, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                closeLoading();
                LogUtils.i(response);
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                // Code 1 means the order was created; any other code shows the server's msg as a
                // toast.
                if (bean.getCode() == 1) {
                    // payV2 waits until the Alipay flow ends, so it runs off the main thread, and
                    // its result map is passed back to mHandler as message 1.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The list field is parsed here, on the worker thread, into the order
                            // id and the order info string passed to payV2.
                            PayResultBean payResultBean = gson.fromJson(bean.getList(), PayResultBean.class);
                            orderId = payResultBean.getOrder_id();
                            PayTask alipay = new PayTask(OrderPayActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(payResultBean.getContent(), true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    // On this path loading is already hidden and orderId keeps its previous value.
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
                // Network failures are logged and shown as a generic network-error toast.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                // Cancel only hides the loading view, with no toast.
                closeLoading();
            }
        });
    }

    /**
     * Created during field initialization with no looper argument, so it runs handleMessage on the
     * thread that built the activity, normally the main thread, where toasts and navigation are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by payV2, which AliPayResults wraps so that its
                    // status and result can be read.
                    @SuppressWarnings("unchecked")
                    AliPayResults payResult = new AliPayResults((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “6001”支付取消
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast(R.string.toast_pay_cancel);
                        } else {
                            // Any status other than 9000 or 6001 gets the generic failure toast.
                            ToastUtil.showToast(R.string.toast_pay_err);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //微信支付
    private void wechatPay() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("product_id", productId);
        hashMap.put("shop_user_id", userId);
        hashMap.put("count", productCount);
        if (!TextUtils.isEmpty(redPacketId)) {
            hashMap.put("redpack_id", redPacketId);
        }
        // pay_status 1 selects WeChat, matching payMode 1, just as 2 does for Alipay in aliPay.
        hashMap.put("pay_status", "1");
        novate.rxPost(Urls.SubmitOrder, hashMap, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                closeLoading();
                LogUtils.i(response);
                CommonResultsBean bean = gson.fromJson(response, CommonResultsBean.class);
                if (bean.getCode() == 1) {
                    // The reply's list is parsed into WeChat's prepay fields, which are copied
                    // one-to-one into PayReq.
                    WechatPayBean wechatPayBean = gson.fromJson(bean.getList(), WechatPayBean.class);
                    PayReq payReq = new PayReq();
                    payReq.appId = wechatPayBean.getAppid();
                    payReq.partnerId = wechatPayBean.getPartnerid();
                    payReq.prepayId = wechatPayBean.getPrepayid();
                    payReq.packageValue = wechatPayBean.getPackageX();
                    payReq.nonceStr = wechatPayBean.getNoncestr();
                    payReq.timeStamp = wechatPayBean.getTimestamp();
                    payReq.sign = wechatPayBean.getSign();
                    orderId = wechatPayBean.getOrder_id();
                    // sendReq returns without the payment outcome; this screen learns it from a
                    // WxEvent in onEventMainThread.
                    iwxapi.sendReq(payReq);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                closeLoading();
            }
        });
    }

    //微信支付通知
    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(WxEvent event) {
        // Only type 3 events are handled: errCode 0 leads to paySuccess, -2 shows the cancel toast
        // and any other code the error toast. With no threadMode on @Subscribe, EventBus calls
        // this on whichever thread posted the event.
        if (event.getType() == 3) {
            if (event.getErrCode() == 0) {
                paySuccess();
            } else if (event.getErrCode() == -2) {
                ToastUtil.showToast(R.string.toast_pay_cancel);
            } else {
                ToastUtil.showToast(R.string.toast_pay_err);
            }
        }
    }

    //支付成功
    private void paySuccess() {
        ToastUtil.showToast("支付成功");
        // Navigation waits 1000 ms after the toast; the Handler is bound to the calling thread's
        // looper, which is the main thread when reached from mHandler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes the order id saved from the submit reply along with the buyer and shop
                // details read from the Intent.
                startActivity(new Intent(OrderPayActivity.this, PaySuccessActivity.class)
                        .putExtra("order_id", orderId)
                        .putExtra("product_name", productName)
                        .putExtra("user_id", userId)
                        .putExtra("user_name", userName)
                        .putExtra("user_avatar", userAvatar)
                        .putExtra("user_concern", userConcern)
                        .putExtra("shop_user_id", shopUserId)
                        .putExtra("shop_user_name", shopUserName));
                // Posts SyrEvent type 15 for other subscribers, then finishes so that back
                // navigation skips the payment screen.
                SyrEvent syrEvent = new SyrEvent(15);
                EventBus.getDefault().post(syrEvent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering WxEvents to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Guards against iwxapi never having been created.
        if (iwxapi != null) {
            iwxapi.unregisterApp();
        }
    }
}
