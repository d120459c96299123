package com.velraNia.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velraNia.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One loopback server for the small part's window tests, which share a sandbox of their own
 * (@Config(instrumentedPackages = "com.velraNia.game")); each start points the server setting at it.
 */
public final class Loopback {
    private static MockWebServer server;
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    /** Requests seen since the last start(), as "page.aspx?query&form-body". */
    public static final List<String> seen = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws Exception {
        if (server == null) {
            QUIET.setLevel(java.util.logging.Level.WARNING);
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    String end = path.substring(path.lastIndexOf('/') + 1);
                    seen.add(end + "&" + request.getBody().readUtf8());
                    String body = replies.get(end.split("\\?")[0]);
                    return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
                }
            });
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        }
        Setting.setServerHost(server.url("/").toString());
        replies.clear();
        seen.clear();
    }

    /** The answer of a page; null makes it a 404. */
    public static void reply(String page, String xml) {
        if (xml == null) replies.remove(page);
        else replies.put(page, xml);
    }

    /** Requests to this page, in order. */
    public static List<String> requests(String page) {
        List<String> out = new ArrayList<>();
        for (String s : seen) if (s.startsWith(page)) out.add(s);
        return out;
    }

    /** Runs the main looper until cond holds (at most 10 s). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        // counted, not timed: this class is instrumented, so its clock is Robolectric's
        for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("condition not met in time", cond.getAsBoolean());
    }
}
