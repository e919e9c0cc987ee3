/*
 * Shows the payment-success screen for a product and offers three exits: chat to book the service,
 * open the order detail, or go back home. setView copies the order, craftsman and shop identities
 * from the launching Intent into fields, and onViewClicked reads them later, so the caller must
 * supply those extras. The booking chat goes to the shop when one is set and to the craftsman
 * otherwise.
 */
package com.selrovex.craftsmen.home.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.manager.AppManager;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.mine.ui.OrderDetailActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;
import com.selrovex.craftsmen.tencent.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 支付成功
 * 立即预约（与商家或手艺人聊天）、查看订单、返回首页
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.product_name_tv)
    TextView productNameTv;

    /**
     * These fields are set once in setView from Intent extras and read only in onViewClicked.
     */
    private String orderId;
    private String userId;
    private String userName;
    private String userAvatar;
    private int userConcern;
    private String shopUserId;
    private String shopUserName;

    @Override
    public void setView() {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("order_id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_avatar");
        // Defaults to 0 when the extra is missing.
        userConcern = getIntent().getIntExtra("user_concern", 0);
        shopUserId = getIntent().getStringExtra("shop_user_id");
        shopUserName = getIntent().getStringExtra("shop_user_name");
        productNameTv.setText(getIntent().getStringExtra("product_name"));
    }

    @OnClick({R.id.reservation_tv, R.id.order_detail_tv, R.id.go_home_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reservation_tv:
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                boolean isSendCard;
                // 有所属商家时向商家预约并发送手艺人名片，否则直接预约手艺人
                if (!TextUtils.isEmpty(shopUserId) && !"0".equals(shopUserId)) {
                    chatInfo.setId(shopUserId);
                    chatInfo.setChatName(shopUserName);
                    isSendCard = true;
                } else {
                    chatInfo.setId(userId);
                    chatInfo.setChatName(userName);
                    isSendCard = false;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.putExtra("is_send_card", isSendCard);
                // The craftsman's avatar, name, concern and id are passed in both branches,
                // alongside the is_send_card flag.
                intent.putExtra("user_avatar", userAvatar);
                intent.putExtra("user_name", userName);
                intent.putExtra("user_concern", userConcern);
                intent.putExtra("user_id", userId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This screen stays open after the chat starts, unlike the order-detail branch,
                // which finishes it.
                startActivity(intent);
                break;
            case R.id.order_detail_tv:
                startActivity(new Intent(this, OrderDetailActivity.class).putExtra("order_id", orderId));
                // Finishing here means pressing back from the order detail does not return to the
                // success screen.
                finish();
                break;
            case R.id.go_home_tv:
                // No finish() is called here; the code relies on AppManager to close its tracked
                // activities other than TestActivity.
                AppManager.getInstance().finishAllActivityExcept(TestActivity.class);
                break;
        }
    }
}
