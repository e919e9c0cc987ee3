/*
 * Lets the buyer pick one refund reason from seven radio-style images split over two tabs, then
 * submits it with the order id. The reasonImgs and reasonTxtIds arrays are parallel: index i in
 * one matches index i in the other. Indexes 0 to 2 belong to the own-reason tab and 3 to 6 to the
 * craftsman tab. selectTab and selectReason keep craftsmanTab and reasonIndex in step with the
 * visible check marks, and submit reads both to build the request.
 */
package com.selrovex.craftsmen.mine.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.http.CommonBaseSubscriber;
import com.selrovex.craftsmen.common.http.CustomApi;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.utils.ToastUtil;
import com.tamic.novate.Novate;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款：显示可退金额与可退券数（extras "price"、"count"、"order_id"，由OrderDetailActivity传入），
 * 在“我的原因”“手艺人原因”两组里选一条原因后提交CustomApi.orderBack；成功后发SyrEvent(14)让订单详情刷新并关闭。
 * 没有可退的券（count为0）时只显示无数据视图。
 */
public class ApplyRefundActivity extends BaseActivity {

    @BindView(R.id.my_reason_tv)
    TextView myReasonTv;
    @BindView(R.id.craftsman_reason_tv)
    TextView craftsmanReasonTv;
    @BindView(R.id.my_reason_ll)
    LinearLayout myReasonLayout;
    @BindView(R.id.craftsman_reason_ll)
    LinearLayout craftsmanReasonLayout;
    @BindView(R.id.tab_item_ll)
    LinearLayout tabItemLayout;
    @BindView(R.id.my_reason_img_1)
    ImageView myReasonImg_1;
    @BindView(R.id.my_reason_img_2)
    ImageView myReasonImg_2;
    @BindView(R.id.my_reason_img_3)
    ImageView myReasonImg_3;
    @BindView(R.id.craftsman_reason_img_1)
    ImageView craftsmanReasonImg_1;
    @BindView(R.id.craftsman_reason_img_2)
    ImageView craftsmanReasonImg_2;
    @BindView(R.id.craftsman_reason_img_3)
    ImageView craftsmanReasonImg_3;
    @BindView(R.id.craftsman_reason_img_4)
    ImageView craftsmanReasonImg_4;
    @BindView(R.id.product_price_tv)
    TextView priceTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;

    private Novate novate;
    private CustomApi customApi;
    private String orderId;
    /**
     * Built in setView after ButterKnife.bind. Its order must match reasonTxtIds, since one index
     * is used for both.
     */
    private ImageView[] reasonImgs;
    /**
     * Indexes 0 to 2 are the own reasons and 3 to 6 the craftsman reasons. submit looks up the
     * label text here by reasonIndex.
     */
    private int[] reasonTxtIds = {R.id.my_reason_txt_1, R.id.my_reason_txt_2, R.id.my_reason_txt_3,
            R.id.craftsman_reason_txt_1, R.id.craftsman_reason_txt_2, R.id.craftsman_reason_txt_3,
            R.id.craftsman_reason_txt_4};
    private boolean craftsmanTab;//false 我的原因，true 手艺人原因
    private int reasonIndex = -1;//选中的原因（reasonImgs下标），-1未选

    @Override
    public void setView() {
        setContentView(R.layout.activity_apply_refund);
        // Must run before reasonImgs is built; otherwise the array would be filled with null
        // views.
        ButterKnife.bind(this);
        // Same order as reasonTxtIds, so the clicked image's position is the index of its label.
        reasonImgs = new ImageView[]{myReasonImg_1, myReasonImg_2, myReasonImg_3,
                craftsmanReasonImg_1, craftsmanReasonImg_2, craftsmanReasonImg_3, craftsmanReasonImg_4};
        orderId = getIntent().getStringExtra("order_id");
        // A missing extra defaults to 0, which takes the no-data branch.
        int count = getIntent().getIntExtra("count", 0);
        if (count <= 0) {
            rootView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
            // The price extra is shown as passed, only prefixed with the currency sign, without
            // formatting.
            priceTv.setText("￥" + getIntent().getStringExtra("price"));
            countTv.setText(count + "张");
        }
        // Runs in both branches, so the own-reason tab always starts selected and reasonIndex
        // starts at -1.
        selectTab(false);
        // Each instance builds its own client. RequestInterceptor gets the preferences field
        // inherited from BaseActivity.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();
        customApi = novate.create(CustomApi.class);
    }

