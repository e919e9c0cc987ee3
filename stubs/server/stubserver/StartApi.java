// Stand-in back end (see StandInServer): start and sign-in endpoints (app version, protocol pages,
// login by WeChat code or phone + SMS code, IM signature, profile, phone and referrer binding,
// log out, account deletion), as SplashActivity, LoginActivity, PhoneLoginActivity, BindPhoneActivity,
// BindInviteDialog and CancelAccountActivity call them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class StartApi {

    private StartApi() {
    }

    public static void register(StandInServer s) {
        // VersionBean, kept by SplashActivity in VersionManager
        s.get("/api/get_app_version", false, req -> Reply.ok().list(req.state().setting("app_version")));
        // the update library's check may be configured to POST (XHttpUpdateHttpService.asyncPost)
        s.post("/api/get_app_version", false, req -> Reply.ok().list(req.state().setting("app_version")));

        // ProtocolUrlBean: the three protocol pages, served below
        s.get("/api/get_register_protocol", false, req -> {
            JsonObject urls = new JsonObject();
            urls.addProperty("userProtocol", req.baseUrl() + "/protocol/user");
            urls.addProperty("privacyProtocol", req.baseUrl() + "/protocol/privacy");
            urls.addProperty("writeOffProtocol", req.baseUrl() + "/protocol/write_off");
            return Reply.ok().list(urls);
        });
        JsonObject protocols = s.state().setting("protocols");
        for (String name : new String[]{"user", "privacy", "write_off"}) {
            JsonObject p = protocols.getAsJsonObject(name);
            JsonArray paragraphs = State.arr(p, "paragraphs");
            String[] texts = new String[paragraphs.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = paragraphs.get(i).getAsString();
            }
            s.page("/protocol/" + name, State.str(p, "title"), texts);
        }

        s.post("/api/login", false, StartApi::login);
        s.get("/api/user/get_tencent_sign", true, req -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("tencent_sign", req.state().tencentSign(req.userId()));
            return Reply.ok().list(sign);
        });
        s.get("/api/user", true, req -> Reply.ok().list(profile(req.state(), req.user())));
        s.put("/api/user/bind_phone", true, StartApi::bindPhone);
        s.put("/api/user/bind_referrer", true, StartApi::bindReferrer);

        // Urls.Logout has no caller in the tree yet; both verbs a Novate caller would use are taken.
        StandInServer.Handler logout = req -> {
            req.state().revokeToken(req.token());
            return Reply.ok("退出登录成功");
        };
        s.get("/api/logout", true, logout);
        s.post("/api/logout", true, logout);

        s.delete("/api/user/delete_user", true, req -> {
            String id = req.userId();
            req.state().revokeUserTokens(id);
            req.state().remove("users", id);
            return Reply.ok("注销成功");
        });
    }

    /**
     * type 1: "code" is a WeChat auth code, standing for an open id; type 2: "phone" and the SMS
     * "code" the SMS stand-in issued for it. Finds or creates the user and issues a token; a new user
     * may name its referrer's id in "one_from".
     */
    static Reply login(Req req) {
        State st = req.state();
        String type = req.str("type");
        JsonObject user;
        boolean existed;
        if ("1".equals(type)) {
            String openid = st.openIdForWxCode(req.str("code"));
            if (openid == null) {
                return Reply.fail(0, "微信授权失败，请重试");
            }
            user = st.userByOpenid(openid);
            existed = user != null;
            if (!existed) {
                user = st.createUser("", openid, "微信用户", null);
            }
        } else if ("2".equals(type)) {
            String phone = req.str("phone");
            String code = req.str("code");
            if (phone.isEmpty()) {
                return Reply.fail(0, "请输入手机号");
            }
            if (code.isEmpty()) {
                return Reply.fail(0, "请输入验证码");
            }
            if (!st.smsCodeValid(phone, code)) {
                return Reply.fail(0, "验证码错误");
            }
            user = st.userByPhone(phone);
            existed = user != null;
            if (!existed) {
                user = st.createUser(phone, "", "用户" + phone.substring(Math.max(0, phone.length() - 4)), null);
            }
        } else {
            return Reply.fail(0, "登录方式错误");
        }
        if (!user.has("avator") || user.get("avator").isJsonNull()) {
            user.addProperty("avator", st.baseUrl() + "/img/avatar_" + State.str(user, "id") + ".png");
        }
        if (!existed) {
            JsonObject referrer = st.user(req.str("one_from"));
            if (referrer != null) {
                setReferrer(user, referrer);
            }
        }
        return Reply.ok("登录成功").list(loginBean(st, user, existed));
    }

    /** PhoneLoginBean: user_id, token (fresh), tencent_sign, pay_password, phone ("0" when none), avatar, is_exist. */
    static JsonObject loginBean(State st, JsonObject user, boolean existed) {
        String id = State.str(user, "id");
        String phone = State.str(user, "phone");
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", id);
        bean.addProperty("token", st.issueToken(id));
        bean.addProperty("tencent_sign", st.tencentSign(id));
        bean.addProperty("pay_password", State.str(user, "pay_pass").isEmpty() ? 0 : 1);
        bean.addProperty("phone", phone.isEmpty() ? "0" : phone);
        bean.addProperty("avatar", State.str(user, "avator"));
        bean.addProperty("is_exist", existed ? 1 : 0);
        return bean;
    }

    /**
     * A WeChat user (token from its login) binds a phone it proved with an SMS code. When the phone
     * already belongs to an account without WeChat, the WeChat account is merged into it. Answers the
     * login bean of the resulting account with a new token; the old token ends.
     */
    static Reply bindPhone(Req req) {
        State st = req.state();
        String phone = req.str("phone");
        String code = req.str("code");
        if (phone.isEmpty()) {
            return Reply.fail(0, "请输入手机号");
        }
        if (code.isEmpty()) {
            return Reply.fail(0, "请输入验证码");
        }
        if (!st.smsCodeValid(phone, code)) {
            return Reply.fail(0, "验证码错误");
        }
        JsonObject me = req.user();
        String myPhone = State.str(me, "phone");
        if (!myPhone.isEmpty() && !myPhone.equals(phone)) {
            return Reply.fail(0, "该账号已绑定手机号");
        }
        JsonObject owner = st.userByPhone(phone);
        JsonObject target = me;
        boolean existed = false;
        if (owner != null && owner != me) {
            String ownerOpenid = State.str(owner, "openid");
            if (!ownerOpenid.isEmpty() && !ownerOpenid.equals(State.str(me, "openid"))) {
                return Reply.fail(0, "该手机号已绑定其他微信");
            }
            owner.addProperty("openid", State.str(me, "openid"));
            if (State.str(owner, "avator").isEmpty()) {
                owner.addProperty("avator", State.str(me, "avator"));
            }
            st.revokeUserTokens(State.str(me, "id"));
            st.remove("users", State.str(me, "id"));
            target = owner;
            existed = true;
        } else {
            me.addProperty("phone", phone);
            st.revokeToken(req.token());
        }
        target.addProperty("updated_at", State.now());
        return Reply.ok("绑定成功").list(loginBean(st, target, existed));
    }

    /** The user names the one who invited it by that person's phone; once only. */
    static Reply bindReferrer(Req req) {
        State st = req.state();
        JsonObject me = req.user();
        String phone = req.str("phone");
        if (phone.isEmpty()) {
            return Reply.fail(0, "请输入邀请人手机号");
        }
        if (State.num(me, "is_bind_referrer") == 1) {
            return Reply.fail(0, "已绑定过邀请人");
        }
        JsonObject referrer = st.userByPhone(phone);
        if (referrer == null) {
            return Reply.fail(0, "邀请人不存在");
        }
        if (referrer == me || State.str(referrer, "one_from").equals(State.str(me, "id"))) {
            return Reply.fail(0, "不能绑定该邀请人");
        }
        setReferrer(me, referrer);
        return Reply.ok("绑定成功");
    }

    /** The referral chain: one_from the referrer, two_from and three_from its own referrers. */
    static void setReferrer(JsonObject user, JsonObject referrer) {
        user.addProperty("one_from", State.str(referrer, "id"));
        user.addProperty("two_from", State.str(referrer, "one_from"));
        user.addProperty("three_from", State.str(referrer, "two_from"));
        user.addProperty("is_bind_referrer", 1);
    }

    private static final String[] PROFILE_STRINGS = {
            "id", "name", "phone", "avator", "openid", "gps_x", "gps_y", "form", "hobby", "desc", "city",
            "cate_id", "created_at", "constellation", "agent_id", "one_from", "updated_at", "unionid",
            "two_from", "three_from", "vip_platinum_end_time"};
    private static final String[] PROFILE_INTS = {
            "collect", "type", "integral", "is_vip", "apply_syr_shop_status", "is_region_agent",
            "is_shop_user", "is_shop", "vip_save_money", "vip_privilege", "vip_platinum", "is_sign_shop",
            "is_shop_check", "is_shop_user_check", "is_bind_referrer"};
    private static final String[] PAGE_URLS = {
            "vip_platinum_url", "vip_save_money_url", "vip_privilege_url", "add_product_help_url"};

    /**
     * PersonalInfoBean: every field it holds. Stored fields come from the user row (absent ones as
     * the bean's defaults); concern counts the user's follows, order_count its orders with status 1,
     * is_shop_bind_wx whether it has a WeChat open id, the page URLs come from the seed's "pages";
     * vip_url is the card's background picture (a placeholder image served by Assets).
     * MineApi may reuse this for its own profile answers.
     */
    public static JsonObject profile(State st, JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("code", 1);
        for (String k : PROFILE_STRINGS) {
            p.addProperty(k, State.str(user, k));
        }
        for (String k : PROFILE_INTS) {
            p.addProperty(k, State.num(user, k));
        }
        String id = State.str(user, "id");
        p.addProperty("money", user.has("money") ? State.str(user, "money") : "0.00");
        p.addProperty("vip_percent", user.has("vip_percent") ? State.str(user, "vip_percent") : "1");
        p.addProperty("password", user.has("password") ? State.num(user, "password") : -1);
        p.add("imgs", State.arr(user, "imgs").deepCopy());
        p.addProperty("tencent_sign", st.tencentSign(id));
        p.addProperty("concern", st.where("concerns", "user_id", id).size());
        int unused = 0;
        for (JsonObject order : st.where("orders", "user_id", id)) {
            if (State.num(order, "status") == 1) {
                unused++;
            }
        }
        p.addProperty("order_count", unused);
        p.addProperty("is_shop_bind_wx", State.str(user, "openid").isEmpty() ? 0 : 1);
        JsonObject pages = st.setting("pages");
        for (String k : PAGE_URLS) {
            p.addProperty(k, State.str(pages, k));
        }
        p.addProperty("vip_url", st.baseUrl() + "/img/vip_card.png");
        return p;
    }
}
