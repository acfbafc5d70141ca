/*
 * Network probes that each run one blocking operation on a fresh single-thread executor and wait
 * no longer than a given time for it. testBasicTCP tries a TCP connect, and getIpFromHost resolves
 * a hostname to address strings.
 */
package com.zalmefen.halonetworkvalidator.utils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkUtils {

    /**
     * Opens TCP connection to test connectivity
     *
     * @param host      DNS host/ip
     * @param port      port number
     * @param timeoutMs timeout in mS
     * @return true if connection success, false otherwise
     */
    public static boolean testBasicTCP(String host, int port, int timeoutMs) {
        // Written by the worker thread and read here after the wait, which is why the flag is
        // atomic.
        final AtomicBoolean reachable = new AtomicBoolean(false);
        ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
        Future<?> f = taskExecutor.submit(() -> {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(host, port), timeoutMs);
                reachable.set(true);
            } catch (IOException e) {
            }
        });
        // shutdown lets the submitted task finish but accepts no more tasks, so the worker thread
        // ends once the task does.
        taskExecutor.shutdown();
        try {
            // A timeout, an interruption or a task error all return false; the connect itself also
            // gives up after timeoutMs.
            f.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Undefined state. Don't know either way.
            return false;
        }

        return reachable.get();
    }

    public static ArrayList<String> getIpFromHost(String hostname, int timeoutMs) {
        final ArrayList<String> ips = new ArrayList<>();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ArrayList<String>> res = executor.submit(() -> {
            ArrayList<String> found = new ArrayList<>();
            try {
                InetAddress[] addresses = Inet4Address.getAllByName(hostname);

                for (InetAddress addr : addresses) {
                    found.add(addr.getHostAddress());
                }
            } catch (UnknownHostException e) {
                // do nothing, leave the list empty
            }
            return found;
        });
        executor.shutdown();

        try {
            ips.addAll(res.get(timeoutMs, TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            // On timeout or failure the lookup task is cancelled with interruption and an empty
            // list is returned, so the result is never null.
            res.cancel(true);
        }
        return ips;
    }
}
