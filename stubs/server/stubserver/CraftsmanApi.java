// Stand-in back end (see StandInServer): Craftsman and settle-in: Urls.GetBindShop, GetShopList,
// CraftsmanIntroduce, FaceRecognition, GetSpecialty, UserRecruitInfo, BusinessSettlementInfo;
// CustomApi.bindShop, unbindShop, modifyIntroduce, modifySpecialty, shopSettlement, userRecruit; the
// introduction help page.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Data it keeps:
 * <ul>
 * <li>users: a craftsman's binding is "shop_id" with "shop_audit_status" (0 under the shop's review,
 * 1 refused, 2 bound); "hobby" (names joined by ","), "cate_id" (specialty ids joined by ","),
 * "constellation", "desc", "avator", "imgs" (URLs), "form" make the introduction.</li>
 * <li>hobbies: the hobby names offered ({name}).</li>
 * <li>settlements: one shop settle-in application per user {user_id, status, reason, shop_name, address,
 * gps_x, gps_y, business_license, identity_card_front, identity_card_back}; recruits: one craftsman
 * application per user with the fields of the form. status 0 under review, 1 refused (reason says
 * why), 2 approved; the review itself is done by the platform, outside the app (tests set it). A
 * settle-in application also gives the applicant its "shops" row, status 0 until approved.</li>
 * <li>uploads: images the app sent as Base64, as MerchantApi keeps and serves them.</li>
 * </ul>
 */
public final class CraftsmanApi {

    private CraftsmanApi() {
    }

    public static void register(StandInServer s) {
        s.get("/api/syr/get_bind_shop", true, CraftsmanApi::bindShopInfo);
        s.get("/api/syr/get_shop_list", true, CraftsmanApi::shopList);
        s.put("/api/syr/bind_shop", true, CraftsmanApi::bindShop);
        s.put("/api/syr/unbind_shop", true, CraftsmanApi::unbindShop);
        s.get("/api/syr/get_my_introduce", true, CraftsmanApi::introduction);
        s.post("/api/user/face_recognition", true, CraftsmanApi::faceRecognition);
        s.put("/api/syr/modify_introduce", true, CraftsmanApi::modifyIntroduction);
        s.get("/api/syr/get_specialty", true, req -> Reply.ok().list(specialties(req.state(), req.user())));
        s.put("/api/syr/modify_specialty", true, CraftsmanApi::modifySpecialty);
        s.put("/api/user/shop_settlement", true, CraftsmanApi::shopSettlement);
        s.get("/api/user/get_shop_settlement_info", true, CraftsmanApi::settlementInfo);
        s.put("/api/user/shop_user_recruit", true, CraftsmanApi::recruit);
        s.get("/api/user/get_shop_user_recruit_info", true, CraftsmanApi::recruitInfo);
        s.page("/h5/introduce_help", "如何写好个人简介",
                "选择能代表你的兴趣爱好与星座，用200字以内介绍你的从业经历与擅长的项目。",
                "头像与相册须为本人照片，上传时会进行人脸识别；相册至少上传3张、至多9张作品或工作照。",
                "提交后，顾客在手艺人详情页即可看到你的介绍。");
    }

    // ---- bind to a shop ---------------------------------------------------------------------------

    /** BusinessBean: the shop the craftsman is bound to (or asked to be), or an empty object. */
    static Reply bindShopInfo(Req req) {
        JsonObject user = req.user();
        JsonObject bean = new JsonObject();
        JsonObject shop = boundShop(req.state(), user);
        if (shop != null) {
            bean.addProperty("shop_id", State.str(shop, "id"));
            bean.addProperty("shop_name", State.str(shop, "shop_name"));
            bean.addProperty("shop_audit_status", State.num(user, "shop_audit_status"));
        }
        return Reply.ok().list(bean);
    }

    /** The shop of a craftsman's binding (a merchant's own shop_id is no binding), or null. */
    static JsonObject boundShop(State st, JsonObject user) {
        if (!user.has("shop_audit_status")) {
            return null;
        }
        return st.byId("shops", State.str(user, "shop_id"));
    }

