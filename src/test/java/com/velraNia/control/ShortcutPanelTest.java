package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The left screen's recommended apps: fetched from the server once, cached, and a tap opens an installed one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ShortcutPanelTest {
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Setting.setServerHost(server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static String app(String pkg, String title) {
        return "<App><packagename>" + pkg + "</packagename><title>" + title + "</title><downurl>http://127.0.0.1:9/" + pkg
                + ".apk</downurl><iconurl>http://127.0.0.1:9/" + pkg + ".png</iconurl></App>";
    }

    @Test
    public void recommendedAppsAreFetchedCachedAndOpened() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        StartMenuTest.install("com.example.notes", "com.example.notes.Main");
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().contains("tools/getappslist.aspx")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody("<Root>" + app("com.example.notes", "Notes") + app("com.example.maps", "Maps") + "</Root>");
            }
        });
        ShortcutPanel panel = new ShortcutPanel(launcher);
        TextView first = panel.getView().findViewById(R.id.tv_1);
        panel.loadShortcuts();
        WindowJobsTest.await(() -> "Notes".equals(first.getText().toString()));
        assertEquals("Maps", ((TextView) panel.getView().findViewById(R.id.tv_2)).getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        WindowJobsTest.await(() -> !panel.loadingShortcuts);
        assertTrue(server.takeRequest().getPath().contains("apps="));

        int asked = server.getRequestCount();
        ShortcutPanel again = new ShortcutPanel(launcher);
        again.loadShortcuts();
        assertEquals("Maps", ((TextView) again.getView().findViewById(R.id.tv_2)).getText().toString());
        assertEquals("the cached list is used", asked, server.getRequestCount());

        shadowOf(launcher).clearNextStartedActivities();
        first.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.notes", started.getComponent().getPackageName());
    }
}
