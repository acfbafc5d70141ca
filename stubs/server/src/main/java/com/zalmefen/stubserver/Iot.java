// Replacement for the app's backend: nodes (mount, register, unregister, reset), machine mappings, endpoints and EP inventory.
package com.zalmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.*;

import static com.zalmefen.stubserver.J.*;
import static com.zalmefen.stubserver.Web.*;

final class Iot {
    final Model md;
    final Store st;

    Iot(Model md, Web web) {
        this.md = md;
        this.st = md.st;
        web.on("POST", "/api/iot/devices/query", this::query);
        web.on("POST", "/api/iot/devices/nodes/search", r -> Backend.list(md.search(r, "nodes", r.body(), null), md::nodeView));
        web.on("POST", "/api/iot/devices/endpoints/search", this::searchEndpoints);
        web.on("POST", "/api/field_jobs/{id}/mountNode", this::mount);
        web.on("POST", "/api/field_jobs/{id}/node", r -> register(r, r.p.get("id")));
        web.on("POST", "/api/iot/node/register", r -> register(r, null));
        web.on("PUT", "/api/iot/node/unregister", this::unregister);
        web.on("PUT", "/api/iot/devices/reset", r -> reset(r, node(r, s(r.body(), "uuid"))));
        web.on("DELETE", "/api/field_jobs/{id}/nodes/{uuid}", this::removeFromJob);
        web.on("PUT", "/api/iot/nodes/{id}", this::edit);
        web.on("PUT", "/api/iot/nodes/{id}/media", r -> {
            JsonObject n = node(r, r.p.get("id"));
            Model.addMedia(n, ob(r.body(), "mediaItem"));
            return md.nodeView(st.put("nodes", n));
        });
        web.on("PUT", "/api/iot/nodes/{id}/media/delete", r -> {
            JsonObject n = node(r, r.p.get("id"));
            Model.removeMedia(n, s(ob(r.body(), "mediaItem"), "url"));
            return md.nodeView(st.put("nodes", n));
        });
        web.on("PUT", "/api/iot/machines/move", this::move);
        web.on("PUT", "/api/iot/machines/{id}/mappings", this::mappings);
        web.on("PUT", "/api/iot/endpoints/unlink", this::unlink);
        web.on("POST", "/api/iot/endpoints/inventory", this::inventory);
    }

    JsonObject node(Req r, String key) {
        JsonObject n = st.first("nodes", "uuid", key);
        if (n == null) n = st.get("nodes", key);
        if (n == null) n = byCode(st.all("nodes"), key);
        if (n == null || !md.visible(r, n)) throw err(404, "node " + key + " not found");
        return n;
    }

    /** The node whose uuid ends in this code (the part after its last dash), as the app reads a node's label. */
    static JsonObject byCode(Iterable<JsonObject> nodes, String code) {
        for (JsonObject n : nodes) if (code != null && String.valueOf(s(n, "uuid")).replaceAll(".*-", "").equalsIgnoreCase(code)) return n;
        return null;
    }

    private static boolean active(JsonObject n) { return "registered".equals(s(n, "state")) || "mapped".equals(s(n, "state")); }

    private String building(Req r, String id) {
        JsonObject b = md.need(r, "hierarchies", id);
        if (!"building".equals(s(b, "type"))) throw err(400, id + " is not a building");
        return id;
    }

    private String company(String hier) {
        for (JsonObject h : md.chain(hier)) if ("company".equals(s(h, "type"))) return s(h, "_id");
        return hier;
    }

    private Object query(Req r) {
        JsonObject q = r.body();
        if ("machines".equals(s(q, "queryType"))) {
            JsonObject m = md.need(r, "machines", s(q, "machineId"));
            JsonObject v = md.mappingView(m);
            Set<String> states = q.has("endpointStates") ? new HashSet<>(strs(ar(q, "endpointStates"))) : null;
            JsonArray eps = new JsonArray();
            for (JsonObject e : objs(ar(v, "endpoints"))) if (states == null || states.contains(s(e, "state"))) eps.add(e);
            v.add("endpoints", eps);
            return "inventory".equals(s(v, "state")) ? new JsonArray() : a(v);
        }
        return Backend.list(md.search(r, "nodes", q, n -> !"inventory".equals(s(n, "state"))), md::nodeView);
    }

