/*
 * Bottom-anchored popup offering to use or skip a red packet. setData fills in the amount and
 * ticks one of the two options. Tapping either row posts the choice on the default EventBus and
 * closes the popup, so callers learn the result through an event subscriber rather than a return
 * value.
 */
package com.selrovex.craftsmen.home.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择红包弹窗：使用红包发出SyrEvent(23)，info为"1"；不使用为"0"
 */
public class RedPacketPop extends BasePopupWindow implements View.OnClickListener {

    private TextView redPacketMoneyTv;
    private ImageView useRedPacketImg;
    private ImageView unuseRedPacketImg;

    public RedPacketPop(Activity activity) {
        super(activity);
        setContentView(R.layout.pop_red_packet);
        setPopupGravity(Gravity.BOTTOM);
        redPacketMoneyTv = findViewById(R.id.red_packet_money_tv);
        useRedPacketImg = findViewById(R.id.use_red_packet_img);
        unuseRedPacketImg = findViewById(R.id.unuse_red_packet_img);
        // Both rows share one listener, and onClick tells them apart by view id.
        findViewById(R.id.use_red_packet_rl).setOnClickListener(this);
        findViewById(R.id.unuse_red_packet_rl).setOnClickListener(this);
    }

    /**
     * @param money    红包金额文字
     * @param selected 当前是否使用红包
     */
    public RedPacketPop setData(String money, boolean selected) {
        redPacketMoneyTv.setText(money);
        // The two images always show opposite states: true ticks "use" and unticks "don't use",
        // and false does the reverse.
        useRedPacketImg.setBackgroundResource(selected ? R.mipmap.checked_single_on : R.mipmap.checked_single_off);
        unuseRedPacketImg.setBackgroundResource(selected ? R.mipmap.checked_single_off : R.mipmap.checked_single_on);
        // Returns this so the call can be chained before showing the popup.
        return this;
    }

    @Override
    public void onClick(View v) {
        SyrEvent event = new SyrEvent(23);
        // Any view other than the use row maps to "0"; only the two registered rows can reach this
        // handler.
        event.setInfo(v.getId() == R.id.use_red_packet_rl ? "1" : "0");
        EventBus.getDefault().post(event);
        // The popup closes only after the event is posted.
        dismiss();
    }
}
