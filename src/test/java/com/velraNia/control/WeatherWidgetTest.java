/*
 * Exercises the weather tile end to end against a loopback MockWebServer, and the app's server
 * host is pointed at it before each test. The dispatcher answers only the weather path and records
 * each city asked for in asked, with a "#n" suffix when a try parameter is present. It returns a
 * reply inside a title tag: a "cmd:" header followed by two pipe-separated days, each a comma list
 * of date, link, state, wind, temperature and a day tag. A try of 1 gets a header with no days,
 * which lets the fallback test show the widget retrying by name. The tests then read the widget's
 * text views by their index.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.velraNia.Setting;
import com.velraNia.WeatherCityView;
import com.velraNia.launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The weather tile: a city picked in its city window is fetched from the weather server and shown per day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WeatherWidgetTest {
    private MockWebServer server;
    /**
     * Copy-on-write because the server thread appends while the test thread reads and prints the
     * list.
     */
    private final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets 404, so a request to a wrong path shows up as missing data
                // rather than as wrong data.
                if (!request.getPath().contains("Tools/GetWeather.aspx")) return new MockResponse().setResponseCode(404);
                String city = request.getRequestUrl().queryParameter("city");
                String attempt = request.getRequestUrl().queryParameter("try");
                asked.add(city + (attempt == null ? "" : "#" + attempt));
                // The reply to the first try carries only the command header and no day entries.
                if ("1".equals(attempt)) return new MockResponse().setBody("<title>cmd:try=1</title>");
                // When a try was given, "try=n|" is echoed before the days; the second day sends
                // its temperature without a unit.
                return new MockResponse().setBody("<title>cmd:" + (attempt == null ? "" : "try=" + attempt + "|") + "Mon,http://detail.example/1,Sunny,North wind 3,20℃,Today"
                        + "|Tue,http://detail.example/2,Light rain,East wind 2,15,NextToday</title>");
            }
        });
        // Port 0 picks a free port on the loopback address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // The host is set before any launcher starts in the test, so all weather requests go to
        // this server.
        Setting.setServerHost(server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Shutting down frees the port and the server thread for the next test.
        server.shutdown();
    }

    private static String text(View widget, int index) {
        // index counts only the TextView children of the widget's AbsoluteLayout, in child order.
        return WindowJobsTest.child((AbsoluteLayout) widget, TextView.class, index).getText().toString();
    }

    @Test
    public void pickedCityIsFetchedAndShownForEachDay() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        WeatherWidget weather = new WeatherWidget(launcher, new AbsoluteLayout.LayoutParams(200, 260, 0, 0));
        // the city list the window reads once it has its config package
        java.io.File config = new java.io.File(launcher.getFilesDir(), "config");
        // The city file holds one province with one city, so position 0 in each grid is the only
        // entry.
        config.mkdirs();
        java.nio.file.Files.write(new java.io.File(config, "area.xml").toPath(),
                "<a><b v=\"Zhejiang\"><c v=\"Hangzhou\"/></b></a>".getBytes("UTF-8"));
        // Swiping up opens the widget's menu, whose RegionSetting row leads to the WeatherCity
        // row.
        weather.onSwipeUp();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "RegionSetting").performClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_2", "WeatherCity").performClick();
        BaseWindow window = null;
        // Scans the desktop children; the last window whose content is a WeatherCityView is kept.
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            View child = launcher.desktopLayout.getChildAt(i);
            if (child instanceof BaseWindow && ((BaseWindow) child).getContent() instanceof WeatherCityView) window = (BaseWindow) child;
        }
        assertNotNull("the city window", window);
        // province, city, the city as the choice, Confirm, then Yes
        for (int i = 0; i < 3; i++) {
            GridView grid = WindowJobsTest.child(window.getContent(), GridView.class, i);
            // A fresh row for position 0 is built through the adapter because performItemClick
            // takes a view; both position and id are 0.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        }
        for (int i = 0; i < window.getContent().getChildCount(); i++) {
            View child = window.getContent().getChildAt(i);
            // The button is matched by its shown text against the Confirm string, so the test
            // depends on the same resources being loaded.
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(launcher.getString(com.velraNia.R.string.Confirm))) child.performClick();
        }
        // Yes in the follow-up dialog commits the chosen city.
        WindowJobsTest.pressDialog("confirmListener");
        assertTrue("the city window closes", window.getParent() == null);

        // text views: date, city, state, wind, temperature
        WindowJobsTest.await(() -> text(weather, 4).contains("20"));
        // Exactly one request, for the chosen name and with no try parameter.
        assertEquals("[Hangzhou]", asked.toString());
        assertEquals("Mon", text(weather, 0));
        assertEquals("Hangzhou", text(weather, 1));
        assertEquals("Sunny", text(weather, 2));
        assertEquals("North wind 3", text(weather, 3));
        assertEquals("20℃", text(weather, 4));

        weather.onSwipeUp();
        // NextTodayWeather switches the tile to the second day of the same reply.
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "NextTodayWeather").performClick();
        assertEquals("Light rain", text(weather, 2));
        // The second day's temperature was sent as plain 15 and is shown as 15℃, so the unit is
        // added when the reply lacks it.
        assertEquals("15℃", text(weather, 4));
        // The second day's state also selects the weather image; only its prefix is checked.
        assertTrue(Setting.weatherImage.startsWith("weather_xiaoyu"));
    }

    @Test
    public void autoCityFallsBackFromItsCodeToItsName() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        WeatherWidget weather = new WeatherWidget(launcher, new AbsoluteLayout.LayoutParams(200, 260, 0, 0));
        // what the region picker reports for the located city
        new RegionSelectListener(weather, new com.miraria.control.EventPool())
                .onEvent(new com.miraria.control.EventPool().new OperateEvent("Hangzhou:101210101"));
        // a reply for the name stores it as the city, which is then fetched again as such
        WindowJobsTest.await(() -> text(weather, 4).contains("20") && asked.size() == 3);
        // The code is asked on try 1, whose reply has no days; the name is then asked on try 2,
        // that reply succeeds, the name is saved, and a plain fetch by name follows.
        assertEquals("[101210101#1, Hangzhou#2, Hangzhou]", asked.toString());
        // The default of "" makes an unsaved key fail this comparison.
        assertEquals("Hangzhou", Setting.readPreference(launcher, "WeatherCity", ""));
        assertEquals("Hangzhou", text(weather, 1));
    }
}