    @OnClick({R.id.my_reason_tv, R.id.craftsman_reason_tv, R.id.my_reason_img_1, R.id.my_reason_img_2,
            R.id.my_reason_img_3, R.id.craftsman_reason_img_1, R.id.craftsman_reason_img_2,
            R.id.craftsman_reason_img_3, R.id.craftsman_reason_img_4, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_reason_tv:
                selectTab(false);
                break;
            case R.id.craftsman_reason_tv:
                selectTab(true);
                break;
            case R.id.submit_tv:
                submit();
                break;
            default:
                // Reason images fall to the default branch. The loop finds the clicked view's
                // position by identity and passes that index on.
                for (int i = 0; i < reasonImgs.length; i++) {
                    if (reasonImgs[i] == view) {
                        selectReason(i);
                    }
                }
                break;
        }
    }

    /**
     * 切换原因分组：只显示该组的原因，换组时清掉已选的原因
     */
    private void selectTab(boolean craftsman) {
        craftsmanTab = craftsman;
        myReasonTv.setBackgroundResource(craftsman ? R.drawable.bg_comment_tab_unselected : R.drawable.bg_comment_tab_selected);
        craftsmanReasonTv.setBackgroundResource(craftsman ? R.drawable.bg_comment_tab_selected : R.drawable.bg_comment_tab_unselected);
        myReasonLayout.setVisibility(craftsman ? View.GONE : View.VISIBLE);
        craftsmanReasonLayout.setVisibility(craftsman ? View.VISIBLE : View.GONE);
        // Passing -1 unchecks every image, because no index equals -1. It also resets reasonIndex,
        // so a reason from the hidden tab cannot be submitted.
        selectReason(-1);
    }

    private void selectReason(int index) {
        reasonIndex = index;
        for (int i = 0; i < reasonImgs.length; i++) {
            // Only the image at index shows as checked, which keeps at most one reason selected
            // across both tabs.
            reasonImgs[i].setImageResource(i == index ? R.mipmap.checked_single_on : R.mipmap.checked_single_off);
        }
    }

    /**
     * 提交退款申请：reason 选中的原因，describe 原因分组，recommend 类型（1退款）
     */
    private void submit() {
        // reasonIndex is -1 until an image is tapped and after any tab switch.
        if (reasonIndex < 0) {
            ToastUtil.showToast("请选择退款原因");
            return;
        }
        // Sends the shown label text, not an id. For example, reasonIndex 4 maps to
        // reasonTxtIds[4], the second craftsman reason's text.
        String reason = ((TextView) findViewById(reasonTxtIds[reasonIndex])).getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("reason", reason);
        // describe carries the label of the active tab, taken from the tab TextView.
        map.put("describe", craftsmanTab ? craftsmanReasonTv.getText().toString() : myReasonTv.getText().toString());
        // recommend is always "1" on this screen.
        map.put("recommend", "1");
        novate.call(customApi.orderBack(map), new CommonBaseSubscriber<CommonResultsBean>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.showToast(R.string.toast_net_err);
            }

            @Override
            public void onNext(CommonResultsBean o) {
                // Code 1 means success. Any other code only shows the server message and leaves
                // the screen open for another try.
                if (o.getCode() == 1) {
                    ToastUtil.showToast(o.getMsg());
                    // Waits one second so the success toast stays visible before the event
                    // refreshes the order detail and this screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new SyrEvent(14));
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showToast(o.getMsg());
                }
            }
        });
    }
}
