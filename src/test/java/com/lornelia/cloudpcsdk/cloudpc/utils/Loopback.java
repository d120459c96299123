/*
 * Keeps one MockWebServer for the whole test JVM. start creates it once and routes every request,
 * by the last segment of its path, to a reply set with reply, replySlowly, upgrade or the
 * status-code reply; each request is also recorded in seen. Retrofit callbacks are posted to the
 * main looper, so results arrive only while await or settle idle that looper. Every start call
 * points the SDK host at the server again and clears replies and seen, so each test begins with no
 * replies and no history. The UDP helpers give delay probes one port that answers after 20 ms and
 * one that never answers.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.lornelia.gamestream.core.api.RetrofitClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** One loopback server for the suite: every SDK host points at it; replies are set per path end. */
public final class Loopback {
    /**
     * Shared across tests and created only on the first start.
     */
    private static MockWebServer server;
    /**
     * Held in a static field so the logger, and the level set on it, are not garbage collected.
     */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    /**
     * Keyed by the last path segment, for example "server_list" for any path that ends that way.
     */
    private static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    /** Requests seen since the last reset, as "path-end?form-body". */
    public static final List<String> seen = new CopyOnWriteArrayList<>();

    public static synchronized MockWebServer start() throws Exception {
        if (server == null) {
            QUIET.setLevel(java.util.logging.Level.WARNING);
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // The query string is dropped, so replies ignore query parameters; the request
                    // body is recorded instead.
                    String path = request.getPath().split("\\?")[0];
                    String end = path.substring(path.lastIndexOf('/') + 1);
                    seen.add(end + "?" + request.getBody().readUtf8());
                    MockResponse r = replies.get(end);
                    // A path with no reply set gets 404.
                    return r != null ? r : new MockResponse().setResponseCode(404);
                }
            });
            // Port 0 picks a free port on the loopback address.
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
            Handler main = new Handler(Looper.getMainLooper());
            // Posting Retrofit callbacks to a main-looper handler keeps them on the thread the
            // tests drive.
            RetrofitClient.mBuilder.callbackExecutor(main::post);
            RetrofitClient.mBuilderYun.callbackExecutor(main::post);
        }
        // This runs on every call, so a test always talks to this server even if another test
        // changed the host.
        com.velraNia.Setting.setServerHost(server.url("/").toString());
        replies.clear();
        seen.clear();
        return server;
    }

    public static void reply(String pathEnd, String json) {
        replies.put(pathEnd, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /**
     * The headers are held back for ms milliseconds, for paths whose behaviour depends on timing.
     */
    public static void replySlowly(String pathEnd, String json, long ms) {
        replies.put(pathEnd, new MockResponse().setHeader("Content-Type", "application/json").setBody(json)
                .setHeadersDelay(ms, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    public static void upgrade(String pathEnd, okhttp3.WebSocketListener serverSide) {
        // Answers the path with a WebSocket upgrade handled by serverSide.
        replies.put(pathEnd, new MockResponse().withWebSocketUpgrade(serverSide));
    }

    public static void reply(String pathEnd, int httpCode) {
        // Answers with a bare status code and no body.
        replies.put(pathEnd, new MockResponse().setResponseCode(httpCode));
    }

    /** Requests whose path ends with pathEnd, in order. */
    public static List<String> requests(String pathEnd) {
        List<String> out = new java.util.ArrayList<>();
        // Matching on "pathEnd?" avoids counting paths that merely start with pathEnd.
        for (String s : seen) if (s.startsWith(pathEnd + "?")) out.add(s);
        return out;
    }

    /** A loopback UDP port that echoes each datagram after 20 ms (a steady, measurable delay); it stops after 500 or 10 s of silence. */
    public static int udpEcho() throws Exception {
        java.net.DatagramSocket echo = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        echo.setSoTimeout(10000);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[256];
            try {
                for (int i = 0; i < 500; i++) {
                    java.net.DatagramPacket p = new java.net.DatagramPacket(buf, buf.length);
                    echo.receive(p);
                    // The 20 ms sleep gives each probe a delay of at least that much.
                    Thread.sleep(20);
                    // Sends the same bytes back to whoever sent them.
                    echo.send(new java.net.DatagramPacket(p.getData(), p.getLength(), p.getSocketAddress()));
                }
            } catch (Exception idle) {
            } finally {
                // A receive timeout or any other failure ends the loop, and the socket is always
                // closed.
                echo.close();
            }
        });
        // A daemon thread cannot keep the JVM alive after the tests finish.
        t.setDaemon(true);
        t.start();
        return echo.getLocalPort();
    }

    /** A loopback UDP port that nobody listens on. */
    public static int udpClosed() throws Exception {
        java.net.DatagramSocket gone = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        int port = gone.getLocalPort();
        // Binding and then closing leaves a port with no listener.
        gone.close();
        return port;
    }

    /** Runs the main looper until cond holds (at most 10 s). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs every task queued on the main looper, including posted Retrofit callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads make progress between checks.
            Thread.sleep(5);
        }
        // Checks once more, so a condition that came true exactly at the deadline still passes.
        assertTrue("condition not met in time", cond.getAsBoolean());
    }

    /** Runs the main looper for ms, for paths that must not answer. */
    public static void settle(long ms) throws InterruptedException {
        // Unlike await, this always runs for the full time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
