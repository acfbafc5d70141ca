// Stand-in for the sensor node device (its local HTTP API on the node's access point); not the real firmware.
package com.zalmefen.stubserver;

import com.google.gson.JsonObject;
import java.util.*;

import static com.zalmefen.stubserver.J.*;
import static com.zalmefen.stubserver.Web.*;

final class NodeDevice {
    final Store st;
    final Web web;
    final JsonObject dev;

    NodeDevice(Model md, String uuid) {
        st = md.st;
        dev = st.dict("node_device").getAsJsonObject().deepCopy();
        if (uuid != null) dev.addProperty("uuid", uuid);
        web = new Web(this::check, st, st::flush);
        web.on("GET", "/config", r -> Res.json(200, merge(o("nodeId", uuid()), ob(state(), "applied")).deepCopy()));
        web.on("GET", "/version", r -> Res.json(200, o("version", s(dev, "version"))));
        web.on("GET", "/publickey", r -> Res.json(200, o("publicKey", s(dev, "publicKey"), "certificateThumbprint", s(dev, "certificateThumbprint"))));
        web.on("POST", "/config", this::setConfig);
        web.on("POST", "/commit", this::commit);
    }

    String uuid() { return s(dev, "uuid"); }

    private JsonObject check(Req r) {
        if (!Objects.equals(r.header("X-Discovery-Token"), s(dev, "discoveryToken"))) throw err(401, "bad discovery token");
        return dev;
    }

    private JsonObject state() {
        JsonObject s = st.get("nodeDevices", uuid());
        return s != null ? s : st.put("nodeDevices", o("_id", uuid(), "commits", 0));
    }

    private Object setConfig(Req r) {
        JsonObject b = r.body();
        if (s(b, "nodeId") != null && !s(b, "nodeId").equals(uuid())) return Res.json(400, o("message", "nodeId does not match this node"));
        JsonObject s = state();
        s.add("pending", b);
        s.addProperty("pendingAt", now());
        st.put("nodeDevices", s);
        return Res.json(200, o("message", "config stored"));
    }

    private Object commit(Req r) {
        JsonObject s = state(), cfg = ob(s, "pending"), env = obOr(dev, "environment");
        if (cfg == null) return Res.json(500, o("message", "no configuration to apply"));
        String mode = s(cfg, "connectionMode") == null ? "cable" : s(cfg, "connectionMode");
        JsonObject out = o("message", "connected", "connection.type", mode, "ip.gwName", s(env, "gwName"));
        switch (mode) {
            case "wifi" -> {
                String ssid = s(ob(cfg, "wifiSettings"), "ssid");
                JsonObject net = ob(ob(env, "wifiNetworks"), String.valueOf(ssid));
                boolean open = b(ob(cfg, "wifiSettings"), "openNetwork");
                if (net == null || !open && s(net, "password") != null && !s(net, "password").equals(s(ob(cfg, "wifiSettings"), "password")))
                    return Res.json(408, o("message", "could not connect to wifi network " + ssid, "connection.type", "wifi"));
                out.addProperty("wifi.signaldBm", l(net, "signaldBm", -60));
                out.addProperty("wifi.apSsid", ssid);
            }
            case "cellular" -> {
                JsonObject cell = obOr(env, "cellular");
                if (!"active".equals(s(cell, "simStatus")))
                    return Res.json(500, o("message", "cellular link failed", "connection.type", "cellular", "cellular.simStatus", s(cell, "simStatus")));
                String apn = s(ob(cfg, "cellularSettings"), "apn");
                out.addProperty("cellular.operator", s(cell, "operator"));
                out.addProperty("cellular.simStatus", s(cell, "simStatus"));
                out.addProperty("cellular.signalQuality", l(cell, "signalQuality", 0));
                out.addProperty("cellular.iccid", s(cell, "iccid"));
                out.addProperty("cellular.apn", apn != null ? apn : s(cell, "apn"));
            }
            case "cable" -> {
                if (!b(env, "cable")) return Res.json(408, o("message", "no cable link", "connection.type", "cable"));
            }
            default -> { return Res.json(500, o("message", "unknown connection mode " + mode)); }
        }
        s.add("applied", cfg);
        s.remove("pending");
        s.addProperty("commits", l(s, "commits", 0) + 1);
        st.put("nodeDevices", s);
        report(mode, out, cfg);
        return Res.json(200, out);
    }

    private void report(String mode, JsonObject out, JsonObject cfg) {
        JsonObject n = st.first("nodes", "uuid", uuid());
        if (n == null) return;
        long t = now();
        JsonObject status = o("lastStatusTimestamp", t, "lastCommunicated", t, "fwVersion", s(dev, "version"), "gwName", s(out, "ip.gwName"),
                "cellularConnected", mode.equals("cellular"), "wiredConnected", mode.equals("cable"), "apSsid", s(out, "wifi.apSsid"),
                "cellularIccid", s(out, "cellular.iccid"), "cellularOperator", s(out, "cellular.operator"),
                "cellularSignalQuality", s(out, "cellular.signalQuality"), "wiredMac", mode.equals("cable") ? s(dev, "mac") : null);
        if (out.has("wifi.signaldBm")) status.addProperty("wifiSignal", out.get("wifi.signaldBm").getAsDouble());
        n.add("status", status);
        st.put("nodes", n);
        Set<String> macs = new HashSet<>(strs(ar(cfg, "endpoints")));
        for (JsonObject e : st.all("endpoints"))
            if (macs.contains(s(e, "macAddress"))) { JsonObject es = obOr(e, "status"); es.addProperty("lastCommunicated", t); es.addProperty("lastSendingSample", t); st.touch("endpoints"); }
    }
}
