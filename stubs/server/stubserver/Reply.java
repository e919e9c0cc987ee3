// Stand-in back end (see StandInServer): one answer, normally the envelope CommonResultsBean reads.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The envelope {"code":1,"msg":"...","list":...,"datalist":...} plus any extra top-level keys some
 * callers read (city_is_open, cash, integral, balance ...). "list" carries one object or an array as
 * the caller parses it; "datalist" carries the paged arrays. Keys that were not set are left out.
 * Codes: 1 ok, 401 not logged in, 0 a plain refusal whose msg the app shows; callers test a few
 * others themselves (1011, 1014, 1015, -1).
 */
public class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final JsonObject envelope;
    private int status = 200;
    private String contentType = "application/json; charset=utf-8";
    private byte[] raw;

    private Reply(JsonObject envelope) {
        this.envelope = envelope;
    }

    public static Reply ok() {
        return ok("success");
    }

    public static Reply ok(String msg) {
        return fail(1, msg);
    }

    /** An envelope with the given code (any code other than 1 is a refusal to the app). */
    public static Reply fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return new Reply(o);
    }

    /** A plain HTML page. */
    public static Reply html(String html) {
        Reply r = new Reply(null);
        r.contentType = "text/html; charset=utf-8";
        r.raw = StandInServer.utf8(html);
        return r;
    }

    /** Raw bytes (images, downloads). */
    public static Reply bytes(String contentType, byte[] data) {
        Reply r = new Reply(null);
        r.contentType = contentType;
        r.raw = data;
        return r;
    }

    /** "list": an object or an array (a JsonElement, a bean, a Map or a List). */
    public Reply list(Object value) {
        return put("list", value);
    }

    /** "datalist": a (paged) array. */
    public Reply datalist(Object value) {
        return put("datalist", value);
    }

    /** Any other top-level key. */
    public Reply put(String key, Object value) {
        envelope.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return this;
    }

    public Reply status(int status) {
        this.status = status;
        return this;
    }

    int status() {
        return status;
    }

    String contentType() {
        return contentType;
    }

    byte[] body() {
        return raw != null ? raw : StandInServer.utf8(GSON.toJson(envelope));
    }
}
