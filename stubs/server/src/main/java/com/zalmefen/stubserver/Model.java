// Replacement for the app's backend: hierarchy scoping, searches and the views derived from stored records.
package com.zalmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import java.util.function.Predicate;

import static com.zalmefen.stubserver.J.*;

final class Model {
    static final String NO_IMAGE = "/images/defaults/machinepoints/no_image.png";
    final Store st;
    final long tokenTtl;

    Model(Store st, long tokenTtl) { this.st = st; this.tokenTtl = tokenTtl; }

    JsonObject hier(String id) { return st.get("hierarchies", id); }

    List<JsonObject> chain(String id) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject h = hier(id); h != null && r.size() < 20; h = hier(s(h, "parentId"))) r.add(h);
        return r;
    }

    boolean under(String id, String root) {
        if (root == null) return false;
        for (JsonObject h : chain(id)) if (root.equals(s(h, "_id"))) return true;
        return false;
    }

    String scope(JsonObject user) { return s(ar(user, "authorizedIn").get(0).getAsJsonObject(), "_id"); }

    JsonObject ci(String id) {
        List<JsonObject> c = chain(id);
        if (c.isEmpty()) return o("_id", id);
        JsonObject h = c.get(0), company = null;
        List<String> anc = new ArrayList<>();
        for (int i = c.size() - 1; i >= 1; i--) anc.add(s(c.get(i), "_id"));
        for (JsonObject x : c) if ("company".equals(s(x, "type"))) company = o("_id", s(x, "_id"), "name", s(x, "name"));
        return o("_id", id, "type", s(h, "type"), "name", s(h, "name"), "ancestorsIds", anc, "company", company);
    }

    JsonArray ancestors(String id) {
        JsonArray a = new JsonArray();
        List<JsonObject> c = chain(id);
        for (int i = c.size() - 1; i >= 0; i--) a.add(o("id", s(c.get(i), "_id"), "type", s(c.get(i), "type"), "name", s(c.get(i), "name")));
        return a;
    }

    String rootFor(Web.Req r, String requested) {
        String scope = scope(r.user);
        if (requested == null) return scope;
        if (hier(requested) == null) return null;
        if (under(requested, scope)) return requested;
        return under(scope, requested) ? scope : null;
    }

    boolean visible(Web.Req r, JsonObject doc) {
        String h = s(doc, "hierarchyId");
        return h == null || under(h, scope(r.user)) || "inventory".equals(s(doc, "state")) && under(scope(r.user), h);
    }

    JsonObject need(Web.Req r, String col, String id) {
        JsonObject d = st.get(col, id);
        if (d == null || !visible(r, d)) throw Web.err(404, col + " " + id + " not found");
        return d;
    }

    List<JsonObject> search(Web.Req r, String col, JsonObject q, Predicate<JsonObject> extra) {
        JsonObject m = ob(q, "match") != null ? ob(q, "match") : q;
        String req = s(m, "hierarchyId") != null ? s(m, "hierarchyId") : s(m, "hierId") != null ? s(m, "hierId") : s(q, "hierId");
        String root = rootFor(r, req);
        if (root == null) return new ArrayList<>();
        Set<String> ids = m.has("ids") ? new HashSet<>(strs(ar(m, "ids"))) : null;
        Set<String> types = m.has("types") ? new HashSet<>(strs(ar(m, "types"))) : null;
        Set<String> states = m.has("state") ? new HashSet<>(strs(ar(m, "state"))) : null;
        String ident = s(m, "identifier") == null ? null : s(m, "identifier").toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : st.all(col)) {
            String h = s(d, "hierarchyId") != null ? s(d, "hierarchyId") : s(d, "_id");
            if (!under(h, root) && !("inventory".equals(s(d, "state")) && under(root, h))) continue;
            if (ids != null && !ids.contains(s(d, "_id"))) continue;
            if (types != null && !types.contains(s(d, "type"))) continue;
            if (states != null && !states.contains(s(d, "state"))) continue;
            if (m.has("uuid") && !Objects.equals(s(m, "uuid"), s(d, "uuid")) && Iot.byCode(List.of(d), s(m, "uuid")) == null) continue;
            if (b(m, "excludeArchived") && b(d, "archived")) continue;
            if (ident != null && !(String.valueOf(s(d, "name")).toLowerCase().contains(ident) || ident.equals(s(d, "uuid")))) continue;
            if (extra != null && !extra.test(d)) continue;
            out.add(d);
        }
        String sort = ar(q, "sort").size() > 0 ? ar(q, "sort").get(0).getAsString() : null;
        if (sort != null) {
            String f = sort.replaceFirst("^-", "");
            Comparator<JsonObject> cmp = Comparator.comparing(d -> String.valueOf(s(d, f)).toLowerCase());
            out.sort(sort.startsWith("-") ? cmp.reversed() : cmp);
        }
        return page(out, q);
    }

    static <T> List<T> page(List<T> all, JsonObject q) {
        JsonObject p = ob(q, "pagination");
        int per = (int) l(p, "perPage", 50), page = (int) l(p, "page", 0);
        if (per < 0) return all;
        int from = Math.min(all.size(), page * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    // ---- machines
    JsonObject configView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.add("containedIn", ci(s(m, "hierarchyId")));
        if (!v.has("note")) v.addProperty("note", "");
        if (!v.has("offeringType")) v.addProperty("offeringType", "criticalRotating");
        obOr(v, "location"); obOr(v, "technicalSpecs"); obOr(v, "environmentalSpecs"); obOr(v, "operationalSpecs"); arOr(v, "tags");
        JsonObject media = obOr(v, "media");
        if (!media.has("mainImageUrl")) media.addProperty("mainImageUrl", "");
        arOr(media, "mediaItems");
        for (JsonObject c : objs(arOr(v, "components"))) { arOr(c, "media"); obOr(c, "technicalSpecs"); }
        return v;
    }

    JsonObject metaView(JsonObject m) {
        JsonArray comps = new JsonArray();
        JsonObject dims = st.dict("component_dimensions").getAsJsonObject();
        for (JsonObject c : objs(ar(m, "components"))) {
            String type = s(c, "type");
            JsonArray bearings = new JsonArray();
            for (int i = 0; i < l(c, "numBearings", 0); i++) {
                JsonObject point = o("imageUrl", NO_IMAGE, "marker", a(0.5, 0.5), "desc", "B" + (i + 1), "plane", 0);
                point.add("defaults", o("imageUrl", NO_IMAGE, "marker", a(0.5, 0.5), "desc", "B" + (i + 1), "plane", 0));
                bearings.add(o("_id", s(c, "_id") + "-b" + i, "desc", "B" + (i + 1), "extended_desc", type + " bearing " + (i + 1), "points", a(point)));
            }
            JsonElement d = dims.has(type) ? dims.get(type) : dims.get("default");
            comps.add(o("_id", s(c, "_id"), "type", type, "dimensions", d == null ? new JsonArray() : d, "bearings", bearings));
        }
        JsonObject specs = merge(new JsonObject(), ob(m, "technicalSpecs"));
        return o("_id", s(m, "_id"), "name", s(m, "name"), "type", s(m, "type"), "context", s(m, "note") == null ? "" : s(m, "note"),
                "containedIn", ci(s(m, "hierarchyId")), "specs", specs, "location", ob(m, "location") == null ? new JsonObject() : ob(m, "location"),
                "components", comps, "mediaItems", ar(ob(m, "media"), "mediaItems"), "state", "machine");
    }

    JsonObject serviceInfo(String machineId) {
        JsonObject si = st.get("serviceInfos", machineId);
        return si != null ? si.deepCopy() : o("_id", machineId, "machineId", machineId, "accessibilityInfo", new JsonObject());
    }

    List<JsonObject> eps(String machineId) {
        return st.where("endpoints", e -> Objects.equals(machineId, s(ob(e, "machine"), "id")));
    }

    JsonObject deployment(JsonObject m) {
        JsonObject d = st.get("deployments", s(m, "_id"));
        if (d == null) {
            JsonArray comps = new JsonArray();
            for (JsonObject c : objs(ar(m, "components"))) {
                long numBearings = l(c, "numBearings", 0);
                JsonArray bearings = new JsonArray();
                for (int i = 0; i < numBearings; i++) bearings.add(o("epNotRequired", false, "bearingNum", i));
                comps.add(o("_id", s(c, "_id"), "type", s(c, "type"), "numBearings", numBearings, "images", new JsonArray(), "bearings", bearings));
            }
            d = o("_id", s(m, "_id"), "machineId", s(m, "_id"), "installationNote", "", "components", comps);
        } else d = d.deepCopy();
        d.add("containedIn", ci(s(m, "hierarchyId")));
        return d;
    }

    String installStatus(JsonObject m) {
        int need = 0;
        JsonObject dep = st.get("deployments", s(m, "_id"));
        Set<String> skip = new HashSet<>();
        for (JsonObject c : objs(ar(dep, "components")))
            for (JsonObject b : objs(ar(c, "bearings"))) if (b(b, "epNotRequired")) skip.add(s(c, "_id") + "/" + l(b, "bearingNum", -1));
        for (JsonObject c : objs(ar(m, "components")))
            for (int i = 0; i < l(c, "numBearings", 0); i++) if (!skip.contains(s(c, "_id") + "/" + i)) need++;
        int have = eps(s(m, "_id")).size();
        return have == 0 ? "uninstalled" : have < need ? "in_progress" : "installed";
    }

    static int percent(String status) {
        return switch (String.valueOf(status)) { case "site_survey_in_progress", "in_progress" -> 50; case "site_surveyed", "installed" -> 100; default -> 0; };
    }

    // ---- jobs
    boolean survey(JsonObject job) { return "site_survey".equals(s(job, "type")); }

    JsonObject jobMachine(JsonObject job, JsonObject entry, boolean embrace) {
        JsonObject m = st.get("machines", s(entry, "_id"));
        if (m == null) return o("_id", s(entry, "_id"), "status", s(entry, "status"));
        JsonObject si = serviceInfo(s(m, "_id")), meta = metaView(m);
        int images = ar(ob(m, "media"), "mediaItems").size();
        for (JsonObject c : objs(ar(deployment(m), "components"))) images += ar(c, "images").size();
        JsonObject v = o("_id", s(m, "_id"), "name", s(m, "name"), "status", survey(job) ? s(entry, "status") : installStatus(m),
                "nodeSetupInfoName", s(si, "nodeSetupInfoName"), "note", s(si, "note"), "materialList", ob(si, "materialList"),
                "requiredCustomerActions", ob(si, "requiredCustomerActions"), "containedIn", meta.get("containedIn"),
                "epsCount", eps(s(m, "_id")).size(), "imageCount", images, "updated_at", l(entry, "updated_at", l(job, "updated_at", 0)),
                "type", s(m, "type"), "qualityCheck", ob(si, "qualityCheck"), "structure_approved_by_installer", b(entry, "structure_approved_by_installer"),
                "components", meta.get("components"), "specs", meta.get("specs"), "machineAccessibilityInfo", obOr(si, "accessibilityInfo"));
        if (embrace) v.add("machineConfiguration", configView(m));
        return v;
    }

    JsonObject nsiView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.add("containedIn", ci(s(n, "hierarchyId")));
        obOr(v, "accessibilityInfo"); arOr(v, "mediaItems"); obOr(v, "location");
        if (!v.has("status")) v.addProperty("status", "pending_site_survey");
        return v;
    }

    JsonObject jobView(JsonObject job, boolean nodesFull, boolean embrace) {
        JsonObject v = o("_id", s(job, "_id"), "name", s(job, "name"), "type", s(job, "type"), "installerType", s(job, "installerType"),
                "containedIn", ci(s(job, "hierarchyId")), "created_at", l(job, "created_at", 0), "updated_at", l(job, "updated_at", 0),
                "archived", b(job, "archived"), "history", ar(job, "history"));
        JsonArray ms = new JsonArray(), ns = new JsonArray(), nodes = new JsonArray();
        int sum = 0, count = 0;
        for (JsonObject e : objs(ar(job, "machines"))) { JsonObject jm = jobMachine(job, e, embrace); ms.add(jm); sum += percent(s(jm, "status")); count++; }
        for (String id : strs(ar(job, "nodesSetupInfo"))) {
            JsonObject n = st.get("nodeSetupInfos", id);
            if (n != null) { ns.add(nsiView(n)); sum += percent(s(n, "status")); count++; }
        }
        for (String uuid : strs(ar(job, "nodes"))) {
            JsonObject n = st.first("nodes", "uuid", uuid);
            if (n != null) nodes.add(nodesFull ? nodeView(n) : o("_id", s(n, "_id"), "uuid", uuid, "name", s(n, "name"), "state", s(n, "state")));
        }
        int rate = count == 0 ? 0 : sum / count;
        v.add("machines", ms); v.add("nodesSetupInfo", ns); v.add("nodes", nodes);
        v.add("progress", o("_id", s(job, "_id"), "started_at", l(job, "created_at", 0), "updatedAt", l(job, "updated_at", 0),
                "UpdatedBy", s(job, "updatedBy"), "progressRate", rate));
        v.addProperty("status", rate == 100 ? "completed" : rate > 0 ? "in_progress" : "created");
        if (job.has("jobAction")) v.add("jobAction", job.get("jobAction"));
        return v;
    }

    // ---- nodes, mappings, endpoints
    static String ok(Long t, long maxAgeMs) { return t == null ? "N/A" : J.now() - t <= maxAgeMs ? "OK" : "NOT_OK"; }

    JsonObject liveStatus(JsonObject status) {
        Long last = status == null || !status.has("lastCommunicated") ? null : l(status, "lastCommunicated", 0);
        Long ts = status == null || !status.has("lastStatusTimestamp") ? null : l(status, "lastStatusTimestamp", 0);
        String wifi = status == null || !status.has("wifiSignal") ? "N/A" : status.get("wifiSignal").getAsDouble() >= -75 ? "OK" : "NOT_OK";
        String comm = ok(last, 15 * 60_000L);
        return o("lastStatusTimestamp", ok(ts, 15 * 60_000L), "lastCommunicated", comm, "wifiSignal", wifi, "aggregatedLiveStatus", comm,
                "lastSampleSentToCloud", ok(last, 60 * 60_000L));
    }

    JsonObject nodeView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.add("ancestors", "inventory".equals(s(n, "state")) ? new JsonArray() : ancestors(s(n, "hierarchyId")));
        JsonArray machines = new JsonArray();
        int epc = 0;
        for (JsonObject m : st.where("machines", m -> Objects.equals(s(n, "uuid"), s(m, "nodeUuid")))) {
            JsonObject mv = mappingView(m);
            epc += ar(mv, "endpoints").size();
            machines.add(mv);
        }
        v.add("machines", machines);
        v.addProperty("machinesCount", machines.size());
        v.addProperty("endpointsCount", epc);
        v.addProperty("isMapped", machines.size() > 0);
        v.add("liveStatus", liveStatus(ob(n, "status")));
        v.add("lastSample", o("sentToCloud", ob(n, "status") == null ? null : ob(n, "status").get("lastCommunicated")));
        arOr(v, "mediaItems");
        return v;
    }

    JsonObject mappingView(JsonObject m) {
        JsonObject node = st.first("nodes", "uuid", s(m, "nodeUuid"));
        JsonArray epsA = new JsonArray();
        for (JsonObject e : eps(s(m, "_id"))) epsA.add(epView(e));
        return o("_id", s(m, "_id"), "nodeUuid", s(m, "nodeUuid"), "name", s(m, "name"), "nodeName", s(node, "name"),
                "aggregatedLiveStatus", node == null ? "N/A" : s(liveStatus(ob(node, "status")), "aggregatedLiveStatus"),
                "state", s(m, "nodeUuid") != null ? "mapped_to_node" : epsA.size() > 0 ? "mapped_to_machine" : "inventory",
                "ancestors", ancestors(s(m, "hierarchyId")), "endpoints", epsA);
    }

    JsonObject epView(JsonObject e) {
        JsonObject v = e.deepCopy();
        JsonObject m = st.get("machines", s(ob(e, "machine"), "id"));
        if (m != null) {
            JsonObject mv = obOr(v, "machine");
            mv.addProperty("name", s(m, "name"));
            mv.add("ancestors", ancestors(s(m, "hierarchyId")));
            v.addProperty("nodeUuid", s(m, "nodeUuid"));
            v.addProperty("state", s(m, "nodeUuid") != null ? "mapped_to_node" : "mapped_to_machine");
        }
        JsonObject status = ob(e, "status");
        Long last = status == null || !status.has("lastCommunicated") ? null : l(status, "lastCommunicated", 0);
        String battery = status == null || !status.has("batteryLevel") ? "N/A" : l(status, "batteryLevel", 0) >= 20 ? "OK" : "NOT_OK";
        v.add("liveStatus", o("batteryLevel", battery, "lastCommunicated", ok(last, 15 * 60_000L), "lastSendingSample", ok(last, 60 * 60_000L),
                "bleRSSI", status == null || !status.has("bleRSSI") ? "N/A" : l(status, "bleRSSI", 0) >= -90 ? "OK" : "NOT_OK"));
        v.add("lastSample", o("sentToCloud", last));
        return v;
    }

    void refreshNodeState(String uuid) {
        JsonObject n = st.first("nodes", "uuid", uuid);
        if (n == null) return;
        boolean mapped = !st.where("machines", m -> uuid.equals(s(m, "nodeUuid"))).isEmpty();
        String state = s(n, "state");
        if (mapped && "registered".equals(state)) n.addProperty("state", "mapped");
        if (!mapped && "mapped".equals(state)) n.addProperty("state", "registered");
        n.addProperty("updated_at", J.now());
        st.touch("nodes");
    }

    static JsonObject addMedia(JsonObject holder, JsonObject item) {
        JsonArray items = arOr(holder, "mediaItems");
        JsonObject mi = o("_id", J.id(), "url", s(item, "url"), "type", s(item, "type") == null ? "image" : s(item, "type"),
                "tag", s(item, "tag") == null ? "" : s(item, "tag"), "index", items.size());
        if (s(mi, "url") == null) throw Web.err(400, "url is required");
        items.add(mi);
        return mi;
    }

    static void removeMedia(JsonObject holder, String url) {
        JsonArray items = arOr(holder, "mediaItems");
        for (int i = 0; i < items.size(); i++)
            if (Objects.equals(url, s(items.get(i).getAsJsonObject(), "url"))) { items.remove(i); return; }
        throw Web.err(404, "no media item with url " + url);
    }
}
