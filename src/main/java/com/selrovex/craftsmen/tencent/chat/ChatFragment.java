/*
 * Runs a one-to-one chat screen on the IM UI kit's ChatLayout and allows typing and business-card
 * sending only when a per-conversation condition fetched from the server permits it. onCreate
 * registers with EventBus and builds a Novate HTTP client. onResume reads the ChatInfo argument,
 * wires the layout and card panel, then calls getChatConditionJudge, which stores mChatCondition,
 * derives the ChatInfo VIP flag and turns input focus on or off. After a successful send, if the
 * condition reports is_occupy_quota 0, sendSystemMessage posts to the server one second later and
 * re-fetches the condition when the server reports success. Two popups lead to a membership web
 * page.
 */
package com.selrovex.craftsmen.tencent.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.selrovex.craftsmen.CraftApplication;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.glide.GlideApp;
import com.selrovex.craftsmen.common.http.RequestInterceptor;
import com.selrovex.craftsmen.common.other.CommonResultsBean;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.common.other.RxStringCallback;
import com.selrovex.craftsmen.common.other.SyrEvent;
import com.selrovex.craftsmen.common.other.Urls;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.tencent.helper.ChatConditionBean;
import com.selrovex.craftsmen.tencent.helper.ChatLayoutHelper;
import com.selrovex.craftsmen.tencent.helper.CustomMessage;
import com.tamic.novate.Novate;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.SendMessageSuccessCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class ChatFragment extends BaseFragment{

    /**
     * One parser for the JSON responses of both server requests.
     */
    private Gson gson;
    /**
     * Created in onCreate, so it exists before onResume issues the first request.
     */
    private Novate novate;
    private SharedPreferences preferences;
    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    /**
     * Peer of this conversation, reloaded from the "chatInfo" argument on every onResume. Its id
     * is posted as shop_user_id, and its VIP flag decides whether input and card sending are
     * allowed.
     */
    private ChatInfo mChatInfo;
    /**
     * Null until the first getChatConditionJudge response with code 1 arrives, which is why the
     * send callback and the card button check it.
     */
    private ChatConditionBean mChatCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        gson = new Gson();
        preferences = getActivity().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE);
        // The request interceptor receives the same preferences, so every request made through
        // this client passes through it with access to the stored app settings.
        novate = new Novate.Builder(CraftApplication.getInstance())
                .baseUrl(Constant.BASE_URL)
                .addInterceptor(new RequestInterceptor(preferences))
                .addCache(false)
                .addLog(false)
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; initView later looks up chat_layout inside
        // this view.
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    /**
     * Requires mChatInfo to be non-null and mBaseView to be inflated, which onResume ensures
     * before calling it.
     */
    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setLeftIcon(R.mipmap.back_black);
        //C2C聊天默认加号功能
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        // The back arrow finishes the whole host activity instead of only removing the fragment.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // For chat type 1 a right-click handler is installed that does nothing; the right icon
        // itself was set to GONE just above.
        if (mChatInfo.getType() == 1) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        //设置Item长按监听

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                //因为adapter中第一条为空消息，这里需要减一
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }

            @Override
            public void onStartGroupMemberSelectActivity() {
            }
        });

        // Chooses the prompt from is_vip: 1 shows the upgrade dialog and any other value shows the
        // open-membership dialog.
        mChatLayout.getInputLayout().setShowVipActionListener(new InputLayout.OnShowVipActionListener() {
            @Override
            public void onShowDialog() {
                if (1 == mChatCondition.getIs_vip()) {
                    showUpgradeMembershipDialog();
                } else {
                    showOpenMembershipDialog();
                }
            }
        });

        // Triggers the follow-up only while the condition reports is_occupy_quota 0. The null
        // check covers a send that completes before the first condition response arrives.
        mChatLayout.setSendMessageSuccessCallback(new SendMessageSuccessCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("消息发送成功啦");

                if (null != mChatCondition && 0 == mChatCondition.getIs_occupy_quota()) {
                    // The system message is posted 1000 ms after the send succeeds instead of
                    // immediately.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSystemMessage();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Posts shop_user_id to ChatSendSysNews. A response with code 1 starts a fresh
     * getChatConditionJudge, so the VIP flag and input state reflect the changed quota. Errors are
     * only logged and cancellations ignored, which leaves the current state unchanged.
     */
    private void sendSystemMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_user_id", mChatInfo.getId());
        novate.rxPost(Urls.ChatSendSysNews, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i("sendSystemMessage-response:" + response);
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (1 == resultsBean.getCode()) {
                    getChatConditionJudge();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e("sendSystemMessage:" + e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Computes the VIP flag from three fields. is_occupy_quota 1 gives true. Otherwise is_vip 1
     * with is_over_quota 0 gives true, and is_vip 1 with is_over_quota 1 gives false. Any other
     * is_vip value gives false. For example, {is_occupy_quota 0, is_vip 1, is_over_quota 1}
     * results in false.
     */
    private void getChatConditionJudge() {
        // An empty peer id returns before any request is sent, so mChatCondition and the VIP flag
        // keep their earlier values.
        if (TextUtils.isEmpty(mChatInfo.getId())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shop_user_id", mChatInfo.getId());
        novate.rxPost(Urls.ChatConditionJudge, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                LogUtils.i(response);
                CommonResultsBean resultsBean = gson.fromJson(response, CommonResultsBean.class);
                if (1 == resultsBean.getCode()) {
                    // The payload returned by getList in the common wrapper is parsed a second
                    // time, into the condition bean.
                    mChatCondition = gson.fromJson(resultsBean.getList(), ChatConditionBean.class);
                    if (1 == mChatCondition.getIs_occupy_quota()) {
                        mChatInfo.setVip(true);
                    } else {
                        if (1 == mChatCondition.getIs_vip()) {
                            if (1 == mChatCondition.getIs_over_quota()) {
                                mChatInfo.setVip(false);
                            } else {
                                mChatInfo.setVip(true);
                            }
                        } else {
                            mChatInfo.setVip(false);
                        }
                    }

                    // Enabling input needs both focus calls. On Android, setFocusable(false) also
                    // clears focusable-in-touch-mode, so one call is enough to disable it.
                    if (mChatInfo.isVip()) {
                        mChatLayout.getInputLayout().getInputText().setFocusableInTouchMode(true);
                        mChatLayout.getInputLayout().getInputText().setFocusable(true);
                    } else {
                        mChatLayout.getInputLayout().getInputText().setFocusable(false);
                    }
                    // Passes the updated ChatInfo back to the layout so it picks up the new VIP
                    // flag.
                    mChatLayout.setChatInfo(mChatInfo);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                LogUtils.e("getChatConditionJudge:" + e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //获取从成员选择界面选中的成员 ID
        if (requestCode == 1) {
            // Result code 3 carries the selected member's id and name card, which are inserted
            // into the input text.
            if (resultCode == 3) {
                String userId = data.getStringExtra("user_id_select");
                String userName = data.getStringExtra("user_namecard_select");
                mChatLayout.getInputLayout().updateInputText(userName, userId);
            }
        }
    }

    /**
     * All setup happens here, so it repeats on every resume: the view is initialised again,
     * listeners are replaced and the condition is fetched again. A missing "chatInfo" argument
     * returns before any view work.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Bundle bundle = getArguments();
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (null == mChatInfo) {
            return;
        }
        initView();

        // Runs after initView so the customisation applies to the layout that has already been
        // initialised.
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.customizeChatLayout(mChatLayout);
        // The card preview comes from the arguments. For example, user_concern 12 shows "12人已关注",
        // while 0 or a negative value hides that text. An empty user_name hides the name view.
        Boolean is_send_card = bundle.getBoolean("is_send_card", false);
        if (is_send_card) {
            mChatLayout.getInputLayout().showCraftsmanCard();
            String user_name = bundle.getString("user_name", "");
            if (!TextUtils.isEmpty(user_name)) {
                mChatLayout.getInputLayout().getCraftsmanNameTv().setVisibility(View.VISIBLE);
                mChatLayout.getInputLayout().getCraftsmanNameTv().setText(user_name);
            } else {
                mChatLayout.getInputLayout().getCraftsmanNameTv().setVisibility(View.GONE);
            }
            int user_concern = bundle.getInt("user_concern", 0);
            if (user_concern > 0) {
                mChatLayout.getInputLayout().getCraftsmanConcernTv().setVisibility(View.VISIBLE);
                mChatLayout.getInputLayout().getCraftsmanConcernTv().setText(user_concern + "人已关注");
            } else {
                mChatLayout.getInputLayout().getCraftsmanConcernTv().setVisibility(View.GONE);
            }
            String user_avatar = bundle.getString("user_avatar");
            GlideApp.with(getContext()).load(user_avatar).into(mChatLayout.getInputLayout().getCraftsmanImg());
        } else {
            mChatLayout.getInputLayout().hideCraftsmanCard();
        }

        // Closing the card only hides the panel; nothing is sent.
        mChatLayout.getInputLayout().getCloseImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatLayout.getInputLayout().hideCraftsmanCard();
            }
        });
        // When the chat is VIP, this sends a custom "businessCard" message built from the
        // arguments. An empty name becomes three spaces and a missing avatar becomes an empty
        // string. When it is not VIP, a membership dialog is shown, but only after a condition has
        // loaded; before that, the click does nothing.
        mChatLayout.getInputLayout().getSendBusinessTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatInfo.isVip()) {
                    mChatLayout.getInputLayout().hideCraftsmanCard();
                    Gson gson = new Gson();
                    CustomMessage customMessage = new CustomMessage();
                    String user_name = bundle.getString("user_name", "");
                    if (!TextUtils.isEmpty(user_name)) {
                        customMessage.setName(user_name);
                    } else {
                        customMessage.setName("   ");
                    }
                    String user_avatar = bundle.getString("user_avatar");
                    if (!TextUtils.isEmpty(user_avatar)) {
                        customMessage.setAvatarUrl(user_avatar);
                    } else {
                        customMessage.setAvatarUrl("");
                    }
                    customMessage.setType("businessCard");
                    customMessage.setUser_id(bundle.getString("user_id"));
                    // The card fields are serialised to JSON with Gson and used as the payload of
                    // the card message.
                    MessageInfo info = MessageInfoUtil.buildCardMessage(gson.toJson(customMessage));
                    mChatLayout.sendMessage(info, false);
                } else if (null != mChatCondition) {
                    if (1 == mChatCondition.getIs_vip()) {
                        showUpgradeMembershipDialog();
                    } else {
                        showOpenMembershipDialog();
                    }
                }
            }
        });
        // Issued last, after the layout and listeners are in place, so the response can change
        // input focus on the initialised view.
        getChatConditionJudge();
    }

    /**
     * A centred popup that does not close on an outside touch. Both buttons pass true to
     * withClick, which in this popup library closes the popup after the click. Confirm opens
     * JsWebviewActivity with the condition's vip_url, fromPage 1 and appFromPage "home".
     */
    private void showOpenMembershipDialog() {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.pop_open_membership_alert)
                .config(new QuickPopupConfig()
                    .gravity(Gravity.CENTER)
                    .dismissOnOutSideTouch(false)
                    .withClick(R.id.confirm_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), JsWebviewActivity.class).putExtra("appFromPage", "home").putExtra("fromPage", 1).putExtra("url", mChatCondition.getVip_url()));
                        }
                    }, true)
                    .withClick(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, true)).show();
    }

    /**
     * Same behaviour as the open-membership popup, but it uses the upgrade layout.
     */
    private void showUpgradeMembershipDialog() {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.pop_update_membership_alert)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(false)
                        .withClick(R.id.confirm_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), JsWebviewActivity.class).putExtra("appFromPage", "home").putExtra("fromPage", 1).putExtra("url", mChatCondition.getVip_url()));
                            }
                        }, true)
                        .withClick(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)).show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops any voice message that is still playing when the screen is left.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Null when onResume never reached initView, for example when the "chatInfo" argument was
        // missing.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }

    }

    @Subscribe
    public void onEventMainThread(SyrEvent event) {

    }

}
