// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the list of a chat's
// messages, a RecyclerView built in code. As in the kit, adapter position 0 is an empty header row, so the
// message at list index i sits at adapter position i + 1. Each message row offers its content area to the
// custom draw listener; a row the listener leaves empty shows the message's text.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    private static final int MENU_COPY = 1;
    private static final int MENU_DELETE = 2;

    private final MessageListAdapter mAdapter = new MessageListAdapter();
    private List<MessageInfo> mMessages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayout(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F2F3F5"));
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    /**
     * Shows this list of messages; the list stays the caller's, who reports its changes through
     * {@link #onDataChanged()}.
     */
    public void setDataSource(List<MessageInfo> messages) {
        mMessages = messages;
        onDataChanged();
    }

    /**
     * Redraws the rows and scrolls to the newest message.
     */
    public void onDataChanged() {
        mAdapter.notifyDataSetChanged();
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the message's menu at view: copy (text messages) and delete. index is the message's place in
     * the list (its adapter position minus the header row).
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            menu.getMenu().add(0, MENU_COPY, 0, "复制");
        }
        // Only copy and delete are offered, and delete only takes the message out of the list
        // shared with the chat layout, without the IM SDK call the kit makes to delete it from the
        // local message store.
        menu.getMenu().add(0, MENU_DELETE, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == MENU_COPY) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getTimMessage().getTextElem().getText()));
                } else if (index >= 0 && index < mMessages.size() && mMessages.get(index) == messageInfo) {
                    mMessages.remove(index);
                    mAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        menu.show();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mMessages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return new MessageHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MessageHolder) {
                ((MessageHolder) holder).bind(mMessages.get(position - 1));
            }
        }
    }

    /**
     * One message row: send status, content area and the sender's avatar, right-aligned (every message in
     * this local conversation is the user's own).
     */
    private class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        private final TextView mStatus;
        private final FrameLayout mContent;
        private final ImageView mAvatar;
        private MessageInfo mInfo;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.END | Gravity.TOP);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));

            mStatus = new TextView(context);
            mStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusParams.gravity = Gravity.CENTER_VERTICAL;
            statusParams.rightMargin = dp(6);
            row.addView(mStatus, statusParams);

            mContent = new FrameLayout(context);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.parseColor("#C5E1FF"));
            bubble.setCornerRadius(dp(8));
            mContent.setBackground(bubble);
            mContent.setPadding(dp(10), dp(8), dp(10), dp(8));
            row.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mAvatar = new ImageView(context);
            GradientDrawable portrait = new GradientDrawable();
            portrait.setShape(GradientDrawable.OVAL);
            portrait.setColor(Color.parseColor("#4A90E2"));
            // Every row shows the same fixed blue oval as the avatar, where the kit loads the
            // sender's face image.
            mAvatar.setImageDrawable(portrait);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            avatarParams.leftMargin = dp(8);
            row.addView(mAvatar, avatarParams);

            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMessageLongClick(v, getBindingAdapterPosition(), mInfo);
                    }
                    return true;
                }
            });
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position passed here is the adapter position, which counts the
                        // header row, so a listener that calls showItemPopMenu must subtract one
                        // to get the list index.
                        mOnItemClickListener.onUserIconClick(v, getBindingAdapterPosition(), mInfo);
                    }
                }
            });
        }

        void bind(MessageInfo info) {
            mInfo = info;
            mContent.removeAllViews();
            if (mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(this, info);
            }
            if (mContent.getChildCount() == 0) {
                TextView text = new TextView(mContent.getContext());
                text.setTextColor(Color.BLACK);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setMaxWidth(dp(240));
                text.setText(info.getExtra());
                mContent.addView(text);
            }
            if (info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setTextColor(Color.GRAY);
                mStatus.setText("发送中");
            } else if (info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setTextColor(Color.RED);
                mStatus.setText("发送失败");
            } else {
                mStatus.setVisibility(View.GONE);
            }
        }

        @Override
        public void addMessageContentView(View view) {
            mContent.removeAllViews();
            mContent.addView(view);
        }
    }
}
