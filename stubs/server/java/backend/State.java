/*
 * Stand-in for the app's backend server: the in-memory state (users, sessions, verification
 * codes, vehicle applications, review/driver tasks, notifications, suppliers' qualification
 * applications, maintenance applications with their quotation and review tasks, uploaded files),
 * seeded from stubs/server/seed.json, and the helpers the handlers share.
 */
package backend;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;

import static backend.BackendServer.err;

public class State {
    public static final long CODE_TTL_MS = 10 * 60 * 1000L;

    public int port;
    public JsonObject seed;
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> vehApps = new ArrayList<>();
    public final List<JsonObject> rewTasks = new ArrayList<>();
    public final List<JsonObject> drvTasks = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> qulifApps = new ArrayList<>();  // suppliers' qualification applications
    public final List<JsonObject> maintApps = new ArrayList<>();  // drivers' maintenance applications
    public final List<JsonObject> quotTasks = new ArrayList<>();  // suppliers' quotation tasks, one per supplier asked on an application
    public final List<JsonObject> maintRewTasks = new ArrayList<>(); // the maintenance approver's reviews of quotations
    public final Map<String, Integer> tokens = new HashMap<>();     // token -> userOid
    public final Map<String, Integer> replaced = new HashMap<>();   // tokens ended by a newer login
    public final Map<String, String[]> codes = new HashMap<>();     // phone#type -> {code, expiry ms}
    public final Map<String, String> lastCode = new HashMap<>();    // phone -> latest code
    public final Map<String, byte[]> files = new HashMap<>();       // name -> bytes
    public final Map<String, String> fileTypes = new HashMap<>();
    public final Map<String, String> uploadSigs = new HashMap<>();  // name -> signature of its upload URL
    private final Map<String, Integer> seq = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static State load(String path) {
        State s = new State();
        try {
            s.seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file not found: " + Paths.get(path).toAbsolutePath(), e);
        }
        for (JsonElement e : Json.arrOf(s.seed, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("password", md5(Json.str(u, "password")));
            if (!u.has("isFirstQualified")) u.addProperty("isFirstQualified", false);
            s.users.add(u);
            s.bump("user", Json.i(u, "userOid"));
        }
        for (JsonElement e : Json.arrOf(s.seed, "vehApps")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            s.vehApps.add(a);
            s.bump("vehApp", Json.i(a, "appOid"));
        }
        StringBuilder apk = new StringBuilder();
        while (apk.length() < 8192) apk.append("stand-in application package ").append(Json.str(s.latestVersion(), "version")).append('\n');
        s.putFile("app.apk", "application/vnd.android.package-archive", apk.toString().getBytes(StandardCharsets.UTF_8));
        return s;
    }

    public JsonObject latestVersion() { return Json.objOf(seed, "version"); }

    // ---- ids, time ----

    public int next(String kind) { int v = seq.getOrDefault(kind, 0) + 1; seq.put(kind, v); return v; }

    private void bump(String kind, int v) { if (v > seq.getOrDefault(kind, 0)) seq.put(kind, v); }

    public static long now() { return System.currentTimeMillis(); }

    /** Seconds or milliseconds in, milliseconds out (the app sends seconds). */
    public static Long toMs(Long t) { return t == null ? null : t < 100_000_000_000L ? t * 1000 : t; }

    // ---- users, passwords, sessions ----

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (u.get("phoneNum").getAsString().equals(phone)) return u;
        return null;
    }

    public JsonObject userById(int oid) {
        for (JsonObject u : users) if (Json.i(u, "userOid") == oid) return u;
        return null;
    }

    public static boolean hasRole(JsonObject u, int role) { return Json.hasInt(Json.arrOf(u, "roleList"), role); }

    /** The user as the app's UserData (no password or internal fields). */
    public static JsonObject userData(JsonObject u) {
        return Json.pick(u, "userOid", "userName", "hrId", "phoneNum", "alias", "departmentName", "avator", "roleList", "isFirstQualified");
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A new session for the user; the user's older sessions end (one device at a time). */
    public String issueToken(JsonObject u) {
        int oid = Json.i(u, "userOid");
        for (String t : new ArrayList<>(tokens.keySet())) if (tokens.get(t) == oid) { tokens.remove(t); replaced.put(t, oid); }
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, oid);
        return t;
    }

    public void dropTokens(int oid) { tokens.values().removeIf(v -> v == oid); }

    public JsonObject userByToken(String token) {
        Integer oid = token == null ? null : tokens.get(token);
        JsonObject u = oid == null ? null : userById(oid);
        if (u != null) return u;
        if (token != null && replaced.containsKey(token)) throw err(401, 401, "该账号已经在另一个设备上登录，请重新登录");
        throw err(401, 401, "登录已失效，请重新登录");
    }

    // ---- verification codes ----

    public String sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + type, new String[]{code, String.valueOf(now() + CODE_TTL_MS)});
        lastCode.put(phone, code);
        BackendServer.log("[sms] " + phone + " code " + code + " (type " + type + ")");
        return code;
    }

    /** Checks and uses up the code sent to the phone for this purpose. */
    public void useCode(String phone, String type, String code) {
        String[] c = codes.get(phone + "#" + type);
        if (c == null || Long.parseLong(c[1]) < now() || code == null || !c[0].equals(code.trim()))
            throw err(400, 1003, c != null && Long.parseLong(c[1]) < now() ? "验证码已过期" : "验证码错误");
        codes.remove(phone + "#" + type);
    }

    // ---- notifications ----

    /** Adds a notification for the user: {msgId, recId, isRead, msgTime, msgType, <key>: payload}. */
    public JsonObject notify(int userOid, String msgType, String key, JsonObject payload) {
        int rec = 0;
        for (JsonObject m : messages) if (Json.i(m, "userOid") == userOid) rec = Math.max(rec, Json.i(m, "recId"));
        JsonObject m = Json.obj("userOid", userOid, "msgId", String.valueOf(next("msg")), "recId", rec + 1,
                "isRead", false, "msgTime", now(), "msgType", msgType, key, payload);
        messages.add(m);
        return m;
    }

    // ---- files ----

    public void putFile(String name, String type, byte[] bytes) { files.put(name, bytes); fileTypes.put(name, type); }

    public String newUploadUrl(String host, String ext) {
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        String sig = Long.toHexString(random.nextLong());
        uploadSigs.put(name, sig);
        return "http://" + host + "/files/" + name + "?sig=" + sig;
    }

}
