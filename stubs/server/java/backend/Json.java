/*
 * Stand-in for the app's backend server: small JSON helpers over Gson's tree model.
 */
package backend;

import com.google.gson.*;

public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {}

    static JsonElement get(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static Long num(JsonObject o, String k) {
        JsonElement e = get(o, k);
        if (e == null) return null;
        try { return (long) e.getAsDouble(); } catch (RuntimeException x) {
            throw BackendServer.err(400, 400, "参数格式错误: " + k);
        }
    }

    public static int num(JsonObject o, String k, int dflt) {
        Long v = num(o, k);
        return v == null ? dflt : v.intValue();
    }

    public static Boolean bool(JsonObject o, String k) {
        JsonElement e = get(o, k);
        if (e == null) return null;
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static JsonObject objOf(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonArray arrOf(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** obj("a", 1, "b", "x", ...): values may be JsonElement, String, Number, Boolean or null (skipped). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    public static JsonObject put(JsonObject o, String k, Object v) {
        if (v == null) o.remove(k);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
        return o;
    }

    /** A copy holding only the named keys that are present. */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (get(src, k) != null) o.add(k, src.get(k).deepCopy());
        return o;
    }

    public static boolean hasInt(JsonArray a, int v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsInt() == v) return true;
        return false;
    }

    public static int i(JsonObject o, String k) { return o.get(k).getAsInt(); }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
