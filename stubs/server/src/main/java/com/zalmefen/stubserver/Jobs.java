// Replacement for the app's backend: field jobs, job scope changes, site-survey upserts and node setup info.
package com.zalmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.*;

import static com.zalmefen.stubserver.J.*;
import static com.zalmefen.stubserver.Web.*;

final class Jobs {
    static final List<String> FLAGS = List.of("loto", "workingAtHeights", "hzEnvironment", "highG", "mountingRisk", "intermittent", "coEnvironment", "atexEnvironment");
    static final List<String> SI_KEYS = List.of("note", "materialList", "requiredCustomerActions", "nodeSetupInfoName", "qualityCheck");
    static final List<String> NSI_KEYS = List.of("name", "location", "note", "routerName", "accessibilityInfo", "materialList", "requiredCustomerActions");
    final Model md;
    final Store st;

    Jobs(Model md, Web web) {
        this.md = md;
        this.st = md.st;
        web.on("POST", "/api/field_jobs/search", this::search);
        web.on("POST", "/api/field_jobs/upsert_survey", this::upsertSurvey);
        web.on("PUT", "/api/field_jobs/{id}", this::update);
        web.on("POST", "/api/field_jobs/{id}/machine", this::changeScope);
        web.on("POST", "/api/node_setup_info", this::addNsi);
        web.on("GET", "/api/node_setup_info/{id}", r -> md.nsiView(md.need(r, "nodeSetupInfos", r.p.get("id"))));
        web.on("PUT", "/api/node_setup_info/{id}", r -> {
            JsonObject n = md.need(r, "nodeSetupInfos", r.p.get("id"));
            applyNsi(r, n, r.body());
            return md.nsiView(st.put("nodeSetupInfos", n));
        });
        web.on("PUT", "/api/node_setup_info/{id}/media", r -> {
            JsonObject n = md.need(r, "nodeSetupInfos", r.p.get("id"));
            Model.addMedia(n, ob(r.body(), "mediaItem"));
            return md.nsiView(st.put("nodeSetupInfos", n));
        });
        web.on("PUT", "/api/node_setup_info/{id}/media/delete", r -> {
            JsonObject n = md.need(r, "nodeSetupInfos", r.p.get("id"));
            Model.removeMedia(n, s(ob(r.body(), "mediaItem"), "url"));
            return md.nsiView(st.put("nodeSetupInfos", n));
        });
    }

    private Object search(Req r) {
        JsonObject q = r.body();
        boolean nodes = strs(ar(q, "crossEntityEnrichment")).contains("nodes"), embrace = b(q, "embracedMachineConfiguration");
        return Backend.list(md.search(r, "jobs", q, null), j -> md.jobView(j, nodes, embrace));
    }

    static JsonObject entry(JsonObject job, String machineId) {
        for (JsonObject e : objs(ar(job, "machines"))) if (machineId.equals(s(e, "_id"))) return e;
        return null;
    }

    private JsonObject newEntry(Req r, JsonObject job, String machineId) {
        md.need(r, "machines", machineId);
        return o("_id", machineId, "status", md.survey(job) ? "pending_site_survey" : "uninstalled", "updated_at", now());
    }

    private void touched(Req r, JsonObject job) {
        job.addProperty("updated_at", now());
        job.addProperty("updatedBy", s(r.user, "email"));
        st.put("jobs", job);
    }

    private Object update(Req r) {
        JsonObject job = md.need(r, "jobs", r.p.get("id")), b = r.body();
        for (String k : List.of("name", "type", "installerType")) if (s(b, k) != null) job.addProperty(k, s(b, k));
        if (s(b, "hierarchyId") != null) job.addProperty("hierarchyId", s(md.need(r, "hierarchies", s(b, "hierarchyId")), "_id"));
        if (b.has("nodesSetupInfo")) {
            List<String> ids = new ArrayList<>();
            for (JsonObject x : objs(ar(b, "nodesSetupInfo"))) ids.add(s(md.need(r, "nodeSetupInfos", s(x, "_id")), "_id"));
            for (String old : strs(ar(job, "nodesSetupInfo")))
                if (!ids.contains(old) && st.get("nodeSetupInfos", old) != null) st.put("nodeSetupInfos", st.get("nodeSetupInfos", old)).remove("jobId");
            for (String id : ids) st.put("nodeSetupInfos", st.get("nodeSetupInfos", id)).addProperty("jobId", s(job, "_id"));
            job.add("nodesSetupInfo", el(ids));
        }
        if (b.has("machines")) {
            JsonArray ms = new JsonArray();
            for (JsonObject x : objs(ar(b, "machines"))) {
                JsonObject e = entry(job, s(x, "_id"));
                ms.add(e != null ? e : newEntry(r, job, s(x, "_id")));
            }
            job.add("machines", ms);
        }
        touched(r, job);
        return md.jobView(job, true, false);
    }

