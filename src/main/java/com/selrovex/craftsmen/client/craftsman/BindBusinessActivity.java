/*
 * Shows which shop the craftsman is bound to and lets them pick, bind or unbind one. setView
 * builds the HTTP client and calls getBindShop, which stores the shop's audit status in
 * shopAuditStatus and switches the layouts to match. Tapping the shop row opens
 * BusinessListActivity, which posts a code-5 SyrEvent back here; onEventMainThread stores the
 * chosen shopId and name. The bind button reads shopAuditStatus: when it is 2 it asks for
 * confirmation and calls unBindShop, otherwise it calls bindBusinessAction. EventBus registration
 * in setView is paired with unregistration in onDestroy.
 */
package com.selrovex.craftsmen.client.craftsman;

import android.content.Intent;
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
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.selrovex.craftsmen.common.wiget.BindFailToast;
import com.selrovex.craftsmen.mine.bean.BusinessBean;
import com.tamic.novate.Novate;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 匠人端绑定
 */
public class BindBusinessActivity extends BaseActivity {
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLayout;
    @BindView(R.id.show_business_ll)
    LinearLayout showBusinessLl;
    @BindView(R.id.business_tv)
    TextView businessTv;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.bind_business_tv)
    TextView bindBusinessTv;
    /**
     * Built once in setView; customApi is created from it, and getBindShop, bindBusinessAction and
     * unBindShop all depend on both being set first.
     */
    private Novate novate;
    private Gson gson;
    private CustomApi customApi;
    /**
     * Filled either from a rejected-status response or from the list page's event;
     * bindBusinessAction refuses to send a request while it is empty or null.
     */
    private String shopId;
    // 店铺状态
    private int shopAuditStatus = -1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_bind_business);
        ButterKnife.bind(this);
        // Must be registered before BusinessListActivity is opened, or the selection event it
        // posts would be delivered to no subscriber.
        EventBus.getDefault().register(this);
        gson = new Gson();
        // Cache and logging are turned off, so each status request goes to the server.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);

        getBindShop();

    }

    /**
     * Sends a GET with no parameters. On code 1 the list field is parsed as one BusinessBean; an
     * empty shop name means nothing is bound, so the selection layout is shown with no shop filled
     * in. Any other code changes nothing on screen.
     */
    private void getBindShop() {
        HashMap<String, Object> map = new HashMap<>();
        novate.rxGet(Urls.GetBindShop, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String string) {
                LogUtils.i(string);
                CommonResultsBean listBean = gson.fromJson(string, CommonResultsBean.class);
                if (listBean.getCode() == 1) {
                    BusinessBean businessBean = gson.fromJson(listBean.getList(), BusinessBean.class);
                    if (!TextUtils.isEmpty(businessBean.getShop_name())) {
                        // Stored before branching so that later clicks on the bind button take the
                        // path that matches this status.
                        shopAuditStatus = businessBean.getShop_audit_status();
                        if (businessBean.getShop_audit_status() == 0) {
                            // 审核中
                            noDataLayout.setVisibility(View.VISIBLE);
                            // Pending review: the whole bind layout is hidden, so no bind or
                            // unbind click can happen until the status changes.
                            rootView.setVisibility(View.GONE);
                        } else if (businessBean.getShop_audit_status() == 1) {
                            // 审核驳回
                            BindFailToast.makeText(BindBusinessActivity.this, "", 1500).show();
                            // Rejected: the shop name and id are kept, so the user can resubmit
                            // the same shop or pick another one.
                            noDataLayout.setVisibility(View.GONE);
                            rootView.setVisibility(View.VISIBLE);
                            businessTv.setText(businessBean.getShop_name());
                            shopId = businessBean.getShop_id();
                        } else if (businessBean.getShop_audit_status() == 2) {
                            // 审核通过
                            noDataLayout.setVisibility(View.GONE);
                            // Approved: the button becomes unbind, the arrow is hidden and the row
                            // is disabled so the list cannot be opened; shopId is not stored
                            // because unbinding sends no id.
                            rootView.setVisibility(View.VISIBLE);
                            bindBusinessTv.setText("解绑商家");
                            moreImg.setVisibility(View.GONE);
                            showBusinessLl.setEnabled(false);
                            businessTv.setText(businessBean.getShop_name());
                        }
                    } else {
                        // No bound shop: the selection layout is shown with shopAuditStatus left
                        // at -1.
                        noDataLayout.setVisibility(View.GONE);
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A network failure leaves both layouts in their inflated state.
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @OnClick({R.id.show_business_ll, R.id.bind_business_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_business_ll:
                startActivity(new Intent(this, BusinessListActivity.class));
                break;
            case R.id.bind_business_tv:
                // Only the approved status shows the confirmation popup; -1 and rejected go
                // straight to bindBusinessAction.
                if (shopAuditStatus == 2) {
                    // 审核通过
                    QuickPopupBuilder.with(this).contentView(R.layout.pop_unbind_business_alert)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.confirm_tv, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The request is sent only after the user confirms.
                                            unBindShop();
                                        }
                                    }, true)
                                    .withClick(R.id.cancel_tv, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, true))
                            .show();
                } else {
                    bindBusinessAction();
                }
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(SyrEvent event) {
        // Code 5 is the one posted by BusinessListActivity when a shop is tapped; other codes are
        // ignored. With a plain @Subscribe, EventBus calls this on the posting thread.
        if (event.getCode() == 5) {
            // 我的商家列表页返回商家信息
            String[] info = event.getInfo().split("&", 2);
            if (info.length == 2) {
                //将商家ID与商家名称给上
                shopId = info[0];
                businessTv.setText(info[1]);
            }
        }
    }

    /**
     * Posts the chosen shop_id. On success the pending layout is shown, the same one getBindShop
     * shows for status 0; otherwise the server's message is shown.
     */
    private void bindBusinessAction() {
        if (TextUtils.isEmpty(shopId)) {
            // Guard for the case where no shop has been picked from the list yet.
            ToastUtil.showToast("请选择绑定商家");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        novate.call(customApi.bindShop(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(CommonResultsBean nitBean) {
                LogUtils.i(nitBean);
                if (nitBean.getCode() == 1) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(nitBean.getMsg());
                }
            }
        });
    }


    /**
     * 解绑商家
     */
    private void unBindShop() {
        // The map stays empty, so no shop id is sent with the unbind request.
        HashMap<String, String> map = new HashMap<>();
        novate.call(customApi.unbindShop(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean listBean) {
                if (listBean.getCode() == 1) {
                    ToastUtil.showToast(listBean.getMsg());
                    // Resetting to -1 makes the next click on the button take the bind path again.
                    // The row and arrow are restored so a shop can be picked, and shopId is left
                    // unchanged.
                    shopAuditStatus = -1;
                    showBusinessLl.setEnabled(true);
                    businessTv.setText("请选择绑定商家");
                    moreImg.setVisibility(View.VISIBLE);
                    bindBusinessTv.setText("绑定商家");
                } else {
                    ToastUtil.showToast(listBean.getMsg());
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setView, so no further events are delivered to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
