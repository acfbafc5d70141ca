// Tests of the rules that the app's jobs rest on, against the replacement backend and the node stand-in on 127.0.0.1.
package com.zalmefen.stubserver;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerTest {
    static final String C1 = "64a000000000000000000c01", B1 = "64a000000000000000000b01", B2 = "64a000000000000000000b02";
    static final String J1 = "64a000000000000000000e01", M1 = "64a000000000000000000101";
    static final String BASIC = "Basic " + Base64.getEncoder().encodeToString("field-app:f13ld-4pp-s3cr3t".getBytes());
    final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
    Main main;
    String base, node;

    @Before public void start() throws Exception {
        Path data = Files.createTempDirectory("stub-data");
        main = new Main(0, 0, data, Path.of(System.getProperty("basedir", "."), "seed"), 1, true, null);
        base = "http://127.0.0.1:" + main.port();
        node = "http://127.0.0.1:" + main.nodePort();
    }

    @After public void stop() { main.stop(); }

    HttpResponse<String> send(String method, String url, String body, String type, String auth) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(5))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (type != null) b.header("Content-Type", type);
        if (auth != null) b.header(auth.startsWith("X-") ? "X-Discovery-Token" : "Authorization", auth.startsWith("X-") ? auth.substring(2) : auth);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    HttpResponse<String> api(String method, String path, String token, Object body) throws Exception {
        return send(method, base + "/api/" + path, body == null ? null : body.toString(), "application/json", "Bearer " + token);
    }

    JsonObject data(HttpResponse<String> r) { assertEquals(r.body(), 200, r.statusCode()); return J.parse(r.body()).getAsJsonObject("data"); }
    JsonArray list(HttpResponse<String> r) { assertEquals(r.body(), 200, r.statusCode()); return J.parse(r.body()).getAsJsonArray("data"); }

    JsonObject token(String form) throws Exception {
        HttpResponse<String> r = send("POST", base + "/oauth/token", form, "application/x-www-form-urlencoded", BASIC);
        return r.statusCode() == 200 ? J.parse(r.body()) : J.o("status", r.statusCode(), "body", r.body());
    }

    String login() throws Exception {
        return J.s(token("grant_type=password&scope=user&username=installer%40northwind.example&password=Install%232024"), "access_token");
    }

    @Test public void tokensExpireAndRefreshRotates() throws Exception {
        JsonObject t = token("grant_type=password&scope=user&username=installer%40northwind.example&password=Install%232024");
        assertEquals(200, api("GET", "users/me", J.s(t, "access_token"), null).statusCode());
        assertEquals("sso_enforced", J.s(token("grant_type=password&scope=user&username=sso.tech%40northwind.example&password=Sso%232024"), "body"));
        Thread.sleep(1300);
        HttpResponse<String> expired = api("GET", "users/me", J.s(t, "access_token"), null);
        assertEquals(401, expired.statusCode());
        assertEquals("Bearer", expired.headers().firstValue("WWW-Authenticate").orElse(""));
        JsonObject t2 = token("grant_type=refresh_token&scope=user&refresh_token=" + J.s(t, "refresh_token"));
        assertEquals("installer@northwind.example", J.s(data(api("GET", "users/me", J.s(t2, "access_token"), null)), "email"));
        assertEquals(400, J.l(token("grant_type=refresh_token&scope=user&refresh_token=" + J.s(t, "refresh_token")), "status", 0));
    }

    @Test public void searchesAreScopedToTheUsersHierarchy() throws Exception {
        String loc = send("GET", base + "/app/sso-start?email=sso.tech%40northwind.example", null, null, null).headers().firstValue("Location").orElseThrow();
        String reqid = loc.substring(loc.indexOf("reqid=") + 6);
        String tok = J.s(token("grant_type=sso&scope=user&username=" + URLEncoder.encode("sso.tech@northwind.example", StandardCharsets.UTF_8) + "&authn_req_id=" + reqid), "access_token");
        JsonArray jobs = list(api("POST", "field_jobs/search", tok, J.o("match", J.o("hierarchyId", C1), "pagination", J.o("perPage", -1))));
        assertEquals(1, jobs.size());
        assertEquals("Building B survey", J.s(jobs.get(0).getAsJsonObject(), "name"));
        assertEquals(404, api("GET", "machines/" + M1, tok, null).statusCode());
        assertEquals(2, list(api("POST", "hierarchies/search", login(), J.o("match", J.o("types", J.a("building"), "hierarchyId", C1)))).size());
        assertEquals(0, list(api("POST", "hierarchies/search", tok, J.o("match", J.o("types", J.a("building"), "hierarchyId", B1)))).size());
    }

    @Test public void nodeMovesThroughMountRegisterActivateAndReset() throws Exception {
        String tok = login();
        JsonObject cfg = J.parse(send("GET", node + "/config", null, null, "X-nd-7f3a9c21").body());
        String uuid = J.s(cfg, "nodeId");
        assertEquals(401, send("GET", node + "/config", null, null, null).statusCode());
        assertEquals("mounted", J.s(data(api("POST", "field_jobs/" + J1 + "/mountNode", tok, J.o("nodeUuid", uuid, "nodeName", "N", "containedIn", B1))), "state"));
        JsonObject reg = J.o("nodeUuid", uuid, "publicKey", "k", "firmwareVersion", "1.26.3", "containedIn", B1);
        assertEquals("registered", J.s(data(api("POST", "field_jobs/" + J1 + "/node", tok, reg)), "state"));
        reg.addProperty("containedIn", B2);
        assertEquals(409, api("POST", "iot/node/register", tok, reg).statusCode());
        send("POST", node + "/config", J.o("nodeId", uuid, "connectionMode", "cable").toString(), "application/json", "X-nd-7f3a9c21");
        assertEquals(200, send("POST", node + "/commit", "{}", "application/json", "X-nd-7f3a9c21").statusCode());
        JsonObject found = list(api("POST", "iot/devices/nodes/search", tok, J.o("match", J.o("hierId", C1, "uuid", uuid)))).get(0).getAsJsonObject();
        assertTrue(J.b(J.ob(found, "status"), "wiredConnected"));
        assertEquals("mounted", J.s(data(api("PUT", "iot/node/unregister", tok, J.o("uuid", uuid, "hierId", C1))), "state"));
        assertEquals("inventory", J.s(data(api("PUT", "iot/devices/reset", tok, J.o("uuid", uuid, "hierId", C1))), "state"));
        JsonArray nodes = list(api("POST", "field_jobs/search", tok, J.o("match", J.o("ids", J.a(J1))))).get(0).getAsJsonObject().getAsJsonArray("nodes");
        assertFalse(nodes.toString().contains(uuid));
    }

    @Test public void mappingRejectsUnknownAndLinkedEndpoints() throws Exception {
        String tok = login();
        JsonObject ep = J.o("serialNum", "EP-100007", "machine", J.o("componentType", "motor", "bearingNum", 0));
        JsonObject body = J.o("machineId", M1, "mappedNodeUuid", "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d14", "map", J.o("endpoints", J.a(ep)));
        assertEquals(409, api("PUT", "iot/machines/" + M1 + "/mappings", tok, body).statusCode());
        ep.addProperty("serialNum", "EP-999999");
        assertEquals(404, api("PUT", "iot/machines/" + M1 + "/mappings", tok, body).statusCode());
        ep.addProperty("serialNum", "100001");
        JsonObject mapping = data(api("PUT", "iot/machines/" + M1 + "/mappings", tok, body));
        assertEquals("C4:7F:51:00:00:01", J.s(mapping.getAsJsonArray("endpoints").get(0).getAsJsonObject(), "macAddress"));
        assertEquals(409, api("POST", "iot/endpoints/inventory", tok, J.o("hierId", C1, "serialNumber", "100001")).statusCode());
        assertEquals(2, J.l(list(api("POST", "iot/devices/nodes/search", tok, J.o("match", J.o("uuid", "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d14")))).get(0).getAsJsonObject(), "machinesCount", 0));
    }
}