    private Object changeScope(Req r) {
        JsonObject job = md.need(r, "jobs", r.p.get("id")), ja = ob(r.body(), "jobAction");
        if (ja == null) throw err(400, "jobAction is required");
        String action = s(ja, "actionType");
        for (JsonObject m : objs(ar(ja, "machines"))) {
            String id = s(m, "machineId");
            JsonObject e = entry(job, String.valueOf(id));
            if ("addMachine".equals(action)) {
                if (e != null) throw err(409, "machine " + id + " is already in the job");
                arOr(job, "machines").add(newEntry(r, job, id));
            } else if ("removeMachine".equals(action)) {
                if (e == null) throw err(404, "machine " + id + " is not in the job");
                ar(job, "machines").remove(e);
            } else throw err(400, "unknown actionType " + action);
        }
        JsonObject rec = ja.deepCopy();
        if (!rec.has("executedAt")) rec.addProperty("executedAt", now());
        arOr(job, "history").add(rec);
        job.add("jobAction", rec);
        touched(r, job);
        return md.jobView(job, false, false);
    }

    void applyNsi(Req r, JsonObject n, JsonObject b) {
        String bid = s(b, "buildingId");
        if (bid != null && !bid.isEmpty()) {
            JsonObject building = md.need(r, "hierarchies", bid);
            if (!"building".equals(s(building, "type"))) throw err(400, bid + " is not a building");
            n.addProperty("hierarchyId", bid);
        }
        for (String k : NSI_KEYS) if (b.has(k) && !b.get(k).isJsonNull()) n.add(k, b.get(k).deepCopy());
        n.addProperty("updated_at", now());
    }

    private Object addNsi(Req r) {
        JsonObject b = r.body();
        if (s(b, "buildingId") == null || s(b, "name") == null || s(b, "name").isBlank()) throw err(400, "buildingId and name are required");
        JsonObject n = o("created_at", now(), "status", "pending_site_survey", "note", "", "routerName", "", "accessibilityInfo", new JsonObject(), "mediaItems", new JsonArray());
        applyNsi(r, n, b);
        return md.nsiView(st.put("nodeSetupInfos", n));
    }

    private Object upsertSurvey(Req r) {
        JsonObject b = r.body(), job = md.need(r, "jobs", s(b, "fieldJobId"));
        JsonArray machines = new JsonArray(), nsis = new JsonArray();
        for (JsonObject x : objs(ar(b, "machines"))) {
            String id = String.valueOf(s(x, "machineId"));
            JsonObject e = entry(job, id);
            if (e == null) throw err(404, "machine " + id + " is not in the job");
            if (s(x, "status") != null) e.addProperty("status", s(x, "status"));
            e.addProperty("structure_approved_by_installer", b(x, "structure_approved_by_installer"));
            e.addProperty("updated_at", now());
            JsonObject si = md.serviceInfo(id);
            for (String k : SI_KEYS) if (x.has(k) && !x.get(k).isJsonNull()) si.add(k, x.get(k).deepCopy());
            for (String k : FLAGS) if (x.has(k)) obOr(si, "accessibilityInfo").add(k, x.get(k));
            st.put("serviceInfos", si);
            JsonObject m = st.get("machines", id);
            if (m != null && ob(x, "specs") != null) { merge(obOr(m, "technicalSpecs"), ob(x, "specs")); st.put("machines", m); }
            machines.add(md.jobMachine(job, e, false));
        }
        for (JsonObject x : objs(ar(b, "nodesSetupInfo"))) {
            String id = s(x, "id");
            JsonObject n = id != null ? md.need(r, "nodeSetupInfos", id) : o("created_at", now(), "accessibilityInfo", new JsonObject(), "mediaItems", new JsonArray());
            applyNsi(r, n, x);
            n.addProperty("status", "site_surveyed");
            n.addProperty("jobId", s(job, "_id"));
            st.put("nodeSetupInfos", n);
            if (!strs(ar(job, "nodesSetupInfo")).contains(s(n, "_id"))) arOr(job, "nodesSetupInfo").add(s(n, "_id"));
            nsis.add(md.nsiView(n));
        }
        touched(r, job);
        JsonObject v = md.jobView(job, false, false);
        v.add("machines", machines);
        v.add("nodesSetupInfo", nsis);
        return v;
    }
}