    private Object searchEndpoints(Req r) {
        JsonObject m = ob(r.body(), "match") == null ? new JsonObject() : ob(r.body(), "match");
        Set<String> mids = m.has("machineIds") ? new HashSet<>(strs(ar(m, "machineIds"))) : null;
        String nodeUuid = s(m, "nodeUuid");
        return Backend.list(md.search(r, "endpoints", r.body(), e -> {
            JsonObject mach = st.get("machines", s(ob(e, "machine"), "id"));
            return (mids == null || mids.contains(s(ob(e, "machine"), "id"))) && (nodeUuid == null || nodeUuid.equals(s(mach, "nodeUuid")));
        }), md::epView);
    }

    private Object mount(Req r) {
        JsonObject job = md.need(r, "jobs", r.p.get("id")), b = r.body(), n = node(r, s(b, "nodeUuid"));
        String hid = building(r, s(b, "containedIn"));
        if (!"inventory".equals(s(n, "state")) && !Objects.equals(s(n, "jobId"), s(job, "_id")))
            throw err(409, "node " + s(n, "uuid") + " is already " + s(n, "state") + " elsewhere");
        if ("inventory".equals(s(n, "state"))) n.addProperty("state", "mounted");
        apply(n, b);
        n.addProperty("hierarchyId", hid);
        n.addProperty("jobId", s(job, "_id"));
        join(job, n);
        return md.nodeView(st.put("nodes", n));
    }

    private void apply(JsonObject n, JsonObject b) {
        if (s(b, "nodeName") != null) n.addProperty("name", s(b, "nodeName"));
        for (String k : List.of("description", "publicKey", "certificateThumbprint")) if (s(b, k) != null) n.addProperty(k, s(b, k));
        if (b.has("installedOffline")) n.addProperty("installedOffline", b(b, "installedOffline"));
        n.addProperty("updated_at", now());
    }

    private void join(JsonObject job, JsonObject n) {
        if (!strs(ar(job, "nodes")).contains(s(n, "uuid"))) arOr(job, "nodes").add(s(n, "uuid"));
        job.addProperty("updated_at", now());
        st.put("jobs", job);
    }

    private Object register(Req r, String jobId) {
        JsonObject b = r.body(), n = node(r, s(b, "nodeUuid"));
        String hid = s(b, "containedIn") != null ? building(r, s(b, "containedIn")) : null;
        if (hid == null && "inventory".equals(s(n, "state"))) throw err(400, "containedIn is required for a node in inventory");
        if (active(n) && hid != null && !hid.equals(s(n, "hierarchyId"))) throw err(409, "node is registered in another building");
        JsonObject job = jobId == null ? null : md.need(r, "jobs", jobId);
        if (job != null && s(n, "jobId") != null && !jobId.equals(s(n, "jobId"))) throw err(409, "node belongs to another job");
        if (s(b, "publicKey") == null && s(n, "publicKey") == null) throw err(400, "publicKey is required");
        apply(n, b);
        if (hid != null) n.addProperty("hierarchyId", hid);
        if (!active(n)) n.addProperty("state", "registered");
        n.addProperty("isInstalled", true);
        if (s(b, "firmwareVersion") != null) obOr(n, "status").addProperty("fwVersion", s(b, "firmwareVersion"));
        if (job != null) { n.addProperty("jobId", jobId); join(job, n); }
        st.put("nodes", n);
        md.refreshNodeState(s(n, "uuid"));
        return md.nodeView(n);
    }

    private Object unregister(Req r) {
        JsonObject n = node(r, s(r.body(), "uuid"));
        if ("inventory".equals(s(n, "state"))) throw err(409, "node " + s(n, "uuid") + " is not mounted or registered");
        n.addProperty("state", "mounted");
        n.addProperty("isInstalled", false);
        n.addProperty("updated_at", now());
        return md.nodeView(st.put("nodes", n));
    }

