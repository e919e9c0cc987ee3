/*
 * Tests for the chat screen opened from a craftsman's detail screen. Each test resets the server
 * state and the IM conversation store, signs a user in to both the app and IM, and opens
 * ChatActivity with an intent like the one the detail screen builds. It then waits until the
 * condition reply has either unlocked the input (ChatInfo's vip flag) or locked it (the text field
 * not focusable). Sends go through the input layout. afterSend moves the main looper past the
 * delayed follow-up and waits for the server's chat_quota_uses rows. Rows are read by laying the
 * list out tall enough that every message binds, with the header row skipped.
 */
package com.selrovex.craftsmen.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selrovex.craftsmen.AppTest;
import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.home.ui.CraftsmanDetailActivity;
import com.selrovex.craftsmen.home.ui.JsWebviewActivity;
import com.selrovex.craftsmen.tencent.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.State;

/**
 * J41: chat with a craftsman's shop from the craftsman's detail screen and send the craftsman's card.
 * Seed: 李想 (user 2) holds a VIP card (3 partners a day), 张小满 (user 1) none; craftsman 林美美 (133)
 * works in 王店长's (10) shop.
 */
public class ChatTest extends AppTest {

    private State state;

    @Before
    public void freshState() throws Exception {
        state = server.state();
        state.reset();
        // The IM stand-in keeps conversations for the life of the process: start each test with none.
        Field conversations = ChatLayout.class.getDeclaredField("CONVERSATIONS");
        // CONVERSATIONS is static, so without clearing it, messages from an earlier test in the
        // same JVM would show in this one.
        conversations.setAccessible(true);
        ((Map<?, ?>) conversations.get(null)).clear();
    }

