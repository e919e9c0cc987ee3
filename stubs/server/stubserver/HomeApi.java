// Stand-in back end (see StandInServer): Home tab, categories, city, search, craftsman detail and info,
// comments, follow: Urls.IndexBanner, IndexCate, IndexSearch, CateList (also answers city_is_open, see
// State.isCityOpen), GetCateHot, GetShopUserDetail + id, GetShopUserDetailNew + id, FollowShopUser
// (table concerns), GetProductComment. (GetSharePic is answered by MineApi.)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Craftsmen are the users of type 2; "cate_id" holds the ids of their categories ("1,2"), "city"
 * where they work. A follower count is the number of concerns rows naming the craftsman.
 */
public final class HomeApi {

    private HomeApi() {
    }

    public static void register(StandInServer s) {
        s.get("/api/index/banner", false, HomeApi::banner);
        s.get("/api/index/cate", false, req -> Reply.ok().list(req.state().table("categories")));
        s.get("/api/index/get_cate_list", false, HomeApi::cateList);
        s.get("/api/index/get_cate_hot", false, HomeApi::cateHot);
        s.get("/api/index/search", false, HomeApi::search);
        s.get("/api/index/shop_user_detail/", false, HomeApi::detail);
        s.get("/api/index/shop_user_detail_new/", false, HomeApi::detailNew);
        s.post("/api/index/concern_shop_user", true, HomeApi::follow);
        s.get("/api/product/product_comment", false, HomeApi::comments);
    }

