/*
 * Holds one MockWebServer for the circle tests. The first start() creates it on the loopback
 * address, and later calls reuse it. Each start() points Setting's server host at it and clears
 * the registered replies and the recorded requests. The dispatcher answers each request with the
 * reply registered for the path's last segment, ignoring case, or with a 404 when none is
 * registered, and records the request in seen. count, last and await read that record, and logIn
 * chains a reply, a login call and a wait.
 */
package com.velraNia.mobilecircle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.CircleXmlParser;
import com.velraNia.mobilecircle.api.MobileApi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** One loopback server for the circle's tests; each start points the server setting at it; replies by path end. */
public final class CircleServer {
    private static MockWebServer server;
    private static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    /** Requests seen since the last start(), as "path-end?query|form-body". */
    public static final List<String> seen = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws Exception {
        if (server == null) {
            // Raises MockWebServer's logger to WARNING so it does not log each request.
            java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    // The lookup key is the last path segment without its query, e.g.
                    // "/x/getArticleList.aspx?a=1" gives "getArticleList.aspx".
                    String end = path.split("\\?")[0].substring(path.split("\\?")[0].lastIndexOf('/') + 1);
                    // The recorded entry keeps the query and appends the body after "|", e.g.
                    // "rank.aspx?Id=5|k=v"; the body is read once, here.
                    seen.add(path.substring(path.lastIndexOf('/') + 1) + "|" + request.getBody().readUtf8());
                    // Keys are lowercased both here and in reply(), so a reply registered as
                    // "Login.aspx" answers "/login.aspx".
                    MockResponse r = replies.get(end.toLowerCase());
                    return r != null ? r : new MockResponse().setResponseCode(404);
                }
            });
            // Port 0 lets the system pick a free port; url() then gives the address actually
            // bound.
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        }
        Setting.setServerHost(server.url("/").toString());
        // Clearing after the host is set drops replies registered before start(), so tests
        // register their replies after calling it.
        replies.clear();
        seen.clear();
    }

    public static void reply(String pathEnd, String body) {
        replies.put(pathEnd.toLowerCase(), new MockResponse().setBody(body));
    }

    public static void reply(String pathEnd, byte[] body) {
        replies.put(pathEnd.toLowerCase(), new MockResponse().setBody(new okio.Buffer().write(body)));
    }

    public static void fail(String pathEnd) {
        replies.put(pathEnd.toLowerCase(), new MockResponse().setResponseCode(500));
    }

    /** The requests seen whose path ends so. */
    public static long count(String pathEnd) {
        // Matches recorded entries by prefix, ignoring case; because entries begin with the path
        // end, the query and body do not stop a match.
        return seen.stream().filter(s -> s.toLowerCase().startsWith(pathEnd.toLowerCase())).count();
    }

    /**
     * Returns the most recent matching entry, or null when none matches.
     */
    public static String last(String pathEnd) {
        String found = null;
        for (String s : seen) if (s.toLowerCase().startsWith(pathEnd.toLowerCase())) found = s;
        return found;
    }

    public static void await(BooleanSupplier done) throws Exception {
        // Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each time so
        // callbacks posted by background requests run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs work posted after the last poll, and the assertion fails the test if
        // the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Logs alice in as the login window does: the server's answer is saved as the current user. */
    public static void logIn(Context context, String userJson) throws Exception {
        // The reply is registered before the call so the login request finds it. The callback
        // parses the string result, saves it as the current user, and sets done so the wait can
        // end.
        reply("login.aspx", userJson);
        boolean[] done = {false};
        MobileApi.loginWithPassword(context, "alice", "secret", new MobileApi.ResultCallback() {
            public void onObjectResult(Object r) {
                Setting.saveUserInfo(context, CircleXmlParser.loadUserInfo(context, (String) r, "alice", "secret", true));
                done[0] = true;
            }
            public void onResult(String url) { }
            public void onMessage(String url) { }
            public void onFailure(String message) { }
        });
        await(() -> done[0]);
    }
}