    private Object reset(Req r, JsonObject n) {
        for (JsonObject m : st.where("machines", m -> s(n, "uuid").equals(s(m, "nodeUuid")))) { m.remove("nodeUuid"); st.put("machines", m); }
        JsonObject job = st.get("jobs", s(n, "jobId"));
        if (job != null) { strsRemove(arOr(job, "nodes"), s(n, "uuid")); st.put("jobs", job); }
        for (String k : List.of("jobId", "publicKey", "certificateThumbprint", "status")) n.remove(k);
        n.addProperty("state", "inventory");
        n.addProperty("isInstalled", false);
        n.addProperty("hierarchyId", company(s(n, "hierarchyId")));
        n.addProperty("updated_at", now());
        return md.nodeView(st.put("nodes", n));
    }

    private static void strsRemove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (v.equals(a.get(i).getAsString())) a.remove(i);
    }

    private Object removeFromJob(Req r) {
        JsonObject job = md.need(r, "jobs", r.p.get("id")), n = node(r, r.p.get("uuid"));
        if (!strs(ar(job, "nodes")).contains(s(n, "uuid"))) throw err(404, "node is not in the job");
        if ("mounted".equals(s(n, "state"))) return reset(r, n);
        strsRemove(arOr(job, "nodes"), s(n, "uuid"));
        st.put("jobs", job);
        n.remove("jobId");
        return md.nodeView(st.put("nodes", n));
    }

    private Object edit(Req r) {
        JsonObject b = r.body(), n = node(r, r.p.get("id"));
        if (s(b, "containedIn") != null) n.addProperty("hierarchyId", building(r, s(b, "containedIn")));
        apply(n, b);
        return md.nodeView(st.put("nodes", n));
    }

    private Object move(Req r) {
        JsonObject b = r.body(), src = node(r, s(b, "nodeUuidSource")), dst = node(r, s(b, "nodeUuidDestination"));
        if (!active(dst)) throw err(409, "destination node " + s(dst, "uuid") + " is not activated");
        List<JsonObject> ms = new ArrayList<>();
        for (String id : strs(ar(b, "machineIds"))) {
            JsonObject m = md.need(r, "machines", id);
            if (!s(src, "uuid").equals(s(m, "nodeUuid"))) throw err(409, "machine " + id + " is not mapped to the source node");
            ms.add(m);
        }
        for (JsonObject m : ms) { m.addProperty("nodeUuid", s(dst, "uuid")); st.put("machines", m); }
        md.refreshNodeState(s(src, "uuid"));
        md.refreshNodeState(s(dst, "uuid"));
        return o("source", md.nodeView(src), "destination", md.nodeView(dst));
    }

    private JsonObject inv(String serial) {
        JsonObject i = st.first("epInventory", "serialNum", serial);
        if (i == null) throw err(404, "endpoint " + serial + " does not exist");
        return i;
    }

    private void checkFree(String serial, String machineId, Set<String> leaving) {
        inv(serial);
        JsonObject ex = st.first("endpoints", "serialNum", serial);
        if (ex != null && !leaving.contains(s(ex, "_id")) && !machineId.equals(s(ob(ex, "machine"), "id")))
            throw err(409, "endpoint " + serial + " is linked to another machine");
    }

    private void link(JsonObject m, JsonObject e) {
        JsonObject i = inv(s(e, "serialNum")), rec = st.first("endpoints", "serialNum", s(e, "serialNum"));
        if (rec == null) rec = o("_id", J.id(), "created_at", now());
        rec.addProperty("serialNum", s(i, "serialNum"));
        rec.addProperty("macAddress", s(i, "macAddress"));
        rec.addProperty("endpointNum", l(e, "endpointNum", 0));
        JsonObject mach = ob(e, "machine") == null ? new JsonObject() : ob(e, "machine").deepCopy();
        mach.addProperty("id", s(m, "_id"));
        rec.add("machine", mach);
        rec.add("info", merge(o("partNumber", s(i, "partNumber"), "type", s(i, "type"), "installationPlane", l(i, "installationPlane", 0)), ob(e, "info")));
        for (String k : List.of("sensorInfo", "deploymentData")) if (e.has(k) && !e.get(k).isJsonNull()) rec.add(k, e.get(k).deepCopy());
        rec.addProperty("hierarchyId", s(m, "hierarchyId"));
        rec.addProperty("updated_at", now());
        st.put("endpoints", rec);
    }

    private Object mappings(Req r) {
        JsonObject m = md.need(r, "machines", r.p.get("id")), b = r.body();
        String mid = s(m, "_id"), newNode = s(b, "mappedNodeUuid");
        List<JsonObject> map = objs(ar(ob(b, "map"), "endpoints")), edit = objs(ar(ob(b, "edit"), "endpoints")),
                unlink = objs(ar(ob(b, "unlink"), "endpoints")), replace = objs(ar(b, "replace"));
        Set<String> leaving = new HashSet<>();
        for (JsonObject u : unlink) leaving.add(s(u, "_id"));
        for (JsonObject x : replace) leaving.add(s(ob(x, "unlink"), "_id"));
        for (String id : leaving) {
            JsonObject rec = st.get("endpoints", id);
            if (rec == null) throw err(404, "endpoint " + id + " not found");
            if (!mid.equals(s(ob(rec, "machine"), "id"))) throw err(409, "endpoint " + id + " is linked to another machine");
        }
        for (JsonObject e : map) checkFree(s(e, "serialNum"), mid, leaving);
        for (JsonObject x : replace) checkFree(s(ob(x, "link"), "serialNum"), mid, leaving);
        for (JsonObject e : edit) {
            JsonObject rec = st.get("endpoints", s(e, "_id"));
            if (rec == null) throw err(404, "endpoint " + s(e, "_id") + " not found");
            if (!mid.equals(s(ob(rec, "machine"), "id"))) throw err(409, "endpoint " + s(e, "_id") + " is linked to another machine");
        }
        if (newNode != null) node(r, newNode);
        for (String id : leaving) st.del("endpoints", id);
        for (JsonObject e : map) link(m, e);
        for (JsonObject x : replace) link(m, ob(x, "link"));
        for (JsonObject e : edit) link(m, e);
        String oldNode = s(m, "nodeUuid");
        if (newNode == null) m.remove("nodeUuid"); else m.addProperty("nodeUuid", newNode);
        if (s(b, "notes") != null) m.addProperty("mappingNotes", s(b, "notes"));
        st.put("machines", m);
        if (oldNode != null) md.refreshNodeState(oldNode);
        if (newNode != null) md.refreshNodeState(newNode);
        return newNode == null ? Res.json(200, o("status", "OK")) : md.mappingView(m);
    }

    private Object unlink(Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject e : objs(ar(r.body(), "endpoints"))) {
            JsonObject rec = st.get("endpoints", s(e, "_id"));
            if (rec == null || !md.visible(r, rec)) throw err(404, "endpoint " + s(e, "_id") + " not found");
            String want = s(ob(e, "machine"), "id");
            if (want != null && !want.equals(s(ob(rec, "machine"), "id"))) throw err(409, "endpoint is linked to another machine");
            recs.add(rec);
        }
        for (JsonObject rec : recs) {
            st.del("endpoints", s(rec, "_id"));
            out.add(o("_id", s(rec, "_id"), "machine", o("id", s(ob(rec, "machine"), "id"))));
        }
        return out;
    }

    private Object inventory(Req r) {
        String serial = s(r.body(), "serialNumber");
        JsonObject i = inv(serial), ex = st.first("endpoints", "serialNum", serial);
        if (ex != null) throw err(409, "endpoint " + serial + " is already linked");
        return o("serialNum", s(i, "serialNum"), "macAddress", s(i, "macAddress"), "partNumber", s(i, "partNumber"),
                "type", s(i, "type"), "installationPlane", l(i, "installationPlane", 0));
    }
}