    /** The approved shops whose name holds shop_name ("" for all), one page of BusinessBean. */
    static Reply shopList(Req req) {
        String name = req.str("shop_name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : req.state().table("shops")) {
            if (State.num(shop, "status") == 2 && State.str(shop, "shop_name").contains(name)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", State.str(shop, "id"));
                bean.addProperty("shop_name", State.str(shop, "shop_name"));
                bean.addProperty("address", State.str(shop, "address"));
                found.add(bean);
            }
        }
        return Reply.ok().datalist(req.page(found));
    }

    /** Asks to join a shop: the binding waits for the shop's review (status 0). */
    static Reply bindShop(Req req) {
        JsonObject user = req.user();
        JsonObject shop = req.state().byId("shops", req.str("shop_id"));
        if (shop == null || State.num(shop, "status") != 2) {
            return Reply.fail(0, "请选择绑定商家");
        }
        if (boundShop(req.state(), user) != null && State.num(user, "shop_audit_status") != 1) {
            return Reply.fail(0, State.num(user, "shop_audit_status") == 2 ? "已绑定商家，请先解绑" : "绑定申请审核中");
        }
        user.addProperty("shop_id", State.str(shop, "id"));
        user.addProperty("shop_audit_status", 0);
        user.addProperty("updated_at", State.now());
        return Reply.ok("提交成功，等待商家审核");
    }

    /** Leaves the shop the token's user is bound to. */
    static Reply unbindShop(Req req) {
        JsonObject user = req.user();
        if (boundShop(req.state(), user) == null || State.num(user, "shop_audit_status") != 2) {
            return Reply.fail(0, "未绑定商家");
        }
        user.remove("shop_id");
        user.remove("shop_audit_status");
        user.addProperty("updated_at", State.now());
        return Reply.ok("解绑成功");
    }

    // ---- introduction and specialties -------------------------------------------------------------

    /** IntroductionBean of the token's user. */
    static Reply introduction(Req req) {
        State st = req.state();
        JsonObject user = req.user();
        JsonObject bean = new JsonObject();
        bean.add("hobby", hobbies(st, State.str(user, "hobby")));
        bean.addProperty("constellation", State.str(user, "constellation"));
        bean.addProperty("desc", State.str(user, "desc"));
        bean.addProperty("avator", State.str(user, "avator"));
        bean.add("imgs", State.arr(user, "imgs").deepCopy());
        bean.addProperty("introduce_help_url", State.str(st.setting("pages"), "introduce_help_url"));
        return Reply.ok().list(bean);
    }

