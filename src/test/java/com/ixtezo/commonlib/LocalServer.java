/*
 * Runs a JDK HttpServer on an OS-chosen port with one context for "/". Every request goes to
 * handle, which records it and then picks an answer by path alone, falling back to a 404 "not
 * found" reply. idleUntil lets tests wait for asynchronous callbacks by repeatedly running the
 * Robolectric main looper.
 */
package com.ixtezo.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A small HTTP server on 127.0.0.1 for tests: each path answers with a set status and body, and
 * every request is recorded.
 */
public class LocalServer {
    /**
     * Snapshot of one request; uri keeps the query string, while answers are matched on the path
     * only.
     */
    public static class Received {
        public String method;
        public String uri;
        public Map<String, List<String>> headers;
        public byte[] body;

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    /**
     * Each value is {status, content type, body}. It is a concurrent map because handler threads
     * read it while a test may still add answers.
     */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    public final List<Received> received = new CopyOnWriteArrayList<>();

    public LocalServer() throws IOException {
        // Port 0 lets the OS pick a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Returns this so answers can be chained; a second answer for the same path replaces the
     * first.
     */
    public LocalServer answer(String path, int status, String contentType, byte[] body) {
        answers.put(path, new Object[]{status, contentType, body});
        return this;
    }

    public LocalServer answer(String path, int status, String json) {
        return answer(path, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        // Delay 0 closes at once; afterwards connections to the port are refused.
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Received r = new Received();
        r.method = ex.getRequestMethod();
        r.uri = ex.getRequestURI().toString();
        r.headers = ex.getRequestHeaders();
        r.body = readAll(ex.getRequestBody());
        received.add(r);
        // Matched by path alone, so "/g?q=a+b" is answered from "/g".
        Object[] a = answers.get(ex.getRequestURI().getPath());
        if (a == null) {
            a = new Object[]{404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)};
        }
        byte[] body = (byte[]) a[2];
        ex.getResponseHeaders().set("Content-Type", (String) a[1]);
        // For sendResponseHeaders, -1 means no body and 0 means a chunked body of unknown length,
        // so an empty body must use -1.
        ex.sendResponseHeaders((Integer) a[0], body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Drains the request body before replying.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, checked before each pump.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Runs messages queued on the main looper, where Handler posts such as Task results
            // land. The short sleep gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the condition holds runs anything still queued, so later asserts see
        // a settled main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
