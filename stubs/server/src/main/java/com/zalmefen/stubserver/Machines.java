// Replacement for the app's backend: machines (metadata view), configurations, service info, deployments and metadata collection.
package com.zalmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.*;

import static com.zalmefen.stubserver.J.*;
import static com.zalmefen.stubserver.Web.*;

final class Machines {
    static final List<String> CONFIG_KEYS = List.of("name", "type", "note", "components", "location", "offeringType", "technicalSpecs",
            "environmentalSpecs", "operationalSpecs", "gearboxComponentAcknowledged", "structureSet", "media", "tags");
    static final Map<String, String> MD_FIELDS = new LinkedHashMap<>();
    static {
        String[] kv = {"type", "Machine type", "orientation", "Orientation", "drivenConfiguration", "Driven configuration", "motorType", "Motor type",
                "drivenType", "Driven type", "drivenDesign", "Driven design", "variableFrequency", "Variable frequency", "foundationType", "Foundation type",
                "gearboxConfiguration", "Gearbox configuration", "motorHP", "Motor HP", "motorRPM", "Motor RPM", "motorHZ", "Motor Hz", "motorServo", "Motor servo"};
        for (int i = 0; i < kv.length; i += 2) MD_FIELDS.put(kv[i], kv[i + 1]);
    }
    final Model md;
    final Store st;

