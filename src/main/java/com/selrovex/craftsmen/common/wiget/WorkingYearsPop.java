/*
 * Offers a popup wheel of four working-year ranges and posts the chosen label on the default
 * EventBus. The constructor inflates and binds the layout, setData() fills the wheel and returns
 * this for chaining, confirm posts event code 13 with the selected text, and cancel only
 * dismisses.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.zyyoona7.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 工作年限选择Pop
 */
public class WorkingYearsPop extends BasePopupWindow {
    @BindView(R.id.wheel_view)
    WheelView<String> wheelView;

    public WorkingYearsPop(Context context) {
        super(context);
        // Setting the content here runs the ButterKnife binding, so wheelView exists before
        // setData() is called.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View createPopupById = createPopupById(R.layout.pop_working_years);
        ButterKnife.bind(this, createPopupById);
        return createPopupById;
    }

    public WorkingYearsPop setData() {
        // These labels are the exact strings subscribers receive as the event info.
        List<String> data = Arrays.asList("一年以下", "1-3年", "3-5年", "5年以上");
        wheelView.setData(data);
        return this;
    }


    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                SyrEvent syrEvent = new SyrEvent(13);
                // The info is the label at the wheel's current position, for example "1-3年".
                syrEvent.setInfo(wheelView.getSelectedItemData());
                EventBus.getDefault().post(syrEvent);
                dismiss();
                break;
        }
    }
}
