// Replacement for the app's backend (local stand-in, not the real service): JSON helpers.
package com.zalmefen.stubserver;

import com.google.gson.*;
import java.security.SecureRandom;
import java.util.*;

final class J {
    static final Gson G = new Gson();
    private static final SecureRandom RND = new SecureRandom();

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(el(x)); return a; }
        return G.toJsonTree(v);
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... xs) { return (JsonArray) el(Arrays.asList(xs)); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static JsonObject ob(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonObject obOr(JsonObject o, String k) {
        JsonObject v = ob(o, k);
        if (v == null) { v = new JsonObject(); o.add(k, v); }
        return v;
    }

    static JsonArray ar(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray arOr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        o.add(k, a);
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) r.add(e.getAsJsonObject());
        return r;
    }

    static List<String> strs(JsonArray a) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonPrimitive()) r.add(e.getAsString());
        return r;
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    static long l(JsonObject o, String k, long def) {
        JsonElement e = o == null ? null : o.get(k);
        try { return e == null || e.isJsonNull() ? def : e.getAsLong(); } catch (RuntimeException x) { return def; }
    }

    static JsonObject parse(String s) {
        JsonElement e = JsonParser.parseString(s == null || s.isBlank() ? "{}" : s);
        if (!e.isJsonObject()) throw Web.err(400, "a JSON object is expected");
        return e.getAsJsonObject();
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        if (from != null) for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    static String id() { return hex(12); }

    static String token() {
        byte[] b = new byte[24];
        RND.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static long now() { return System.currentTimeMillis(); }

    private J() {}
}