    /** Signed in to the app and to IM, as LoginActivity leaves a user. */
    private void signIn(String userId) {
        // clear() drops any token an earlier test left, and commit() writes synchronously, so the
        // new token is in place before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().clear().putString(Constant.TOKEN, state.issueToken(userId)).commit();
        TUIKit.login(userId, state.tencentSign(userId), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed IM login fails the test, since every chat check needs the user signed
                // in to IM.
                throw new AssertionError(errMsg);
            }
        });
        // Lets the login answer arrive on the main looper before the test opens any screen.
        settle();
    }

    /**
     * The intent CraftsmanDetailActivity's reservation_btn builds for a craftsman: with a shop the chat
     * goes to the shop's account and carries the card, without one it goes to the craftsman.
     */
    private static Intent fromCraftsmanDetail(boolean withShop) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        // With a shop, the chat goes to the shop owner's account 10. Without one, it goes to
        // craftsman 133 directly.
        chatInfo.setId(withShop ? "10" : "133");
        chatInfo.setChatName(withShop ? "王店长" : "林美美");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The card flag is true only with a shop, so only that intent shows the card panel (see
        // cardPanelOnlyWithTheCardFlag).
        intent.putExtra("is_send_card", withShop);
        intent.putExtra("user_avatar", server.baseUrl() + "/img/avatar_133.png");
        intent.putExtra("user_name", "林美美");
        intent.putExtra("user_concern", 2);
        intent.putExtra("user_id", "133");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The user opens 林美美's page and taps reservation_btn; returns the intent the page built. */
    private static Intent reserveOnDetailScreen() {
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), CraftsmanDetailActivity.class)
                .putExtra("user_id", "133"));
        // Waits until the detail has loaded from the server and shows the name, so the button
        // builds its intent from loaded data.
        waitFor(() -> "林美美".contentEquals(((TextView) detail.findViewById(R.id.name_tv)).getText()));
        click(detail, R.id.reservation_btn);
        // Returns the started intent without launching it, so the test can check its target before
        // opening the chat.
        return nextStarted(detail);
    }

    /** Opens the chat and waits until the condition reply unlocked (or locked) the input. */
    private static Activity openChat(Intent intent, boolean unlocked) {
        Activity chat = launch(intent);
        // Either state can only come from the condition reply, so meeting it proves the reply has
        // been applied. A failed reply meets neither, which is why
        // failedConditionReplyKeepsTheChatAlive launches directly.
        waitFor(() -> unlocked ? chatInfo(chat).isVip() : !input(chat).getInputText().isFocusable());
        return chat;
    }

    /** The ChatInfo the fragment last handed to the chat layout (its vip flag is the lock). */
    private static ChatInfo chatInfo(Activity chat) {
        try {
            Field field = InputLayout.class.getDeclaredField("mChatInfo");
            field.setAccessible(true);
            // The field is read from InputLayout, so it shows what the input actually holds, not
            // what the intent carried.
            return (ChatInfo) field.get(input(chat));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the send's answer and the delayed ChatSendSysNews run, then waits for the server. */
    private static void afterSend(BooleanSupplier server) {
        // Advances the looper clock 1.1 s, so the send's answer and posts delayed up to that long
        // run before the server is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Here server is the method's parameter, the condition to wait for, which hides the static
        // test server.
        waitFor(server);
        settle();
    }

    private static ChatLayout chatLayout(Activity chat) {
        return chat.findViewById(R.id.chat_layout);
    }

    private static InputLayout input(Activity chat) {
        return chatLayout(chat).getInputLayout();
    }

    private static void type(Activity chat, String text) {
        input(chat).getInputText().setText(text);
        // The send button is found by its label inside the input layout, and the click also idles
        // the main looper.
        click(findByText(input(chat), "发送"));
    }

    private static int quotaUses(String userId) {
        // Counts one row per partner per day, as useQuota writes them, so the result is the number
        // of today's slots in use.
        return server.state().where("chat_quota_uses", "user_id", userId).size();
    }

    /** Fills user's quota of today with other partners. */
    private void useQuota(String userId, String... partners) {
        for (String partner : partners) {
            JsonObject use = new JsonObject();
            use.addProperty("user_id", userId);
            use.addProperty("shop_user_id", partner);
            // Today in yyyy-MM-dd with Locale.ROOT, so the date does not depend on the default
            // locale and the rows count against today's quota.
            use.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            state.insert("chat_quota_uses", use);
        }
    }

    /** The texts the message list shows, row by row (header row excluded). */
    private static List<String> messageTexts(Activity chat) {
        RecyclerView list = chatLayout(chat).getMessageLayout();
        // A 20000 px tall list lays out every row. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        // Starts at adapter position 1 because position 0 is the header row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    private static View messageRow(Activity chat, int index) {
        RecyclerView list = chatLayout(chat).getMessageLayout();
        // Called only to lay the list out, so the holder for the requested row exists.
        messageTexts(chat);
        // Message 0 sits at adapter position 1, after the header.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only visible TextViews count, so labels set GONE or INVISIBLE in a row do not appear in
        // the result.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view with this id in the newest popup window (walked child by child). */
    private static View popupView(int id) {
        List<View> roots = rootViews();
        // Stops before index 0, the activity's own window, so only popup windows are searched,
        // newest first. Unlike findInWindows, no isShown check is made.
        for (int i = roots.size() - 1; i > 0; i--) {
            View found = findById(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findById(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        // contentEquals compares character content, so styled or spanned text still matches the
        // label.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void j41_sendTextTakesTodaysSlot() {
        signIn("2");
        Intent reserve = reserveOnDetailScreen();
        assertEquals(ChatActivity.class.getName(), reserve.getComponent().getClassName());
        // User 2 holds the VIP card, so the condition reply unlocks the input.
        Activity chat = openChat(reserve, true);
        // The title shows the shop owner's name because 林美美 works in a shop, while the card panel
        // names the craftsman.
        assertEquals("王店长", ((TextView) findByText(chatLayout(chat).getTitleBar(), "王店长")).getText().toString());
        assertEquals("林美美", input(chat).getCraftsmanNameTv().getText().toString());
        assertEquals("2人已关注", input(chat).getCraftsmanConcernTv().getText().toString());

        type(chat, "你好，周六下午有空吗？");
        // ChatSendSysNews followed the send: the shop's account holds one of today's slots.
        afterSend(() -> quotaUses("2") == 1);
        // The slot goes to the shop account 10, the chat partner, not to craftsman 133.
        assertEquals("10", State.str(state.where("chat_quota_uses", "user_id", "2").get(0), "shop_user_id"));
        assertEquals(List.of("你好，周六下午有空吗？"), messageTexts(chat));

        // The slot is held now: a second message takes no other.
        type(chat, "想做日式美甲");
        // A condition that is always true only advances the looper for the second send.
        afterSend(() -> true);
        assertEquals(List.of("你好，周六下午有空吗？", "想做日式美甲"), messageTexts(chat));
        // Still 1, because a partner that already holds today's slot takes no new one.
        assertEquals(1, quotaUses("2"));
    }

    @Test
    public void j41_sendCraftsmanCardAndOpenIt() {
        signIn("2");
        Activity chat = openChat(fromCraftsmanDetail(true), true);

        click(input(chat).getSendBusinessTv());
        afterSend(() -> quotaUses("2") == 1);
        // After sending the card, the panel that offered it is hidden.
        assertEquals(View.GONE, ((View) input(chat).getSendBusinessTv().getParent()).getVisibility());
        TextView title = messageRow(chat, 0).findViewById(R.id.card_title);
        assertEquals("林美美", title.getText().toString());

        // card_title's grandparent is the clicked card view, which opens the craftsman's detail
        // with user_id 133.
        click((View) title.getParent().getParent());
        Intent detail = nextStarted(chat);
        assertEquals(CraftsmanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("133", detail.getStringExtra("user_id"));
    }

    @Test
    public void j41_lockedInputShowsOpenMembershipPopup() {
        signIn("1");
        // User 1 has no card, so the reply locks the input.
        Activity chat = openChat(fromCraftsmanDetail(true), false);

        type(chat, "在吗");
        assertTrue(texts(popupView(R.id.confirm_tv).getRootView()).contains("开通会员后即可与手艺人聊天"));
        click(popupView(R.id.confirm_tv));
        Intent page = nextStarted(chat);
        assertEquals(JsWebviewActivity.class.getName(), page.getComponent().getClassName());
        // A locked input without membership leads to the /h5/vip page.
        assertEquals(server.baseUrl() + "/h5/vip", page.getStringExtra("url"));
        assertEquals("home", page.getStringExtra("appFromPage"));
        assertEquals(1, page.getIntExtra("fromPage", 0));
        settle();
        assertTrue(messageTexts(chat).isEmpty());
        // No quota row, because the blocked message was never sent.
        assertEquals(0, quotaUses("1"));
    }

    @Test
    public void overQuotaCardAsksToUpgradeUnlessThePartnerHoldsASlot() {
        signIn("2");
        // Three other partners fill user 2's limit of 3 a day, so the chat with account 10 comes
        // back locked.
        useQuota("2", "11", "255", "286");
        Activity chat = openChat(fromCraftsmanDetail(true), false);

        click(input(chat).getSendBusinessTv());
        assertTrue(texts(popupView(R.id.confirm_tv).getRootView()).contains("今日聊天次数已用完，升级会员可继续聊天"));
        click(popupView(R.id.confirm_tv));
        // Over quota, the popup leads to /h5/vip_platinum instead of /h5/vip.
        assertEquals(server.baseUrl() + "/h5/vip_platinum", nextStarted(chat).getStringExtra("url"));
        settle();
        assertTrue(messageTexts(chat).isEmpty());

        // A partner chatted with today stays open however full the quota is.
        Activity again = openChat(fromCraftsmanDetail(true).putExtra("chatInfo", chatWith("255")), true);
        type(again, "明晚的派对还约吗");
        afterSend(() -> true);
        assertEquals(List.of("明晚的派对还约吗"), messageTexts(again));
        // The count stays 3: chatting with 255 again takes no fourth slot.
        assertEquals(3, quotaUses("2"));
    }

    @Test
    public void cardPanelOnlyWithTheCardFlag() {
        signIn("2");
        // Without the card flag, the card panel stays hidden from the start.
        Activity chat = openChat(fromCraftsmanDetail(false), true);
        assertEquals(View.GONE, ((View) input(chat).getSendBusinessTv().getParent()).getVisibility());

        // With the card: a follower count of 0 hides its label, and closing the panel sends nothing.
        Activity withCard = openChat(fromCraftsmanDetail(true).putExtra("user_concern", 0), true);
        assertEquals(View.VISIBLE, ((View) input(withCard).getSendBusinessTv().getParent()).getVisibility());
        assertEquals(View.GONE, input(withCard).getCraftsmanConcernTv().getVisibility());
        // Closing the panel only hides it; the empty list checked below shows that no card was
        // sent.
        click(input(withCard).getCloseImg());
        assertEquals(View.GONE, ((View) input(withCard).getSendBusinessTv().getParent()).getVisibility());
        settle();
        assertTrue(messageTexts(withCard).isEmpty());
    }

    @Test
    public void notificationDrawnAsTipOtherCustomTypesAsPlainMessage() {
        signIn("2");
        Activity chat = openChat(fromCraftsmanDetail(false), true);
        ChatLayout layout = chatLayout(chat);
        // Custom messages sent straight through the layout: one notification and one type that has
        // no drawing of its own.
        layout.sendMessage(MessageInfoUtil.buildCardMessage("{\"type\":\"notification\",\"content\":\"对方已收到您的咨询\"}"), false);
        layout.sendMessage(MessageInfoUtil.buildCardMessage("{\"type\":\"hello\"}"), false);
        // The two sends to account 133 together hold one slot.
        afterSend(() -> quotaUses("2") == 1);
        assertEquals("对方已收到您的咨询", ((TextView) messageRow(chat, 0).findViewById(R.id.content_tv)).getText().toString());
        // The hello row has neither a tip text nor a card title, so it is drawn as a plain
        // message.
        assertNull(messageRow(chat, 1).findViewById(R.id.content_tv));
        assertNull(messageRow(chat, 1).findViewById(R.id.card_title));
    }

    @Test
    public void failedConditionReplyKeepsTheChatAlive() {
        signIn("2");
        // The server knows no partner 999 and answers the condition check with an error.
        Activity chat = launch(fromCraftsmanDetail(true).putExtra("chatInfo", chatWith("999")));
        settle();

        click(input(chat).getSendBusinessTv());
        // After the failed check, the card button opens no popup.
        assertNull(popupView(R.id.confirm_tv));
        type(chat, "你好");
        afterSend(() -> true);
        assertEquals(List.of("你好"), messageTexts(chat));
        // No slot is recorded for an unknown partner, yet the message is still shown.
        assertEquals(0, quotaUses("2"));
    }

    private static ChatInfo chatWith(String id) {
        ChatInfo chatInfo = new ChatInfo();
        // The same type as in fromCraftsmanDetail, with the id doubling as the chat name.
        chatInfo.setType(1);
        chatInfo.setId(id);
        chatInfo.setChatName(id);
        return chatInfo;
    }
}
