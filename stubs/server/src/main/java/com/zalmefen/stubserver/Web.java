// Replacement for the app's backend and stand-in for the sensor node: tiny HTTP router on the JDK server.
package com.zalmefen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;

final class Web {
    static final class Err extends RuntimeException {
        final int code; final String body, type;
        Err(int code, String body, String type) { super(body); this.code = code; this.body = body; this.type = type; }
    }

    static Err err(int code, String message) {
        return new Err(code, J.o("status", "ERROR", "error", errorName(code), "message", message).toString(), "application/json");
    }

    static String errorName(int code) {
        return switch (code) { case 400 -> "bad_request"; case 401 -> "unauthorized"; case 404 -> "not_found";
            case 409 -> "conflict"; default -> "error"; };
    }

    static final class Res {
        final int code; final String type; final byte[] bytes; final Map<String, String> headers = new LinkedHashMap<>();
        Res(int code, String type, byte[] bytes) { this.code = code; this.type = type; this.bytes = bytes; }
        static Res json(int code, Object o) { return new Res(code, "application/json", String.valueOf(o).getBytes(StandardCharsets.UTF_8)); }
        static Res html(String s) { return new Res(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Res redirect(String to) { Res r = new Res(302, "text/plain", new byte[0]); r.headers.put("Location", to); return r; }
    }

    static final class Req {
        String method, path; Headers headers; byte[] raw;
        Map<String, String> p = new HashMap<>(), q = new HashMap<>();
        JsonObject user; private JsonObject body;
        JsonObject body() { if (body == null) body = J.parse(new String(raw, StandardCharsets.UTF_8)); return body; }
        String header(String k) { return headers == null ? null : headers.getFirst(k); }
    }

    interface H { Object run(Req r) throws Exception; }

    private record Route(String method, String[] segs, H h, boolean auth) {}
    private final List<Route> routes = new ArrayList<>();
    private final Function<Req, JsonObject> authn;
    private final Object lock;
    private final Runnable after;

    Web(Function<Req, JsonObject> authn, Object lock, Runnable after) { this.authn = authn; this.lock = lock; this.after = after; }

    void on(String method, String pattern, H h) { routes.add(new Route(method, split(pattern), h, true)); }
    void open(String method, String pattern, H h) { routes.add(new Route(method, split(pattern), h, false)); }

    private static String[] split(String p) { return Arrays.stream(p.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new); }

    Res dispatch(Req r) {
        String[] segs = split(r.path);
        boolean pathKnown = false;
        for (Route rt : routes) {
            Map<String, String> p = match(rt.segs, segs);
            if (p == null) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            r.p = p;
            synchronized (lock) {
                try {
                    if (rt.auth) r.user = authn.apply(r);
                    Object out = rt.h.run(r);
                    return out instanceof Res res ? res : Res.json(200, "{\"status\":\"OK\",\"data\":" + J.G.toJson(out == null ? null : (JsonElement) out) + "}");
                } catch (Err e) {
                    Res res = new Res(e.code, e.type, e.body.getBytes(StandardCharsets.UTF_8));
                    if (e.code == 401) res.headers.put("WWW-Authenticate", "Bearer");
                    return res;
                } catch (Exception e) {
                    e.printStackTrace();
                    return Res.json(500, err(500, String.valueOf(e)).body);
                } finally {
                    after.run();
                }
            }
        }
        return pathKnown ? Res.json(405, err(405, "method not allowed").body) : Res.json(404, err(404, "no route " + r.path).body);
    }

    private static Map<String, String> match(String[] pat, String[] segs) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].equals("*")) { p.put("*", String.join("/", Arrays.copyOfRange(segs, i, segs.length))); return i < segs.length ? p : null; }
            if (i >= segs.length) return null;
            if (pat[i].startsWith("{")) p.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
            else if (!pat[i].equals(segs[i])) return null;
        }
        return pat.length == segs.length ? p : null;
    }

    HttpServer serve(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", this::handle);
        s.setExecutor(Executors.newFixedThreadPool(8));
        s.start();
        return s;
    }

    private void handle(HttpExchange x) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.method = x.getRequestMethod();
            r.path = x.getRequestURI().getRawPath();
            r.headers = x.getRequestHeaders();
            r.raw = x.getRequestBody().readAllBytes();
            r.q = form(x.getRequestURI().getRawQuery());
            r.path = URLDecoder.decode(r.path, StandardCharsets.UTF_8);
            res = dispatch(r);
        } catch (RuntimeException e) {
            res = Res.json(400, err(400, String.valueOf(e.getMessage())).body);
        }
        res.headers.forEach((k, v) -> x.getResponseHeaders().add(k, v));
        x.getResponseHeaders().add("Content-Type", res.type);
        boolean empty = res.bytes.length == 0 || x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(res.code, empty ? -1 : res.bytes.length);
        if (!empty) try (OutputStream os = x.getResponseBody()) { os.write(res.bytes); }
        x.close();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    record Part(String name, String filename, String type, byte[] data) {}

    static Map<String, Part> multipart(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw err(400, "multipart/form-data with a boundary is expected");
        String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), raw = r.raw;
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), filename = attr(head, "filename"), type = null;
            for (String line : head.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            int end = next - 2;
            if (name != null) parts.put(name, new Part(name, filename, type, Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end))));
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3, e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

}