    /** [HobbyBean]: the offered hobbies, then any other the user chose; is_checked 1 for the chosen. */
    static JsonArray hobbies(State st, String chosen) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject row : st.table("hobbies")) {
            names.add(State.str(row, "name"));
        }
        List<String> checked = split(chosen, ",");
        names.addAll(checked);
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject hobby = new JsonObject();
            hobby.addProperty("name", name);
            hobby.addProperty("is_checked", checked.contains(name) ? 1 : 0);
            out.add(hobby);
        }
        return out;
    }

    /** [IndexCateBean / SpecialtyBean]: the categories, is_checked 1 for those in the user's cate_id. */
    static JsonArray specialties(State st, JsonObject user) {
        return specialties(st, State.str(user, "cate_id"));
    }

    static JsonArray specialties(State st, String chosen) {
        List<String> checked = split(chosen, ",");
        JsonArray out = new JsonArray();
        for (JsonObject cate : st.table("categories")) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", State.str(cate, "id"));
            bean.addProperty("cate_name", State.str(cate, "cate_name"));
            bean.addProperty("is_checked", checked.contains(State.str(cate, "id")) ? 1 : 0);
            out.add(bean);
        }
        return out;
    }

    /**
     * Checks a photo before the app keeps it: type 1 the avatar, 2 a gallery photo. The stand-in finds
     * a face in any picture that decodes as an image.
     */
    static Reply faceRecognition(Req req) {
        String type = req.str("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail(0, "识别类型错误");
        }
        if (req.str("base64Img").isEmpty()) {
            return Reply.fail(0, "请上传图片");
        }
        if (decodeImage(req.str("base64Img")) == null) {
            return Reply.fail(0, "未检测到人脸，请上传本人照片");
        }
        return Reply.ok("识别成功");
    }

    static Reply modifyIntroduction(Req req) {
        State st = req.state();
        List<String> hobby = split(req.str("hobby"), ",");
        if (hobby.isEmpty()) {
            return Reply.fail(0, "请选择爱好");
        }
        if (req.str("constellation").isEmpty()) {
            return Reply.fail(0, "请选择星座");
        }
        if (req.str("desc").length() > 200) {
            return Reply.fail(0, "简介不能超过200个字");
        }
        String avator = image(req, req.str("avator"));
        if (avator == null) {
            return Reply.fail(0, "请上传头像");
        }
        JsonArray imgs = gallery(req, req.str("imgs"));
        if (imgs == null) {
            return Reply.fail(0, "相册添加图片最少3张，最多9张");
        }
        JsonObject user = req.user();
        user.addProperty("hobby", String.join(",", hobby));
        user.addProperty("constellation", req.str("constellation"));
        user.addProperty("desc", req.str("desc"));
        user.addProperty("avator", avator);
        user.add("imgs", imgs);
        if (req.param("form") != null) {
            user.addProperty("form", req.str("form"));
        }
        user.addProperty("updated_at", State.now());
        return Reply.ok("提交成功");
    }

    static Reply modifySpecialty(Req req) {
        List<String> ids = split(req.str("specialty"), ",");
        if (ids.isEmpty()) {
            return Reply.fail(0, "请选择职业");
        }
        for (String id : ids) {
            if (req.state().byId("categories", id) == null) {
                return Reply.fail(0, "职业不存在");
            }
        }
        JsonObject user = req.user();
        user.addProperty("cate_id", String.join(",", ids));
        user.addProperty("updated_at", State.now());
        return Reply.ok("修改成功");
    }

    // ---- shop settle-in ---------------------------------------------------------------------------

    /** A new application, or the correction of a refused one: it goes (back) under review. */
    static Reply shopSettlement(Req req) {
        State st = req.state();
        JsonObject user = req.user();
        if (State.num(user, "is_shop") == 1) {
            return Reply.fail(0, "您已入驻");
        }
        JsonObject row = st.first("settlements", "user_id", req.userId());
        if (row != null && State.num(row, "status") != 1) {
            return Reply.fail(0, State.num(row, "status") == 0 ? "入驻申请审核中" : "您已入驻");
        }
        if (req.str("shop_name").isEmpty()) {
            return Reply.fail(0, "请输入店铺名称");
        }
        String license = image(req, req.str("business_license"));
        if (license == null) {
            return Reply.fail(0, "请上传营业执照");
        }
        String front = optionalImage(req, "identity_card_front");
        String back = optionalImage(req, "identity_card_back");
        if (front == null || back == null) {
            return Reply.fail(0, "身份证图片格式错误");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("user_id", req.userId());
            row.addProperty("address", "");
            row.addProperty("gps_x", 0);
            row.addProperty("gps_y", 0);
            row.addProperty("created_at", State.now());
            st.insert("settlements", row);
        }
        row.addProperty("shop_name", req.str("shop_name"));
        row.addProperty("business_license", license);
        row.addProperty("identity_card_front", front.isEmpty() ? State.str(row, "identity_card_front") : front);
        row.addProperty("identity_card_back", back.isEmpty() ? State.str(row, "identity_card_back") : back);
        row.addProperty("status", 0);
        row.addProperty("reason", "");
        row.addProperty("updated_at", State.now());
        // the applicant's shop, not approved (status 0): MerchantApi serves its products to the
        // reviewing screen's store management; is_shop (the mine tab's merchant role) waits for approval
        JsonObject shop = st.first("shops", "user_id", req.userId());
        if (shop == null) {
            shop = st.insert("shops", new JsonObject());
            shop.addProperty("user_id", req.userId());
            shop.addProperty("created_at", State.now());
        }
        shop.addProperty("shop_name", req.str("shop_name"));
        shop.addProperty("business_license", license);
        shop.addProperty("status", 0);
        return Reply.ok("提交成功，请等待审核");
    }

    /** BusinessSettleBean: the user's application; status -1 when there is none. */
    static Reply settlementInfo(Req req) {
        State st = req.state();
        JsonObject user = req.user();
        JsonObject bean = new JsonObject();
        JsonObject row = st.first("settlements", "user_id", req.userId());
        JsonObject shop = State.num(user, "is_shop") == 1 ? st.byId("shops", State.str(user, "shop_id")) : null;
        if (row != null) {
            for (String k : new String[]{"reason", "shop_name", "address", "business_license",
                    "identity_card_front", "identity_card_back"}) {
                bean.addProperty(k, State.str(row, k));
            }
            bean.addProperty("gps_x", State.dbl(row, "gps_x"));
            bean.addProperty("gps_y", State.dbl(row, "gps_y"));
            bean.addProperty("status", State.num(row, "status"));
        } else if (shop != null) {
            bean.addProperty("shop_name", State.str(shop, "shop_name"));
            bean.addProperty("address", State.str(shop, "address"));
            bean.addProperty("gps_x", State.dbl(shop, "gps_x"));
            bean.addProperty("gps_y", State.dbl(shop, "gps_y"));
            bean.addProperty("business_license", State.str(shop, "business_license"));
            bean.addProperty("status", 2);
        } else {
            bean.addProperty("status", -1);
        }
        return Reply.ok().list(bean);
    }

    // ---- craftsman application --------------------------------------------------------------------

    private static final String[] RECRUIT_STRINGS = {"name", "wx_id", "phone", "constellation", "desc",
            "shop_name", "shop_address", "shop_province", "shop_city"};

    static Reply recruit(Req req) {
        State st = req.state();
        JsonObject user = req.user();
        if (State.num(user, "type") == 2) {
            return Reply.fail(0, "您已是手艺人");
        }
        JsonObject row = st.first("recruits", "user_id", req.userId());
        if (row != null && State.num(row, "status") != 1) {
            return Reply.fail(0, State.num(row, "status") == 0 ? "申请审核中" : "您已是手艺人");
        }
        String[][] required = {{"name", "请填写您的姓名"}, {"wx_id", "请填写您的微信号"}, {"phone", "请填写您的手机号"},
                {"hobby", "请选择爱好"}, {"constellation", "请选择星座"}, {"specialty", "请选择您的职业"},
                {"shop_name", "请输入工作单位"}, {"shop_address", "请选择单位地址"}};
        for (String[] r : required) {
            if (req.str(r[0]).isEmpty()) {
                return Reply.fail(0, r[1]);
            }
        }
        if (!"1".equals(req.str("sex")) && !"2".equals(req.str("sex"))) {
            return Reply.fail(0, "请选择您的性别");
        }
        for (String id : split(req.str("specialty"), ",")) {
            if (st.byId("categories", id) == null) {
                return Reply.fail(0, "职业不存在");
            }
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.str("gps_x"));
            lng = Double.parseDouble(req.str("gps_y"));
        } catch (NumberFormatException e) {
            return Reply.fail(0, "请选择单位地址");
        }
        String avator = image(req, req.str("avator"));
        if (avator == null) {
            return Reply.fail(0, "请上传头像");
        }
        JsonArray imgs = gallery(req, req.str("imgs"));
        if (imgs == null) {
            return Reply.fail(0, "相册添加图片最少3张，最多9张");
        }
        String front = optionalImage(req, "identity_card_front");
        String back = optionalImage(req, "identity_card_back");
        if (front == null || back == null) {
            return Reply.fail(0, "身份证图片格式错误");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("user_id", req.userId());
            row.addProperty("created_at", State.now());
            st.insert("recruits", row);
        }
        for (String k : RECRUIT_STRINGS) {
            row.addProperty(k, req.str(k));
        }
        row.addProperty("sex", Integer.parseInt(req.str("sex")));
        row.addProperty("hobby", String.join(",", split(req.str("hobby"), ",")));
        row.addProperty("specialty", String.join(",", split(req.str("specialty"), ",")));
        row.addProperty("avator", avator);
        row.add("imgs", imgs);
        row.addProperty("identity_card_front", front.isEmpty() ? State.str(row, "identity_card_front") : front);
        row.addProperty("identity_card_back", back.isEmpty() ? State.str(row, "identity_card_back") : back);
        row.addProperty("gps_x", String.valueOf(lat));
        row.addProperty("gps_y", String.valueOf(lng));
        row.addProperty("status", 0);
        row.addProperty("reason", "");
        row.addProperty("updated_at", State.now());
        return Reply.ok("提交成功，请等待审核");
    }

    /**
     * CraftsmanRecruitBean: the form's choices (hobbies, specialties) and the user's application;
     * status -1 when there is none (a craftsman already is one: 2, from the profile).
     */
    static Reply recruitInfo(Req req) {
        State st = req.state();
        JsonObject user = req.user();
        JsonObject row = st.first("recruits", "user_id", req.userId());
        JsonObject source = row;
        int status = -1;
        if (row != null) {
            status = State.num(row, "status");
        } else if (State.num(user, "type") == 2) {
            source = user;
            status = 2;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("status", status);
        bean.addProperty("reason", State.str(row, "reason"));
        for (String k : RECRUIT_STRINGS) {
            bean.addProperty(k, State.str(source, k));
        }
        bean.addProperty("sex", State.num(source, "sex"));
        bean.addProperty("avator", State.str(source, "avator"));
        bean.add("imgs", State.arr(source, "imgs").deepCopy());
        bean.addProperty("identity_card_front", State.str(source, "identity_card_front"));
        bean.addProperty("identity_card_back", State.str(source, "identity_card_back"));
        bean.addProperty("gps_x", State.str(source, "gps_x"));
        bean.addProperty("gps_y", State.str(source, "gps_y"));
        bean.add("hobby", hobbies(st, State.str(source, "hobby")));
        bean.add("specialty", specialties(st, State.str(source, source == user ? "cate_id" : "specialty")));
        return Reply.ok().list(bean);
    }

    // ---- images -----------------------------------------------------------------------------------

    /**
     * A URL the app sent back as it got it is kept; Base64 of an image is stored in "uploads" and its
     * URL given (MerchantApi serves them); null for anything else (empty included).
     */
    static String image(Req req, String value) {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        if (decodeImage(value) == null) {
            return null;
        }
        return MerchantApi.imageUrl(req, value);
    }

    /** An optional image parameter: "" when not sent, null when it is no image, else its URL. */
    static String optionalImage(Req req, String name) {
        return req.str(name).isEmpty() ? "" : image(req, req.str(name));
    }

    /** 3 to 9 images joined by "&&&", as URLs; null when fewer, more, or one is no image. */
    static JsonArray gallery(Req req, String joined) {
        List<String> parts = split(joined, "&&&");
        if (parts.size() < 3 || parts.size() > 9) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (String part : parts) {
            String url = image(req, part);
            if (url == null) {
                return null;
            }
            out.add(url);
        }
        return out;
    }

    static java.awt.image.BufferedImage decodeImage(String base64) {
        if (base64.isEmpty()) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    /** The non-blank parts, trimmed. */
    static List<String> split(String joined, String separator) {
        List<String> out = new ArrayList<>();
        for (String part : Arrays.asList(joined.split(java.util.regex.Pattern.quote(separator)))) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }
}
