// Starts the replacement for the app's backend and the stand-in for the sensor node, both on 127.0.0.1 only.
package com.zalmefen.stubserver;

import com.sun.net.httpserver.HttpServer;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class Main {
    final HttpServer backend, node;
    final Store store;

    public Main(int port, int nodePort, Path data, Path seed, long ttl, boolean reset, String nodeUuid) throws Exception {
        store = new Store(data, seed, reset);
        Model md = new Model(store, ttl);
        backend = new Backend(md).web.serve(port);
        node = new NodeDevice(md, nodeUuid).web.serve(nodePort);
        store.flush();
    }

    public int port() { return backend.getAddress().getPort(); }
    public int nodePort() { return node.getAddress().getPort(); }

    public void reset() throws java.io.IOException { store.reset(); }

    public void stop() { backend.stop(0); node.stop(0); }

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) throw new IllegalArgumentException("unexpected argument " + args[i]);
            boolean flag = i + 1 >= args.length || args[i + 1].startsWith("--");
            a.put(args[i].substring(2), flag ? "true" : args[++i]);
        }
        if (a.containsKey("help")) {
            System.out.println("options: --port 8089 --node-port 8090 --data data --seed seed --token-ttl 3600 --node-uuid <uuid> --reset");
            return;
        }
        Main m = new Main(Integer.parseInt(a.getOrDefault("port", "8089")), Integer.parseInt(a.getOrDefault("node-port", "8090")),
                Path.of(a.getOrDefault("data", "data")), Path.of(a.getOrDefault("seed", "seed")),
                Long.parseLong(a.getOrDefault("token-ttl", "3600")), a.containsKey("reset"), a.get("node-uuid"));
        System.out.println("backend replacement on http://127.0.0.1:" + m.port() + " (api /api/, token /oauth/token, app /app, files /files)");
        System.out.println("node stand-in on http://127.0.0.1:" + m.nodePort() + "/ (data in " + m.store.data.toAbsolutePath() + ")");
    }
}