    Machines(Model md, Web web) {
        this.md = md;
        this.st = md.st;
        web.on("GET", "/api/machines/{id}", r -> md.metaView(md.need(r, "machines", r.p.get("id"))));
        web.on("POST", "/api/machines/search", r -> Backend.list(md.search(r, "machines", r.body(), null), md::metaView));
        web.on("GET", "/api/machine_service_info/{id}", r -> md.serviceInfo(s(md.need(r, "machines", r.p.get("id")), "_id")));
        web.on("POST", "/api/machine_service_info", this::updateServiceInfo);
        web.on("GET", "/api/machine_configurations/{id}", r -> md.configView(md.need(r, "machines", r.p.get("id"))));
        web.on("POST", "/api/machine_configurations/search", r -> Backend.list(md.search(r, "machines", r.body(), null), md::configView));
        web.on("POST", "/api/machine_configurations", r -> md.configView(save(r, new JsonObject(), r.body())));
        web.on("POST", "/api/machine_configurations/{id}/addImage", r -> {
            JsonObject m = md.need(r, "machines", r.p.get("id"));
            JsonObject item = Model.addMedia(obOr(m, "media"), r.body());
            st.put("machines", m);
            return item;
        });
        web.on("POST", "/api/machine_configurations/{id}/deleteImage", r -> {
            JsonObject m = md.need(r, "machines", r.p.get("id"));
            Model.removeMedia(obOr(m, "media"), s(r.body(), "url"));
            return md.configView(st.put("machines", m));
        });
        web.on("POST", "/api/machine_configuration_control", r -> o("machine", md.configView(save(r, new JsonObject(), machineOf(r)))));
        web.on("PUT", "/api/machine_configuration_control", r -> {
            JsonObject body = machineOf(r);
            return o("machine", md.configView(save(r, md.need(r, "machines", s(body, "_id")), body)));
        });
        web.on("POST", "/api/machine_configuration_control/update_specs", this::updateSpecs);
        web.on("POST", "/api/buildings/{id}/machines", r -> {
            JsonObject body = r.body().deepCopy();
            body.add("containedIn", o("_id", r.p.get("id")));
            return md.configView(save(r, new JsonObject(), body));
        });
        web.on("GET", "/api/machine_deployments/{id}", r -> md.deployment(md.need(r, "machines", r.p.get("id"))));
        web.on("POST", "/api/machine_deployments", this::upsertDeployment);
        web.on("POST", "/api/machine_deployments/images", this::addEpImage);
        web.on("DELETE", "/api/machine_deployments/images/machine/{m}/component/{c}/bearing/{b}/index/{i}", this::deleteEpImage);
        web.on("POST", "/api/machine_metadata", r -> saveMd(r, r.body()));
        web.on("GET", "/api/machine_metadata/machines/{id}", r -> collect(s(md.need(r, "machines", r.p.get("id")), "_id")));
        web.on("POST", "/api/machine_metadata/search", this::searchMd);
        web.on("POST", "/api/machine_metadata/upsert", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : objs(ar(r.body(), "machinesMetadata"))) out.add(saveMd(r, x));
            return o("machinesMetadata", out);
        });
    }

    private static JsonObject machineOf(Req r) {
        JsonObject m = ob(r.body(), "machine");
        if (m == null) throw err(400, "machine is required");
        return m;
    }

    JsonObject save(Req r, JsonObject m, JsonObject b) {
        String hid = s(ob(b, "containedIn"), "_id") != null ? s(ob(b, "containedIn"), "_id") : s(m, "hierarchyId");
        JsonObject building = md.need(r, "hierarchies", hid);
        if (!"building".equals(s(building, "type"))) throw err(400, "a machine must be contained in a building");
        String name = s(b, "name") != null ? s(b, "name") : s(m, "name");
        if (name == null || name.isBlank() || s(b, "type") == null && s(m, "type") == null) throw err(400, "name and type are required");
        for (JsonObject x : st.all("machines"))
            if (hid.equals(s(x, "hierarchyId")) && name.equalsIgnoreCase(s(x, "name")) && !Objects.equals(s(x, "_id"), s(m, "_id")))
                throw err(409, "a machine named " + name + " exists in this building");
        for (String k : CONFIG_KEYS) if (b.has(k) && !b.get(k).isJsonNull()) m.add(k, b.get(k).deepCopy());
        for (JsonObject c : objs(arOr(m, "components"))) if (s(c, "_id") == null) c.addProperty("_id", J.id());
        m.addProperty("hierarchyId", hid);
        m.addProperty("state", "machine");
        if (!m.has("created_at")) { m.addProperty("created_at", now()); m.addProperty("archived", false); }
        m.addProperty("updated_at", now());
        return st.put("machines", m);
    }

    private Object updateServiceInfo(Req r) {
        JsonObject b = r.body();
        String id = s(b, "machineId") != null ? s(b, "machineId") : s(b, "_id");
        md.need(r, "machines", id);
        JsonObject si = md.serviceInfo(id);
        for (Map.Entry<String, com.google.gson.JsonElement> e : b.entrySet()) {
            if (Jobs.FLAGS.contains(e.getKey())) obOr(si, "accessibilityInfo").add(e.getKey(), e.getValue());
            else if (e.getKey().equals("accessibilityInfo") && e.getValue().isJsonObject()) merge(obOr(si, "accessibilityInfo"), e.getValue().getAsJsonObject());
            else if (!e.getKey().equals("_id")) si.add(e.getKey(), e.getValue().deepCopy());
        }
        si.addProperty("_id", id);
        si.addProperty("machineId", id);
        return st.put("serviceInfos", si);
    }

    private Object updateSpecs(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject x : objs(ar(r.body(), "specs"))) {
            JsonObject m = st.get("machines", s(x, "machineId"));
            if (m == null || !md.visible(r, m)) { out.add(o("machineId", s(x, "machineId"), "errors", a("machine not found"))); continue; }
            for (String k : List.of("environmentalSpecs", "operationalSpecs", "technicalSpecs")) if (ob(x, k) != null) merge(obOr(m, k), ob(x, k));
            st.put("machines", m);
            out.add(o("machineId", s(m, "_id")));
        }
        return out;
    }

    private JsonObject storedDeployment(JsonObject m) {
        JsonObject d = md.deployment(m);
        d.remove("containedIn");
        return d;
    }

    private Object upsertDeployment(Req r) {
        JsonObject b = r.body(), m = md.need(r, "machines", s(b, "machineId"));
        JsonObject d = b.deepCopy();
        d.remove("containedIn");
        d.addProperty("_id", s(m, "_id"));
        d.addProperty("hierarchyId", s(m, "hierarchyId"));
        Set<String> ids = new HashSet<>();
        for (JsonObject c : objs(ar(m, "components"))) ids.add(s(c, "_id"));
        for (JsonObject c : objs(arOr(d, "components"))) {
            if (!ids.contains(s(c, "_id"))) throw err(404, "component " + s(c, "_id") + " is not on machine " + s(m, "_id"));
            arOr(c, "images"); arOr(c, "bearings");
        }
        st.put("deployments", d);
        return md.deployment(m);
    }

    private JsonObject component(JsonObject d, String id) {
        for (JsonObject c : objs(ar(d, "components"))) if (Objects.equals(id, s(c, "_id"))) return c;
        throw err(404, "no component " + id);
    }

    private Object addEpImage(Req r) {
        JsonObject b = r.body(), m = md.need(r, "machines", s(b, "machineId")), d = storedDeployment(m);
        JsonArray images = arOr(component(d, s(b, "componentId")), "images");
        long bearing = l(b, "bearingNum", -1), index = l(b, "index", 0);
        for (int i = images.size() - 1; i >= 0; i--) {
            JsonObject x = images.get(i).getAsJsonObject();
            if (l(x, "bearingNum", -2) == bearing && l(x, "index", -2) == index) images.remove(i);
        }
        if (s(b, "imageUrl") == null) throw err(400, "imageUrl is required");
        JsonObject img = o("_id", J.id(), "bearingNum", bearing, "index", index, "imageUrl", s(b, "imageUrl"));
        images.add(img);
        d.addProperty("hierarchyId", s(m, "hierarchyId"));
        st.put("deployments", d);
        return img;
    }

    private Object deleteEpImage(Req r) {
        JsonObject m = md.need(r, "machines", r.p.get("m")), d = storedDeployment(m);
        JsonArray images = arOr(component(d, r.p.get("c")), "images");
        for (int i = 0; i < images.size(); i++) {
            JsonObject x = images.get(i).getAsJsonObject();
            if (String.valueOf(l(x, "bearingNum", -2)).equals(r.p.get("b")) && String.valueOf(l(x, "index", -2)).equals(r.p.get("i"))) {
                images.remove(i);
                d.addProperty("hierarchyId", s(m, "hierarchyId"));
                st.put("deployments", d);
                return md.deployment(m);
            }
        }
        throw err(404, "no such image");
    }

    private JsonObject saveMd(Req r, JsonObject b) {
        JsonObject m = md.need(r, "machines", s(b, "machineId"));
        JsonObject rec = b.deepCopy();
        rec.addProperty("_id", s(m, "_id"));
        rec.addProperty("hierarchyId", s(m, "hierarchyId"));
        rec.addProperty("userId", s(r.user, "_id"));
        st.put("mdCollections", rec);
        rec = rec.deepCopy();
        rec.remove("hierarchyId");
        return rec;
    }

    private JsonObject collect(String machineId) {
        JsonObject rec = st.get("mdCollections", machineId);
        JsonArray fields = new JsonArray();
        if (rec != null) for (Map.Entry<String, String> f : MD_FIELDS.entrySet())
            if (rec.has(f.getKey()) && !rec.get(f.getKey()).isJsonNull())
                fields.add(o("name", f.getKey(), "label", f.getValue(), "key", f.getKey(), "value", rec.get(f.getKey())));
        return o("machineId", machineId, "fields", fields);
    }

    private Object searchMd(Req r) {
        Set<String> ids = new HashSet<>(strs(ar(ob(r.body(), "match"), "machineIds")));
        List<JsonObject> found = md.search(r, "mdCollections", o("match", ob(r.body(), "match"), "pagination", o("perPage", -1)),
                x -> ids.isEmpty() || ids.contains(s(x, "_id")));
        List<JsonObject> page = Model.page(found, r.body());
        if (page.isEmpty()) return null;
        JsonArray out = new JsonArray();
        for (JsonObject x : page) out.add(collect(s(x, "_id")));
        return out;
    }
}
