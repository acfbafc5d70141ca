// Replacement for the app's backend: in-memory collections kept as JSON files under a data folder, seeded from plain JSON.
package com.zalmefen.stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;

final class Store {
    final Path data, seed;
    private final Map<String, Map<String, JsonObject>> cols = new HashMap<>();
    private final Map<String, JsonElement> dicts = new HashMap<>();
    private final Set<String> dirty = new HashSet<>();

    Store(Path data, Path seed, boolean reset) throws IOException {
        this.data = data;
        this.seed = seed;
        Files.createDirectories(data.resolve("files"));
        if (reset) try (var s = Files.list(data)) { for (Path p : s.toList()) if (p.toString().endsWith(".json")) Files.delete(p); }
    }

    /** Back to the seeds: forgets what was posted. */
    synchronized void reset() throws IOException {
        try (var s = Files.list(data)) { for (Path p : s.toList()) if (p.toString().endsWith(".json")) Files.delete(p); }
        cols.clear();
        dicts.clear();
        dirty.clear();
    }

    synchronized Map<String, JsonObject> c(String name) {
        return cols.computeIfAbsent(name, n -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            Path f = data.resolve(n + ".json");
            JsonElement e = Files.exists(f) ? read(f) : Files.exists(seed.resolve(n + ".json")) ? read(seed.resolve(n + ".json")) : new JsonArray();
            for (JsonObject o : J.objs(e.getAsJsonArray())) {
                if (J.s(o, "_id") == null) o.addProperty("_id", J.id());
                m.put(J.s(o, "_id"), o);
            }
            if (!Files.exists(f)) dirty.add(n);
            return m;
        });
    }

    JsonObject get(String col, String id) { return id == null ? null : c(col).get(id); }

    JsonObject put(String col, JsonObject o) {
        if (J.s(o, "_id") == null) o.addProperty("_id", J.id());
        c(col).put(J.s(o, "_id"), o);
        dirty.add(col);
        return o;
    }

    void touch(String col) { dirty.add(col); }

    JsonObject del(String col, String id) { dirty.add(col); return c(col).remove(id); }

    List<JsonObject> all(String col) { return new ArrayList<>(c(col).values()); }

    List<JsonObject> where(String col, Predicate<JsonObject> p) { return all(col).stream().filter(p).toList(); }

    JsonObject first(String col, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : c(col).values()) if (value.equals(J.s(o, key))) return o;
        return null;
    }

    synchronized JsonElement dict(String name) {
        return dicts.computeIfAbsent(name, n -> Files.exists(seed.resolve(n + ".json")) ? read(seed.resolve(n + ".json")) : new JsonObject());
    }

    synchronized void flush() {
        for (String n : dirty) {
            JsonArray a = new JsonArray();
            c(n).values().forEach(a::add);
            try {
                Path tmp = data.resolve(n + ".json.tmp");
                Files.writeString(tmp, new GsonBuilder().setPrettyPrinting().create().toJson(a), StandardCharsets.UTF_8);
                Files.move(tmp, data.resolve(n + ".json"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        dirty.clear();
    }

    private static JsonElement read(Path f) {
        try { return JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
