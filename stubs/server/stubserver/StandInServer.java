// Stand-in for the app's back end (not available here): a small HTTP server on 127.0.0.1 that answers
// every path the app calls (common/other/Urls.java, common/http/CustomApi.java, what the screens post)
// with real logic over in-memory State seeded from stubs/server/seed.json. Tests and the launcher point
// the app at it through Constant.BASE_URL = server.baseUrl().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server and its router.
 * <p>
 * Routes are keyed by verb and path. A path that ends with "/" is a prefix route: the app appends an
 * id to it (Urls.GetShopUserDetail + user_id, Urls.UserOrderDetail + id ...), and the handler reads
 * that id through {@link Req#id()}; the id is one path segment (no further "/").
 * <p>
 * A route registered with {@code auth = true} needs the Authorization header to hold a token that
 * State knows; otherwise the answer is HTTP 200 with the envelope {"code":401,"msg":...}, which is
 * how the app's callers test it (commonResultsBean.getCode() == 401, or any code other than 1).
 * Unknown paths answer HTTP 404 and a wrong verb HTTP 405 (both with an envelope), so a missing
 * endpoint shows up as a network error in the app rather than as an answer.
 * <p>
 * Every request runs while holding the State's lock, so handlers need no synchronisation.
 */
public class StandInServer {

    /** One endpoint. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final State state;
    /** "GET /api/user" -> route; prefix routes are kept with their trailing "/". */
    private final Map<String, Route> routes = new HashMap<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        state = new State(baseUrl);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);

        Assets.register(this);
        StartApi.register(this);
        HomeApi.register(this);
        MineApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        ChatApi.register(this);
        CraftsmanApi.register(this);
        MerchantApi.register(this);
    }

    /** Binds 127.0.0.1 on a free port, loads the seed and starts serving. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for Constant.BASE_URL. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The in-memory data (test hook: issue tokens, read or change rows, reset). */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- registration -------------------------------------------------------------------------

    public void get(String path, boolean auth, Handler handler) {
        route("GET", path, auth, handler);
    }

    public void post(String path, boolean auth, Handler handler) {
        route("POST", path, auth, handler);
    }

    public void put(String path, boolean auth, Handler handler) {
        route("PUT", path, auth, handler);
    }

    public void delete(String path, boolean auth, Handler handler) {
        route("DELETE", path, auth, handler);
    }

    public void route(String method, String path, boolean auth, Handler handler) {
        String key = method + " " + path;
        if (routes.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        routes.put(key, new Route(auth, handler));
    }

    /** Serves a plain HTML page (protocols, help pages) at a path. */
    public void page(String path, String title, String... paragraphs) {
        StringBuilder body = new StringBuilder();
        for (String p : paragraphs) {
            body.append("<p>").append(escape(p)).append("</p>\n");
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head>\n<body>\n<h3>" + escape(title) + "</h3>\n"
                + body + "</body></html>\n";
        get(path, false, req -> Reply.html(html));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- dispatch -----------------------------------------------------------------------------

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/") && !routes.containsKey(method + " " + path)) {
                path = path.substring(0, path.length() - 1);
            }
            String id = null;
            Route route = routes.get(method + " " + path);
            if (route != null && path.endsWith("/")) {
                id = "";
            }
            if (route == null) {
                int slash = path.lastIndexOf('/');
                String prefix = path.substring(0, slash + 1);
                route = routes.get(method + " " + prefix);
                if (route != null) {
                    id = Req.decode(path.substring(slash + 1));
                }
            }
            if (route == null) {
                reply = knownPath(path) ? Reply.fail(405, "method not allowed").status(405)
                        : Reply.fail(404, "no such path: " + path).status(404);
            } else {
                Req req = new Req(this, exchange, path, id);
                synchronized (state) {
                    if (route.auth && req.user() == null) {
                        reply = Reply.fail(401, "请先登录");
                    } else {
                        reply = route.handler.handle(req);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "server error: " + e).status(500);
        }
        send(exchange, reply);
    }

    private boolean knownPath(String path) {
        int slash = path.lastIndexOf('/');
        String prefix = path.substring(0, slash + 1);
        for (String key : routes.keySet()) {
            String p = key.substring(key.indexOf(' ') + 1);
            if (p.equals(path) || p.equals(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** Starts a server for a manual run and prints its base URL. */
    public static void main(String[] args) {
        StandInServer server = start();
        System.out.println(server.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            server.stop();
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
