/*
 * Runs NetworkUtils.request against a MockWebServer whose dispatcher answers by path from the
 * replies map, ignoring the query, and returns 404 for any other path. The server's root is set as
 * Setting's server host, so RegionPicker's city lookup, given no URL, reaches it too. Each
 * callback records an event, and await polls while idling the main looper until the expected count
 * arrives. After each test the static networkAvailable and wifiConnected flags are set back to
 * true, so a test that finds no network cannot leave the next test offline.
 */
package com.miraria.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.androidquery.util.XmlDom;
import com.miraria.control.EventPool;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** NetworkUtils.request against a loopback server: the callback order, errors, offline; the city lookup. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    private static MockWebServer server;
    /**
     * A concurrent map, because the server thread reads it while tests add replies.
     */
    private static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final NetworkUtils.Callback<XmlDom> callback = new NetworkUtils.Callback<XmlDom>() {
        public void onStart(String url) { events.add("start"); }
        public void onFinish(String url) { events.add("finish"); }
        // Records the text of the Result element, or null when no document arrives.
        public void onSuccess(XmlDom dom, String url) { events.add("success " + (dom == null ? null : dom.text("Result"))); }
        public void onError(NetworkUtils.NetworkFialEnum type, String message, String url) { events.add("error " + type); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is cut off, so "/a.aspx?x=1" looks up "/a.aspx".
                MockResponse reply = replies.get(request.getPath().replaceAll("\\?.*", ""));
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // The static host is set once for the whole class.
        com.velraNia.Setting.setServerHost(server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void online() {
        NetworkUtils.networkAvailable = NetworkUtils.wifiConnected = true;
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void replyAndServerErrorReachTheCallbackAfterFinish() throws Exception {
        replies.put("/a.aspx", new MockResponse().setBody("<Root><Result>ok</Result></Root>"));
        NetworkUtils.request(context, server.url("/a.aspx").toString(), null, XmlDom.class, false, callback);
        // finish arrives before success, so the order is start, finish, then the result.
        await(() -> events.size() == 3);
        assertEquals(List.of("start", "finish", "success ok"), events);
        RecordedRequest request = server.takeRequest(2, TimeUnit.SECONDS);
        while (!request.getPath().startsWith("/a.aspx")) request = server.takeRequest(2, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        // The posted body must contain the package, qudao and version fields.
        assertTrue(body, body.contains("package=") && body.contains("qudao=") && body.contains("version="));
        events.clear();
        replies.put("/b.aspx", new MockResponse().setResponseCode(500));
        // This overload takes one extra flag, and a 500 reply must reach onError as DATA_NULL,
        // still after finish.
        NetworkUtils.request(context, server.url("/b.aspx").toString(), null, XmlDom.class, false, true, callback);
        await(() -> events.size() == 3);
        assertEquals(List.of("start", "finish", "error DATA_NULL"), events);
    }

    @Test
    public void offlineRequestFailsAtOnceWithoutCallingTheServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both network types and the active network makes checkNetwork report false.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, NetworkUtils.checkNetwork(context));
        replies.put("/d.aspx", new MockResponse().setBody("<Root><Result>ok</Result></Root>"));
        NetworkUtils.request(context, server.url("/d.aspx").toString(), null, XmlDom.class, false, callback);
        // Offline, there is no onStart and both callbacks have already run when request returns,
        // so no await is needed.
        assertEquals(List.of("finish", "error DATA_NULL"), events);
    }

    @Test
    public void cityLookupReachesThePickersListener() throws Exception {
        // The reply has a leading space and a trailing newline, and the listener must get the text
        // trimmed.
        replies.put("/tools/getcity.aspx", new MockResponse().setBody(" Beijing:101010100\n"));
        RegionPicker picker = new RegionPicker();
        picker.show(context, false);
        // The listener is set after show and still hears the answer, so the lookup's result
        // arrives later through the looper.
        picker.setListener(new EventPool().new EventListener() {
            public void onEvent(EventPool.OperateEvent event) { events.add(event.getValue().toString()); }
        });
        await(() -> !events.isEmpty());
        assertEquals(List.of("Beijing:101010100"), events);
    }
}
