/*
 * Draws a hello-type custom message using the same card layout as business cards, appended to the
 * parent as a detached view. The only action it takes is on null data, where it sets a placeholder
 * title and shows a toast on tap. With non-null data, the title keeps the layout's default text
 * and a tap does nothing.
 */
package com.selrovex.craftsmen.tencent.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class CustomHelloTIMUIController {

    /**
     * 将Hello类型消息UI绘制逻辑写在这个方法中
     * Write your own drawing logic here
     */
    public static void onDraw(Context context, ICustomMessageViewGroup parent, CustomHelloMessage data) {
        View view = LayoutInflater.from(CraftApplication.getInstance())
                .inflate(R.layout.card_custom_message_layout, null, false);

        parent.addMessageContentView(view);

        TextView title = view.findViewById(R.id.card_title);

        if (data == null) {
            title.setText("不支持的自定义消息");
        }

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                }
            }
        });
    }
}
