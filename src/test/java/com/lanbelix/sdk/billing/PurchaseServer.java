package com.lanbelix.sdk.billing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import pck.cleankeeper.app.TestSupport;

/**
 * The SDK's purchase server for tests: on 127.0.0.1 at a port chosen at run time, pointed at by
 * terra.api.base.url (and galdelia.base.url, so the tracker stays local too). Counts requests per path and answers from a queue per path (the last answer
 * repeats); the default answer is 200 with a valid check.
 */
public final class PurchaseServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, ConcurrentLinkedQueue<String>> answers = new ConcurrentHashMap<>();

    public PurchaseServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            exchange.getRequestBody().readAllBytes();
            counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            ConcurrentLinkedQueue<String> queue = answers.get(path);
            String answer = queue == null ? "200 {\"data\":{\"valid\":true}}"
                    : queue.size() > 1 ? queue.poll() : queue.peek();
            byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        TestSupport.pointServersAt(url + "/", url);
    }

    /** Answers given in turn to a path, each as "status body", e.g. "500 {}". */
    public void answer(String path, String... statusAndBody) {
        answers.put(path, new ConcurrentLinkedQueue<>(java.util.List.of(statusAndBody)));
    }

    public int count(String path) {
        AtomicInteger count = counts.get(path);
        return count == null ? 0 : count.get();
    }

    /** Runs the main looper until done (at most 5 s), then a little longer for late deliveries. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        TestSupport.clearServerUrls();
        server.stop(0);
    }
}
