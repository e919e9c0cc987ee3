// Stand-in back end (see StandInServer): Home tab, categories, city, search, craftsman detail and info,
// comments, follow, share picture: Urls.IndexBanner, IndexCate, IndexSearch, CateList (also answers
// city_is_open, see State.isCityOpen), GetCateHot, GetShopUserDetail + id, GetShopUserDetailNew + id,
// FollowShopUser (table concerns), GetProductComment, GetSharePic.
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
