// Stand-in back end (see StandInServer): one parsed request as the app's clients send it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters: the query string (Novate rxGet/rxDelete), merged with a form-urlencoded body (Novate
 * rxPost, Retrofit @FormUrlEncoded @POST/@PUT of CustomApi); a JSON object body is read too. Values
 * are UTF-8. A body field wins over a query field of the same name.
 */
public class Req {

    private final StandInServer server;
    private final HttpExchange exchange;
    private final String path;
    private final String id;
    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonObject user;
    private boolean userLooked;

    Req(StandInServer server, HttpExchange exchange, String path, String id) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        this.id = id;
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = header("Content-Type");
            if (type != null && type.toLowerCase().contains("json")) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                parseForm(text, params);
            }
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public State state() {
        return server.state();
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    public String path() {
        return path;
    }

    /** The id the app appended to a prefix route ("" when none); null on an exact route. */
    public String id() {
        return id;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter trimmed, or "" when it was not sent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int intParam(String name, int fallback) {
        String v = params.get(name);
        if (v == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The Authorization header, the token as RequestInterceptor / BindPhoneInterceptor send it. */
    public String token() {
        String t = header("Authorization");
        return t == null ? "" : t.trim();
    }

    /** The user the token belongs to, or null. Never null inside a route registered with auth. */
    public JsonObject user() {
        if (!userLooked) {
            user = state().userForToken(token());
            userLooked = true;
        }
        return user;
    }

    public String userId() {
        JsonObject u = user();
        return u == null ? null : State.str(u, "id");
    }

    /**
     * One page of a list, as the app pages it: "page" 1-based, "page_size" (20 when not sent). A page
     * past the end is empty, which the app's load-more takes as the end.
     */
    public <T> List<T> page(List<T> all) {
        int page = Math.max(1, intParam("page", 1));
        int size = intParam("page_size", 20);
        if (size <= 0) {
            size = 20;
        }
        int from = (page - 1) * size;
        List<T> out = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
