/*
 * Shows a popup with one wheel of strings, filled either with a constellation list or with
 * category names. On confirm it posts a SyrEvent on the default EventBus and dismisses. With type
 * 1 the event has code 4 and carries the selected string; with any other type it has code 6 and
 * carries the selected position as a string. Cancel only dismisses.
 */
package com.selrovex.craftsmen.common.wiget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.home.bean.IndexCateBean;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 星座
 */
public class ConstellationPop extends BasePopupWindow {

    @BindView(R.id.wheel_view)
    WheelView<String> wheelView;


    private int type=0;

    public ConstellationPop(Context context) {
        super(context);
        // The content view is set in the constructor, so ButterKnife has bound wheelView before
        // any setter runs.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_constellation);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unless checkData is the placeholder text, the wheel starts on the matching entry, or on the
     * middle row if there is no match. For example, with 12 entries and no match it selects
     * position 6.
     */
    public ConstellationPop setConstellationData(int type, List<String> data, String checkData) {
        this.type = type;
        wheelView.setData(data);
        if(!TextUtils.equals("请选择星座",checkData)){
            int position = data.size() / 2;
            for (int i = 0; i < data.size(); i++) {
                if (checkData.equals(data.get(i))) {
                    position = i;
                    break;
                }
            }
            wheelView.setSelectedItemPosition(position);

        }else {
            wheelView.setSelectedItemPosition(data.size() / 2);
        }
        return this;
    }

    /**
     * Only the category names go onto the wheel; the starting position is left as the wheel sets
     * it.
     */
    public ConstellationPop setCateData(int type, List<IndexCateBean> typeBeans) {
        this.type = type;
        List<String> data = new ArrayList<>();
        for (int i=0; i< typeBeans.size(); i++){
            data.add(typeBeans.get(i).getCate_name());
        }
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
                SyrEvent syrEvent;
                // The type from the most recent setter call decides which event is posted.
                if(type==1){
                     syrEvent=new SyrEvent(4);
                     syrEvent.setInfo(wheelView.getSelectedItemData());
                }else {
                     syrEvent=new SyrEvent(6);
                     syrEvent.setInfo(String.valueOf(wheelView.getSelectedItemPosition()));
                }

                EventBus.getDefault().post(syrEvent);
                dismiss();
                break;
        }
    }
}
