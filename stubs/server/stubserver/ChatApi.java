// Stand-in back end (see StandInServer): Chat: Urls.ChatConditionJudge, ChatSendSysNews.
package stubserver;

public final class ChatApi {

    private ChatApi() {
    }

    public static void register(StandInServer s) {
    }
}
