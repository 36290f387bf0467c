/*
 * Stand-in for the app's backend server (the real one cannot be had): an HTTP server on
 * localhost built from the app's calls (net/NetService and the beans), doing the work on
 * in-memory state seeded from stubs/server/seed.json. This file: start/stop, routing, the
 * token check, error replies, and read accessors for tests.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** HTTP header carrying the token issued at login/registration. */
    public static final String TOKEN_HEADER = "token";

    /**
     * Error reply: body {errCode, errMsg}. Business refusals (codes 1002-1008: wrong password or
     * code, taken phone, a state or form the action doesn't allow) come with HTTP 200, as the
     * app's action and login screens read errCode from the reply; the others, and acc/vcode's
     * (its screens handle a refusal only as an error), with their status.
     */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status, code;
        ApiError(int status, int code, String msg) { super(msg); this.status = status; this.code = code; }
    }

    public static ApiError err(int status, int code, String msg) { return new ApiError(status, code, msg); }

    /** A non-JSON reply (files). */
    static class Raw {
        final String type; final byte[] bytes;
        Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** One request as a handler sees it. */
    public static class Req {
        public String method, path, host, token, contentType;
        public final Map<String, String> vars = new HashMap<>(), query = new HashMap<>();
        public byte[] body;
        public JsonObject user;   // the token's user, on routes that need one
        public final State st;
        Req(State st) { this.st = st; }

        public JsonElement json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            try { return s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s); }
            catch (RuntimeException e) { throw err(400, 400, "请求格式错误"); }
        }

        public JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw err(400, 400, "请求格式错误");
            return e.getAsJsonObject();
        }

        public int intVar(String k) {
            try { return Integer.parseInt(vars.get(k)); } catch (RuntimeException e) { throw err(400, 400, "参数错误: " + k); }
        }

        public int uid() { return Json.i(user, "userOid"); }
    }

    private static class Route {
        String method; Pattern pattern; List<String> names = new ArrayList<>(); boolean auth; Handler h;
    }

    private static final Pattern VAR = Pattern.compile("\\{(\\w+)\\}");
    private final List<Route> routes = new ArrayList<>();
    private final State state;
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer(State state) {
        this.state = state;
        AccountApi.register(this);
        VehAppApi.register(this);
        SupplierApi.register(this);
        MaintApi.register(this);
        QuotApi.register(this);
        TaskApi.register(this);
        MaintReviewApi.register(this);
        QulifApi.register(this);
    }

    /**
     * Adds a route. "{name}" matches one path segment (r.vars.get(name)); with auth the token's
     * user is in r.user, and a "{uid}" segment must be that user's userOid.
     */
    void route(String method, String pattern, boolean auth, Handler h) {
        Route r = new Route();
        for (Matcher m = VAR.matcher(pattern); m.find(); ) r.names.add(m.group(1));
        r.method = method; r.pattern = Pattern.compile(VAR.matcher(pattern).replaceAll("([^/]+)")); r.auth = auth; r.h = h;
        routes.add(r);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** Loads the seed (system property backend.seed, default stubs/server/seed.json) and listens on 127.0.0.1:port. */
    public static BackendServer start(int port) {
        String seed = System.getProperty("backend.seed", "stubs/server/seed.json");
        BackendServer s = new BackendServer(State.load(seed));
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.state.port = s.http.getAddress().getPort();
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        log("[backend] listening on http://localhost:" + s.state.port + "/ (seed " + seed + ")");
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() { return state.port; }

    // ---- read accessors for tests (under the state's lock; JSON results are copies) ----

    /** The latest verification code sent to this phone (any type), or null. */
    public String lastCode(String phone) { return read(s -> s.lastCode.get(phone)); }

    /** The user with this phone (its "password" is the stored MD5 hex), or null. */
    public JsonObject user(String phone) { return read(s -> { JsonObject u = s.userByPhone(phone); return u == null ? null : u.deepCopy(); }); }

    /** All vehicle applications as stored. */
    public List<JsonObject> vehApps() { return read(s -> copies(s.vehApps, -1)); }

    /** The notifications of a user as stored. */
    public List<JsonObject> messages(int userOid) { return read(s -> copies(s.messages, userOid)); }

    /** Any other look at the state, under its lock. */
    public <T> T read(Function<State, T> f) { synchronized (state) { return f.apply(state); } }

    private static List<JsonObject> copies(List<JsonObject> l, int userOid) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject o : l) if (userOid < 0 || Json.i(o, "userOid") == userOid) c.add(o.deepCopy());
        return c;
    }

    static void log(String s) { System.out.println(s); System.out.flush(); }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200; String type = "application/json; charset=utf-8"; byte[] out;
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        try {
            Req r = new Req(state);
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = path;
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) r.host = "localhost:" + state.port;
            r.token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            r.body = readAll(ex.getRequestBody());
            Object res;
            synchronized (state) { res = dispatch(r); }
            if (res instanceof Raw) { type = ((Raw) res).type; out = ((Raw) res).bytes; }
            else out = res == null ? new byte[0] : Json.GSON.toJson((JsonElement) res).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            ApiError a = e instanceof ApiError ? (ApiError) e : err(500, 500, "服务器内部错误");
            if (a != e) e.printStackTrace();
            status = a.code >= 1002 && a.code <= 1008 && !path.equals("acc/vcode") ? 200 : a.status;
            out = Json.GSON.toJson(Json.obj("errCode", a.code, "errMsg", a.getMessage())).getBytes(StandardCharsets.UTF_8);
        }
        log("[http] " + ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            for (int i = 0; i < rt.names.size(); i++) r.vars.put(rt.names.get(i), dec(m.group(i + 1)));
            if (rt.auth) {
                r.user = state.userByToken(r.token);
                if (r.vars.containsKey("uid") && r.intVar("uid") != r.uid()) throw err(403, 403, "无权访问其他用户的数据");
            }
            return rt.h.handle(r);
        }
        throw pathKnown ? err(405, 405, "不支持的请求方法") : err(404, 404, "接口不存在");
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
