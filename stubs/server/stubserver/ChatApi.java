// Stand-in back end (see StandInServer): Chat: Urls.ChatConditionJudge, ChatSendSysNews.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chatting with a craftsman or shop is for VIP-card holders ("is_vip" 1), within a daily quota of
 * partners: the seed's "chat_quota" {vip, vip_platinum} gives the number of partners a day for a card
 * holder and for a 尊享金卡 holder ("vip_platinum" 1). A partner takes a slot of the day when the
 * first message to it goes out (ChatSendSysNews, which also notifies the partner); later messages to
 * the same partner that day use no more. Slots are rows of "chat_quota_uses" {id, user_id,
 * shop_user_id, date (yyyy-MM-dd), content (the notice sent to the partner), created_at}.
 */
public final class ChatApi {

    private ChatApi() {
    }

    public static void register(StandInServer s) {
        s.post("/api/index/chat_condition_judge", true, ChatApi::conditionJudge);
        s.post("/api/index/chat_send_system_news", true, ChatApi::sendSystemNews);
    }

    /**
     * ChatConditionBean: is_vip, is_over_quota (today's slots all taken), is_occupy_quota (this partner
     * holds one of today's slots), vip_url (the page that opens the card, or for a card holder the
     * 尊享金卡 page that raises the quota).
     */
    static Reply conditionJudge(Req req) {
        State st = req.state();
        JsonObject me = req.user();
        String partnerId = req.str("shop_user_id");
        if (partnerId.isEmpty() || st.user(partnerId) == null) {
            return Reply.fail(0, "聊天对象不存在");
        }
        boolean vip = State.num(me, "is_vip") == 1;
        JsonObject pages = st.setting("pages");
        JsonObject bean = new JsonObject();
        bean.addProperty("is_vip", vip ? 1 : 0);
        bean.addProperty("is_over_quota", usedToday(st, State.str(me, "id")).size() >= quota(st, me) ? 1 : 0);
        bean.addProperty("is_occupy_quota", slot(st, State.str(me, "id"), partnerId) != null ? 1 : 0);
        bean.addProperty("vip_url", State.str(pages, vip ? "vip_platinum_url" : "vip_url"));
        return Reply.ok().list(bean);
    }

    /** Takes today's slot for the partner and sends it the notice; nothing new when the slot is held. */
    static Reply sendSystemNews(Req req) {
        State st = req.state();
        JsonObject me = req.user();
        String myId = State.str(me, "id");
        String partnerId = req.str("shop_user_id");
        if (partnerId.isEmpty() || st.user(partnerId) == null) {
            return Reply.fail(0, "聊天对象不存在");
        }
        if (slot(st, myId, partnerId) != null) {
            return Reply.ok();
        }
        if (State.num(me, "is_vip") != 1) {
            return Reply.fail(0, "开通会员后即可与手艺人聊天");
        }
        if (usedToday(st, myId).size() >= quota(st, me)) {
            return Reply.fail(0, "今日聊天次数已用完");
        }
        JsonObject use = new JsonObject();
        use.addProperty("user_id", myId);
        use.addProperty("shop_user_id", partnerId);
        use.addProperty("date", today());
        use.addProperty("content", "会员" + State.str(me, "name") + "向您发起了咨询");
        use.addProperty("created_at", State.now());
        st.insert("chat_quota_uses", use);
        return Reply.ok();
    }

    /** Partners a day: 0 without a VIP card. */
    static int quota(State st, JsonObject user) {
        if (State.num(user, "is_vip") != 1) {
            return 0;
        }
        return State.num(st.setting("chat_quota"), State.num(user, "vip_platinum") == 1 ? "vip_platinum" : "vip");
    }

    static List<JsonObject> usedToday(State st, String userId) {
        List<JsonObject> uses = st.where("chat_quota_uses", "user_id", userId);
        uses.removeIf(use -> !today().equals(State.str(use, "date")));
        return uses;
    }

    static JsonObject slot(State st, String userId, String partnerId) {
        for (JsonObject use : usedToday(st, userId)) {
            if (partnerId.equals(State.str(use, "shop_user_id"))) {
                return use;
            }
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
