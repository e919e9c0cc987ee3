/*
 * Builds the views for custom chat messages inside the TIM message list. The card method shows a
 * name and an avatar loaded with Glide, and its tap opens CraftsmanDetailActivity with the user_id
 * extra. The notify method shows the message content as a tip. Both methods inflate with the
 * application instance, append the view to the parent, and fall back to a placeholder text when
 * data is null. The passed Context is used only to start the activity.
 */
package com.selrovex.craftsmen.tencent.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class CustomCardTIMUIController {

    /**
     * Controller来处理Card类型消息的UI逻辑
     * Logic controller
     */
    public static void onDrawCardMessage(Context context, ICustomMessageViewGroup parent, CustomMessage data) {
        // Inflating with a null root and attachToRoot false returns a detached view;
        // addMessageContentView is what places it in the message row.
        View view = LayoutInflater.from(CraftApplication.getInstance())
                .inflate(R.layout.card_custom_message_layout, null, false);

        parent.addMessageContentView(view);

        TextView title = view.findViewById(R.id.card_title);
        ImageView img = view.findViewById(R.id.card_img);

        // With null data the avatar load is skipped, so the image view keeps whatever its layout
        // defines.
        if (data == null) {
            title.setText("不支持的自定义消息");
        } else {
            title.setText(data.getName());

            // Loading through the application instance ties the request to the app rather than to
            // a screen; the default portrait drawable replaces the avatar when the load fails.
            GlideApp.with(CraftApplication.getInstance())
                    .load(data.getAvatarUrl())
                    .error(R.drawable.rc_default_portrait)
                    .into(img);
        }

        view.setClickable(true);
        // The anonymous listener captures data and context, which is why both must stay
        // effectively final.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }

                LogUtils.i(data);

                // A null or empty user_id leaves the tap with only the log line and no navigation.
                if (!TextUtils.isEmpty(data.getUser_id())) {
                    Intent intent = new Intent(context, CraftsmanDetailActivity.class);
                    intent.putExtra("user_id", data.getUser_id());
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Controller来处理Notify类消息的UI逻辑
     *
     * @param context 上下文
     * @param parent  parent
     * @param data    data
     */
    public static void onDrawNotifyMessage(final Context context, ICustomMessageViewGroup parent, CustomMessage data) {
        View view = LayoutInflater.from(CraftApplication.getInstance())
                .inflate(R.layout.tip_custom_message_layout, null, false);

        parent.addMessageContentView(view);

        TextView content = view.findViewById(R.id.content_tv);
        // Content text is set as-is, so a null content from the payload produces an empty tip.
        if (data == null) {
            content.setText("不支持的自定义消息");
        } else {
            content.setText(data.getContent());
        }
    }
}
