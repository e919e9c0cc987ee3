// Stand-in back end (see StandInServer): the in-memory data, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.smssdk.SMSSDK;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Rows are Gson JsonObjects keyed as the app's beans read them, so each area can keep the fields it
 * needs without changing this class. Ids are Strings ("133"), as the beans hold them.
 * <p>
 * Tables (arrays of objects in the seed): users, shops, categories, cities, banners, products,
 * comments, integral_products, concerns, orders (left for the orders work), and any table an area
 * adds. Settings (objects in the seed): app_version, protocols, pages, wechat_codes.
 * <p>
 * Conventions shared by the areas:
 * <ul>
 * <li>users: "type" 0 user, 1 merchant, 2 craftsman, 3 agent (CustomApi's "level"); "is_shop" /
 * "is_shop_user" say the same as flags; "pay_pass" holds the payment password (never answered; the
 * app sees it as pay_password 1/0); "phone" is "" for a WeChat user without one; "openid" is the
 * WeChat open id; "shop_id" binds a craftsman to a shop.</li>
 * <li>concerns: {user_id, shop_user_id} one row per follow.</li>
 * <li>orders: {id, user_id, shop_user_id, product_id, status ...}; PersonalInfo counts a user's
 * orders with status 1 as order_count.</li>
 * </ul>
 * Callers hold the State's lock (StandInServer does that for every request).
 */
public class State {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String baseUrl;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> settings = new LinkedHashMap<>();
    /** token -> user id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** table -> the last id nextId gave, so ids of removed rows are not given again. */
    private final Map<String, Long> lastIds = new HashMap<>();

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Drops all changes and tokens and reloads the seed (test hook). */
    public synchronized void reset() {
        tables.clear();
        settings.clear();
        tokens.clear();
        lastIds.clear();
        JsonObject seed = Seed.load(baseUrl);
        for (Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            } else if (e.getValue().isJsonObject()) {
                settings.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    // ---- tables -------------------------------------------------------------------------------

    /** The rows of a table, created empty when the seed has none. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A settings object of the seed (empty when absent). */
    public JsonObject setting(String name) {
        return settings.computeIfAbsent(name, k -> new JsonObject());
    }

    public JsonObject byId(String table, String id) {
        return first(table, "id", id);
    }

    /** The first row whose key equals the value (compared as strings), or null. */
    public JsonObject first(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose key equals the value (compared as strings), in table order. */
    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, key))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The next numeric id of a table: above every id it holds or has given before. */
    public String nextId(String table) {
        long max = lastIds.getOrDefault(table, 0L);
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        lastIds.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    /** Adds a row, giving it the next id when it has none; returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, String id) {
        return table(table).removeIf(row -> id != null && id.equals(str(row, "id")));
    }

    // ---- users and tokens ---------------------------------------------------------------------

    public JsonObject user(String id) {
        return byId("users", id);
    }

    public JsonObject userByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : first("users", "phone", phone);
    }

    public JsonObject userByOpenid(String openid) {
        return openid == null || openid.isEmpty() ? null : first("users", "openid", openid);
    }

    /** A new plain user (type 0), stamped with the current time. */
    public JsonObject createUser(String phone, String openid, String name, String avator) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users"));
        u.addProperty("name", name);
        u.addProperty("phone", phone == null ? "" : phone);
        u.addProperty("openid", openid == null ? "" : openid);
        u.addProperty("avator", avator);
        u.addProperty("type", 0);
        u.addProperty("is_shop", 0);
        u.addProperty("is_shop_user", 0);
        u.addProperty("money", "0.00");
        u.addProperty("integral", 0);
        u.addProperty("created_at", now());
        u.addProperty("updated_at", now());
        return insert("users", u);
    }

    /** Issues a fresh token for the user (test hook too: act as a seeded user without logging in). */
    public synchronized String issueToken(String userId) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, userId);
        return token;
    }

    /** The user a token belongs to, or null when the token is unknown or its user is gone. */
    public JsonObject userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return user(tokens.get(token));
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    public void revokeUserTokens(String userId) {
        tokens.values().removeIf(id -> id.equals(userId));
    }

    /**
     * The IM user signature for a user id: non-empty, and tied to the id, as the IM stand-in
     * (TUIKit.login) wants it.
     */
    public String tencentSign(String userId) {
        String raw = "tls." + userId + "." + (System.currentTimeMillis() / 1000 + 180L * 24 * 3600);
        return Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The WeChat open id an auth code stands for: the seed's wechat_codes map names the codes of the
     * seeded WeChat users; any other code is a WeChat account of its own ("wx_" + code). Null for an
     * empty code.
     */
    public String openIdForWxCode(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        JsonObject codes = setting("wechat_codes");
        return codes.has(code) ? codes.get(code).getAsString() : "wx_" + code.trim();
    }

    /**
     * Whether the code is the last one the SMS stand-in (cn.smssdk.SMSSDK in stubs/java, in the
     * same JVM as the app in tests and the launcher) issued for the phone.
     */
    public boolean smsCodeValid(String phone, String code) {
        String sent = SMSSDK.getSentCode(phone);
        return sent != null && sent.equals(code);
    }

    // ---- cities -------------------------------------------------------------------------------

    /** Whether the platform serves the city; names compare without the 省/市 suffixes. */
    public boolean isCityOpen(String province, String city) {
        for (JsonObject row : table("cities")) {
            if (sameArea(str(row, "province"), province) && sameArea(str(row, "city"), city)) {
                return num(row, "is_open") == 1;
            }
        }
        return false;
    }

    static boolean sameArea(String a, String b) {
        return b != null && trimArea(a).equals(trimArea(b));
    }

    static String trimArea(String s) {
        s = s.trim();
        while (s.endsWith("省") || s.endsWith("市")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    // ---- helpers ------------------------------------------------------------------------------

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The value as a string ("" when absent or null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as an int (0 when absent, null or not a number). */
    public static int num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a double (0 when absent, null or not a number). */
    public static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as an array (a new empty one when absent). */
    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