    /** Craftsmen whose name or label holds the keyword, a page of them; an empty keyword finds none. */
    static Reply search(Req req) {
        String keyword = req.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject u : craftsmen(req.state(), "0")) {
                if (State.str(u, "name").contains(keyword) || State.str(u, "label").contains(keyword)) {
                    found.add(u);
                }
            }
        }
        return Reply.ok().datalist(rows(req.state(), req.page(found)));
    }

    /** The craftsman the path names, or null. */
    static JsonObject craftsman(Req req) {
        JsonObject u = req.state().user(req.id());
        return u != null && State.num(u, "type") == 2 ? u : null;
    }

    /**
     * A craftsman's page as CraftsmanDetailBean reads it: is_vip and is_concern are the viewer's
     * (the token's user; 0 when none), the shop carries its products on shelf made by this craftsman.
     */
    static Reply detail(Req req) {
        JsonObject u = craftsman(req);
        if (u == null) {
            return Reply.fail(0, "手艺人不存在");
        }
        State state = req.state();
        String id = State.str(u, "id");
        JsonObject viewer = req.user();
        JsonObject row = new JsonObject();
        row.addProperty("user_id", id);
        row.addProperty("user_name", State.str(u, "name"));
        row.addProperty("avator", State.str(u, "avator"));
        row.addProperty("concern", concernCount(state, id));
        row.addProperty("is_vip", viewer == null ? 0 : State.num(viewer, "is_vip"));
        row.addProperty("is_concern", viewer != null && follows(state, req.userId(), id) ? 1 : 0);
        row.add("imgs", State.arr(u, "imgs"));
        row.addProperty("vip_platinum_url", State.str(state.setting("pages"), "vip_platinum_url"));
        JsonObject shop = state.byId("shops", State.str(u, "shop_id"));
        if (shop != null) {
            JsonObject owner = state.user(State.str(shop, "user_id"));
            JsonObject s = new JsonObject();
            s.addProperty("user_id", State.str(shop, "user_id"));
            s.addProperty("shop_user_name", State.str(owner, "name"));
            s.addProperty("shop_name", State.str(shop, "shop_name"));
            s.addProperty("address", State.str(shop, "address"));
            s.addProperty("environment_score", State.num(shop, "environment_score"));
            s.addProperty("environment_score_txt", State.str(shop, "environment_score_txt"));
            s.add("turn_img", State.arr(shop, "turn_img"));
            s.addProperty("gps_x", State.dbl(shop, "gps_x"));
            s.addProperty("gps_y", State.dbl(shop, "gps_y"));
            JsonArray products = new JsonArray();
            for (JsonObject p : state.where("products", "shop_user_id", id)) {
                if (State.num(p, "status") != 1) {
                    continue;
                }
                JsonObject product = new JsonObject();
                for (String key : new String[]{"id", "content", "price", "discount_price", "main_img"}) {
                    product.addProperty(key, State.str(p, key));
                }
                products.add(product);
            }
            s.add("product", products);
            row.add("shop", s);
        }
        return Reply.ok().list(row);
    }

    /**
     * A craftsman's own page as CraftsmanDetailNewBean reads it; the WeChat id only goes to a VIP
     * viewer. comment_all: the count and the three newest comments.
     */
    static Reply detailNew(Req req) {
        JsonObject u = craftsman(req);
        if (u == null) {
            return Reply.fail(0, "手艺人不存在");
        }
        State state = req.state();
        JsonObject viewer = req.user();
        int vip = viewer == null ? 0 : State.num(viewer, "is_vip");
        JsonObject shop = state.byId("shops", State.str(u, "shop_id"));
        JsonObject row = new JsonObject();
        row.addProperty("user_id", State.str(u, "id"));
        row.addProperty("user_name", State.str(u, "name"));
        row.addProperty("shop_user_name", State.str(shop, "shop_name"));
        row.addProperty("avator", State.str(u, "avator"));
        row.addProperty("is_vip", vip);
        row.addProperty("wx_id", vip == 1 ? State.str(u, "wx_id") : "");
        row.addProperty("hobby", State.str(u, "hobby"));
        row.addProperty("constellation", State.str(u, "constellation"));
        row.addProperty("desc", State.str(u, "desc"));
        row.add("imgs", State.arr(u, "imgs"));
        row.addProperty("vip_privilege_url", State.str(state.setting("pages"), "vip_privilege_url"));
        List<JsonObject> all = commentsOf(state, State.str(u, "id"), 0);
        JsonObject commentAll = new JsonObject();
        commentAll.addProperty("count", all.size());
        commentAll.add("list", commentRows(state, all.subList(0, Math.min(3, all.size()))));
        row.add("comment_all", commentAll);
        return Reply.ok().list(row);
    }

    static boolean follows(State state, String userId, String shopUserId) {
        for (JsonObject c : state.where("concerns", "user_id", userId)) {
            if (shopUserId.equals(State.str(c, "shop_user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** type "1" follows the craftsman, "2" stops following. */
    static Reply follow(Req req) {
        State state = req.state();
        String shopUserId = req.str("shop_user_id");
        String type = req.str("type");
        if (state.user(shopUserId) == null) {
            return Reply.fail(0, "手艺人不存在");
        }
        String userId = req.userId();
        if ("1".equals(type)) {
            if (!follows(state, userId, shopUserId)) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("shop_user_id", shopUserId);
                state.table("concerns").add(row);
            }
            return Reply.ok("关注成功");
        }
        if ("2".equals(type)) {
            state.table("concerns").removeIf(c -> userId.equals(State.str(c, "user_id"))
                    && shopUserId.equals(State.str(c, "shop_user_id")));
            return Reply.ok("取消关注成功");
        }
        return Reply.fail(0, "参数错误");
    }

    /**
     * A comment's rating is the mean of its four scores: 4 and above good (type 1), 3 medium (2),
     * below 3 bad (3); type 0 is every comment.
     */
    static int rating(JsonObject c) {
        double mean = (State.num(c, "work_score") + State.num(c, "suit_score") + State.num(c, "manner_score")
                + State.num(c, "environment_score")) / 4.0;
        return mean >= 4 ? 1 : mean >= 3 ? 2 : 3;
    }

    /** The craftsman's comments of a rating type, newest first. */
    static List<JsonObject> commentsOf(State state, String shopUserId, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.where("comments", "shop_user_id", shopUserId)) {
            if (type == 0 || rating(c) == type) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> State.str(c, "created_at")).reversed());
        return out;
    }

    /** Comments as CommentBean reads them. */
    static JsonArray commentRows(State state, List<JsonObject> comments) {
        JsonArray out = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject author = state.user(State.str(c, "user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("user_avator", State.str(author, "avator"));
            row.addProperty("name", State.str(author, "name"));
            row.addProperty("created_at", State.str(c, "created_at"));
            row.addProperty("content", State.str(c, "content"));
            row.addProperty("shop_content", State.str(c, "shop_content"));
            row.add("imgs", State.arr(c, "imgs"));
            out.add(row);
        }
        return out;
    }

    /** A page of a craftsman's comments filtered by rating (type 0 all, 1 good, 2 medium, 3 bad). */
    static Reply comments(Req req) {
        List<JsonObject> found = commentsOf(req.state(), req.str("user_id"), req.intParam("type", 0));
        return Reply.ok().datalist(commentRows(req.state(), req.page(found)));
    }


    /** The banner images in their "sort" order. */
    static Reply banner(Req req) {
        List<JsonObject> rows = new ArrayList<>(req.state().table("banners"));
        rows.sort(Comparator.comparingInt(r -> State.num(r, "sort")));
        JsonArray images = new JsonArray();
        for (JsonObject row : rows) {
            images.add(State.str(row, "img"));
        }
        return Reply.ok().list(images);
    }

    /**
     * Craftsmen of a category ("0" all) in a city (none given: everywhere), a page of them;
     * city_is_open tells whether the city is served (a city not served has none).
     */
    static Reply cateList(Req req) {
        String province = req.str("province");
        String city = req.str("city");
        boolean open = city.isEmpty() || req.state().isCityOpen(province, city);
        List<JsonObject> found = new ArrayList<>();
        if (open) {
            for (JsonObject u : craftsmen(req.state(), req.str("cate_id"))) {
                if (city.isEmpty() || State.sameArea(State.str(u, "city"), city)) {
                    found.add(u);
                }
            }
        }
        return Reply.ok().put("city_is_open", open ? 1 : 0).datalist(rows(req.state(), req.page(found)));
    }

    /** The three most followed craftsmen of a category. */
    static Reply cateHot(Req req) {
        List<JsonObject> found = craftsmen(req.state(), req.str("cate_id"));
        found.sort(Comparator.comparingInt((JsonObject u) -> concernCount(req.state(), State.str(u, "id"))).reversed());
        return Reply.ok().list(rows(req.state(), found.subList(0, Math.min(3, found.size()))));
    }

    /** Craftsmen (users of type 2) of a category, in table order; "0" or "" is every category. */
    static List<JsonObject> craftsmen(State state, String cateId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : state.table("users")) {
            if (State.num(u, "type") != 2) {
                continue;
            }
            if (cateId.isEmpty() || "0".equals(cateId)
                    || Arrays.asList(State.str(u, "cate_id").split(",")).contains(cateId)) {
                out.add(u);
            }
        }
        return out;
    }

    static int concernCount(State state, String userId) {
        return state.where("concerns", "shop_user_id", userId).size();
    }

    /** Craftsmen as CraftsmanHomeBean reads them. */
    static JsonArray rows(State state, List<JsonObject> users) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", State.str(u, "id"));
            row.addProperty("user_name", State.str(u, "name"));
            row.addProperty("avator", State.str(u, "avator"));
            row.addProperty("concern", concernCount(state, State.str(u, "id")));
            row.addProperty("label", State.str(u, "label"));
            out.add(row);
        }
        return out;
    }
}
