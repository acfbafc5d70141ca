// Replacement for the app's backend: token endpoint, SSO pages, users/me, dictionaries, hierarchies, app search and files.
package com.zalmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static com.zalmefen.stubserver.J.*;
import static com.zalmefen.stubserver.Web.*;

final class Backend {
    final Model md;
    final Store st;
    final Web web;

    Backend(Model md) {
        this.md = md;
        this.st = md.st;
        web = new Web(this::authenticate, st, st::flush);
        routes();
        new Jobs(md, web);
        new Machines(md, web);
        new Iot(md, web);
    }

    JsonObject authenticate(Req r) {
        String h = r.header("Authorization");
        JsonObject t = h != null && h.startsWith("Bearer ") ? st.get("tokens", h.substring(7).trim()) : null;
        if (t == null || l(t, "expiresAt", 0) < now()) throw err(401, t == null ? "missing or unknown access token" : "access token expired");
        JsonObject u = st.get("users", s(t, "userId"));
        if (u == null) throw err(401, "user no longer exists");
        return u;
    }

    private void routes() {
        web.open("POST", "/oauth/token", this::token);
        web.open("GET", "/app/sso-login", r -> Res.html("<html><body><h3>Single sign-on</h3><form action=\"sso-start\" method=\"get\">"
                + "<input name=\"email\" type=\"email\" placeholder=\"work email\"/><button type=\"submit\">Continue</button></form></body></html>"));
        web.open("GET", "/app/sso-start", this::ssoStart);
        web.open("GET", "/app/sso-token", r -> Res.html("<html><body>Signed in as " + esc(r.q.get("email")) + ". Return to the app.</body></html>"));
        web.open("GET", "/app/forgot-password", r -> Res.html("<html><body>" + (st.first("users", "email", r.q.get("email")) != null
                ? "A reset link was sent to " + esc(r.q.get("email")) : "No account for " + esc(r.q.get("email"))) + "</body></html>"));
        web.open("GET", "/iot-status", this::statusPage);
        web.open("GET", "/api/check_update", this::checkUpdate);
        web.on("GET", "/api/users/me", r -> me(r.user));
        web.on("GET", "/api/features", r -> Res.json(200, st.dict("features")));
        web.on("GET", "/api/iot/inventory/endpoint/part_numbers", r -> st.dict("part_numbers"));
        web.on("GET", "/api/component_templates", r -> st.dict("component_templates"));
        web.on("GET", "/api/task_lists", r -> st.dict("task_lists"));
        web.on("GET", "/api/stud_types", r -> st.dict("stud_types"));
        web.on("POST", "/api/hierarchies/search", r -> list(md.search(r, "hierarchies", r.body(), null), this::building));
        web.on("GET", "/api/buildings", r -> list(md.search(r, "hierarchies", o("match", o("types", a("building")), "pagination", o("perPage", -1)), null), this::building));
        web.on("POST", "/api/buildings/{id}/tags", this::addTags);
        web.on("POST", "/api/search", this::appSearch);
        web.on("POST", "/api/iot_network_tests", r -> st.put("networkReports", o("userId", s(r.user, "_id"), "created_at", now(), "report", r.body())));
        web.on("POST", "/files/upload", this::upload);
        web.on("GET", "/files/*", this::download);
        web.open("GET", "/iot/update/version/{product}/{version}/{type}", r -> Res.json(200, o("packageVersion", s(ota(r), "packageVersion"))));
        web.open("GET", "/iot/update/download/{product}/{version}/{type}/{pv}", r -> new Res(200, "application/octet-stream",
                String.valueOf(s(ota(r), "content")).getBytes(StandardCharsets.UTF_8)));
    }

