/*
 * Sets the chat layout, then places a new ChatFragment in chat_container whose arguments are the
 * launching intent's extras, copied key by key into a fresh Bundle.
 */
package com.selrovex.craftsmen.tencent.chat;

import android.content.Intent;
import android.os.Bundle;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.BaseActivity;
import com.selrovex.craftsmen.common.other.Constant;

/**
 * 聊天页：承载 ChatFragment，把启动方（CraftsmanDetailActivity、OrderDetailActivity）放入的
 * 会话信息与名片数据原样交给 ChatFragment 作为 arguments
 */
public class ChatActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.CHAT_INFO, intent.getSerializableExtra(Constant.CHAT_INFO));
        // A missing card flag becomes false and a missing follower count becomes 0, while missing
        // string extras and the ChatInfo arrive as null.
        bundle.putBoolean(Constant.IS_SEND_CARD, intent.getBooleanExtra(Constant.IS_SEND_CARD, false));
        bundle.putString(Constant.USER_NAME, intent.getStringExtra(Constant.USER_NAME));
        bundle.putString(Constant.USER_ID, intent.getStringExtra(Constant.USER_ID));
        bundle.putString(Constant.USER_AVATAR, intent.getStringExtra(Constant.USER_AVATAR));
        bundle.putInt(Constant.USER_CONCERN, intent.getIntExtra(Constant.USER_CONCERN, 0));

        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved, rather than throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, chatFragment).commitAllowingStateLoss();
    }
}