    static JsonArray list(List<JsonObject> xs, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject x : xs) a.add(view.apply(x));
        return a;
    }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    // ---- OAuth
    private Object token(Req r) {
        JsonObject client = null;
        String h = r.header("Authorization");
        if (h != null && h.startsWith("Basic ")) {
            String[] cs;
            try { cs = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2); }
            catch (IllegalArgumentException e) { cs = new String[] {""}; }
            JsonObject c = st.first("clients", "clientId", cs[0]);
            if (c != null && cs.length == 2 && cs[1].equals(s(c, "clientSecret"))) client = c;
        }
        if (client == null) return Res.json(401, o("error", "invalid_client"));
        Map<String, String> f = Web.form(new String(r.raw, StandardCharsets.UTF_8));
        String grant = String.valueOf(f.get("grant_type"));
        st.c("tokens").values().removeIf(t -> l(t, "refreshExpiresAt", 0) < now());
        st.touch("tokens");
        switch (grant) {
            case "password" -> {
                JsonObject u = userByEmail(f.get("username"));
                if (u == null || !Objects.equals(s(u, "password"), f.get("password"))) return Res.json(400, o("error", "invalid_grant"));
                if (b(u, "ssoEnforced")) return new Res(400, "text/plain", "sso_enforced".getBytes(StandardCharsets.UTF_8));
                return issue(u, client);
            }
            case "sso" -> {
                JsonObject req = st.get("ssoRequests", f.get("authn_req_id"));
                if (req == null || l(req, "expiresAt", 0) < now() || !s(req, "email").equalsIgnoreCase(String.valueOf(f.get("username"))))
                    return Res.json(400, o("error", "invalid_grant"));
                st.del("ssoRequests", s(req, "_id"));
                return issue(userByEmail(s(req, "email")), client);
            }
            case "refresh_token" -> {
                JsonObject t = st.first("tokens", "refreshToken", f.get("refresh_token"));
                if (t == null || !Objects.equals(s(t, "clientId"), s(client, "clientId"))) return Res.json(400, o("error", "invalid_grant"));
                st.del("tokens", s(t, "_id"));
                return issue(st.get("users", s(t, "userId")), client);
            }
            default -> { return Res.json(400, o("error", "unsupported_grant_type")); }
        }
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : st.all("users")) if (email != null && email.equalsIgnoreCase(s(u, "email"))) return u;
        return null;
    }

    private Res issue(JsonObject u, JsonObject client) {
        if (u == null) return Res.json(400, o("error", "invalid_grant"));
        String access = J.token(), refresh = J.token();
        st.put("tokens", o("_id", access, "refreshToken", refresh, "userId", s(u, "_id"), "clientId", s(client, "clientId"),
                "expiresAt", now() + md.tokenTtl * 1000, "refreshExpiresAt", now() + 30L * 24 * 3600 * 1000));
        return Res.json(200, o("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", md.tokenTtl, "scope", "user"));
    }

    private Object ssoStart(Req r) {
        JsonObject u = userByEmail(r.q.get("email"));
        if (u == null) return Res.redirect("sso-token?email=unknown&reqid=failed");
        JsonObject req = st.put("ssoRequests", o("_id", J.hex(16), "email", s(u, "email"), "expiresAt", now() + 10 * 60_000));
        return Res.redirect("sso-token?email=" + java.net.URLEncoder.encode(s(u, "email"), StandardCharsets.UTF_8) + "&reqid=" + s(req, "_id"));
    }

    // ---- users and hierarchy
    JsonObject me(JsonObject u) {
        String scope = md.scope(u);
        JsonObject root = md.hier(scope), company = null;
        for (JsonObject h : md.chain(scope)) if ("company".equals(s(h, "type"))) company = h;
        return o("_id", s(u, "_id"), "email", s(u, "email"), "firstName", s(u, "firstName"), "lastName", s(u, "lastName"),
                "companies", a(o("_id", s(company, "_id"), "name", s(company, "name"))),
                "authorizedIn", a(o("_id", scope, "type", s(root, "type"), "name", s(root, "name"))),
                "created_at", l(u, "created_at", 0), "hierarchies", a(tree(root)),
                "companyAffiliation", o("hierarchyID", s(company, "_id"), "hierarchyType", "company"));
    }

    private JsonObject tree(JsonObject h) {
        JsonArray kids = new JsonArray();
        for (JsonObject c : st.all("hierarchies")) if (Objects.equals(s(c, "parentId"), s(h, "_id"))) kids.add(tree(c));
        return o("_id", s(h, "_id"), "name", s(h, "name"), "type", s(h, "type"), "hierarchies", kids);
    }

    JsonObject building(JsonObject h) {
        JsonObject v = h.deepCopy();
        arOr(v, "hierarchies"); arOr(v, "buildingLocations"); arOr(v, "blueprints");
        v.add("ancestorsIds", ar(md.ci(s(h, "_id")), "ancestorsIds"));
        return v;
    }

    private Object addTags(Req r) {
        JsonObject b = md.need(r, "hierarchies", r.p.get("id"));
        if (!"building".equals(s(b, "type"))) throw err(404, "not a building");
        JsonObject t = ob(r.body(), "tags");
        if (t == null) throw err(400, "tags are required");
        JsonObject loc = o("wing", s(t, "wing") != null ? s(t, "wing") : s(t, "wn"), "floor", s(t, "floor"), "room", s(t, "room"));
        JsonArray locs = arOr(b, "buildingLocations");
        for (JsonObject x : objs(locs))
            if (Objects.equals(s(x, "wing"), s(loc, "wing")) && Objects.equals(s(x, "floor"), s(loc, "floor")) && Objects.equals(s(x, "room"), s(loc, "room")))
                throw err(409, "tags already exist");
        locs.add(loc);
        st.touch("hierarchies");
        return building(b);
    }

    private Object appSearch(Req r) {
        JsonObject q = r.body();
        String text = String.valueOf(s(q, "text")).toLowerCase();
        int limit = (int) l(q, "limit", 5);
        String root = md.rootFor(r, s(q, "hierarchyId"));
        JsonArray out = new JsonArray();
        if (root == null || text.isBlank()) return out;
        add(out, limit, st.where("hierarchies", h -> md.under(s(h, "_id"), root) && has(h, "name", text)), h -> res(h, "hierarchy", s(h, "name"),
                s(h, "_id"), o("_id", s(h, "_id"), "name", s(h, "name"), "type", s(h, "type"), "parentId", s(h, "parentId"))));
        add(out, limit, st.where("nodes", n -> md.under(s(n, "hierarchyId"), root) && (has(n, "name", text) || has(n, "uuid", text))),
                n -> res(n, "node", s(n, "name"), s(n, "hierarchyId"), md.nodeView(n)));
        add(out, limit, st.where("machines", m -> md.under(s(m, "hierarchyId"), root) && has(m, "name", text)),
                m -> res(m, "machine", s(m, "name"), s(m, "hierarchyId"), md.metaView(m)));
        add(out, limit, st.where("endpoints", e -> md.under(s(e, "hierarchyId"), root) && has(e, "serialNum", text)),
                e -> res(e, "endpoint", s(e, "serialNum"), s(e, "hierarchyId"), md.epView(e)));
        return out;
    }

    private static boolean has(JsonObject d, String k, String text) { return s(d, k) != null && s(d, k).toLowerCase().contains(text); }

    private static void add(JsonArray out, int limit, List<JsonObject> xs, java.util.function.Function<JsonObject, JsonObject> f) {
        for (int i = 0; i < Math.min(limit, xs.size()); i++) out.add(f.apply(xs.get(i)));
    }

    private JsonObject res(JsonObject d, String type, String title, String hierId, JsonObject entity) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : ar(md.ci(hierId), "ancestorsIds")) ids.add(e);
        if (!"hierarchy".equals(type)) ids.add(hierId);
        return o("_id", s(d, "_id"), "type", type, "title", title, "ancestorsIds", ids, "entity", entity);
    }

    private Object checkUpdate(Req r) {
        String platform = r.q.get("platform"), version = String.valueOf(r.q.get("version")).replaceFirst("-.*$", "");
        JsonObject best = null;
        for (JsonElement e : st.dict("app_versions").getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (s(v, "platform").equalsIgnoreCase(String.valueOf(platform)) && cmp(s(v, "version"), version) > 0 && (best == null || cmp(s(v, "version"), s(best, "version")) > 0)) best = v;
        }
        return best == null ? null : o("version", s(best, "version"), "url", s(best, "url"), "mandatory", b(best, "mandatory"));
    }

    static int cmp(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object statusPage(Req r) {
        String company = r.q.get("companyId");
        StringBuilder sb = new StringBuilder("<html><body><h3>Nodes of " + esc(s(md.hier(company), "name")) + "</h3><table>");
        for (JsonObject n : st.where("nodes", n -> company != null && md.under(s(n, "hierarchyId"), company)))
            sb.append("<tr><td>").append(esc(s(n, "name"))).append("</td><td>").append(esc(s(n, "uuid"))).append("</td><td>").append(s(n, "state"))
              .append("</td><td>").append(s(md.liveStatus(ob(n, "status")), "aggregatedLiveStatus")).append("</td></tr>");
        return Res.html(sb.append("</table></body></html>").toString());
    }

    private JsonObject ota(Req r) {
        for (JsonElement e : st.dict("ota_packages").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (r.p.get("product").equals(s(p, "product")) && r.p.get("version").equals(s(p, "version")) && r.p.get("type").equals(s(p, "type"))
                    && (!r.p.containsKey("pv") || r.p.get("pv").equals(s(p, "packageVersion")))) return p;
        }
        throw err(404, "no such package");
    }

    // ---- files
    private Object upload(Req r) throws Exception {
        Map<String, Part> parts = Web.multipart(r);
        Part file = parts.get("file");
        if (file == null) throw err(400, "file part is required");
        String name = parts.containsKey("filePath") ? new String(parts.get("filePath").data(), StandardCharsets.UTF_8) : file.filename();
        name = String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_").replaceFirst("^_+", "");
        if (name.isEmpty()) name = J.id();
        String path = "/uploads/" + name;
        Files.write(st.data.resolve("files").resolve(name), file.data());
        String type = parts.containsKey("contentType") ? new String(parts.get("contentType").data(), StandardCharsets.UTF_8) : file.type();
        st.put("files", o("_id", path, "contentType", type, "size", file.data().length, "userId", s(r.user, "_id"), "created_at", now()));
        return Res.json(200, o("path", path));
    }

    private Object download(Req r) throws Exception {
        String rel = r.p.get("*");
        if (rel.contains("..")) throw err(404, "not found");
        JsonObject meta = st.get("files", "/" + rel);
        Path f = meta != null ? st.data.resolve("files").resolve(rel.substring(rel.indexOf('/') + 1)) : st.seed.resolve("files").resolve(rel);
        if (!Files.isRegularFile(f)) throw err(404, "no file " + rel);
        String type = meta != null && s(meta, "contentType") != null ? s(meta, "contentType") : Files.probeContentType(f);
        return new Res(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }
}
