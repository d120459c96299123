/*
 * Drives the map and weather-city windows inside a Robolectric launcher, with a loopback
 * MockWebServer standing in for the weather lookup. The server is started once for the class,
 * answers only paths under /Tools/GetWeather.aspx, and records each such path in the shared asked
 * list. The map test reads the URL the window's WebView last loaded after each engine switch and
 * after a place search confirmed through the dialog helper. The weather test points Setting's
 * server host at the mock, types a city, waits for the answer dialog and confirms it, then checks
 * the saved setting and that the window has closed.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.miraria.control.CustomAlertDialog;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The map window's engines and place search, and the weather city picker against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class MapWeatherWindowsTest {
    /**
     * Shared by every test in the class: startServer creates and starts it once and stopServer
     * shuts it down, so its port stays the same for the whole run.
     */
    private static MockWebServer server;
    /**
     * The dispatcher appends from the server's threads while tests read on the main thread, hence
     * the copy-on-write list; it is never cleared, so asked.get(0) in the weather test needs that
     * test to make the class's first weather lookup.
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests outside the weather lookup get 404 and are not recorded.
                if (!request.getPath().startsWith("/Tools/GetWeather.aspx")) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.add(request.getPath());
                // Every weather lookup gets this same body whatever city was sent, so the city
                // typed by hand is checked only through the recorded path.
                return new MockResponse().setBody("<title>cmd:Paris|Paris, France</title>");
            }
        });
        // Port 0 lets the system pick a free port, and binding to the loopback address keeps the
        // server local; server.url later reports the chosen port.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Confirms the newest dialog through CustomAlertDialog's private fields: given text is first
     * put into its customView EditText, then the stored confirmListener is called as a
     * positive-button click. With null the input is left untouched, as for a dialog that only
     * shows a result. The casts need the latest dialog to be a CustomAlertDialog with an EditText
     * as its custom view.
     */
    private static void confirm(String text) throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            Field edit = CustomAlertDialog.class.getDeclaredField("customView");
            edit.setAccessible(true);
            ((EditText) edit.get(dialog)).setText(text);
        }
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * No page is fetched under Robolectric, so this returns the URL the shadow recorded as last
     * loaded by the first WebView in the map window.
     */
    private static String loaded(MapNavigator map) {
        return shadowOf(Windows.find(map, android.webkit.WebView.class, null)).getLastLoadedUrl();
    }

    @Test
    public void mapSwitchesEngineAndSearchesPlaces() throws Exception {
        Launcher launcher = Windows.start();
        MapNavigator map = new MapNavigator(launcher, launcher.createLayoutParams());
        launcher.openWindow(map, "MapNavigator", launcher.getString(R.string.WndMapNavigator), "");
        map.setMapEngine("GoogleMap");
        // The failure message is the loaded URL itself, so a mismatch shows what was actually
        // loaded; the coordinates are 0.0,0.0 in this setup.
        assertTrue(loaded(map), loaded(map).startsWith("http://maps.google.com/maps?ll=0.0,0.0"));
        // The chosen engine is also saved under the "MapEngine" config key, not only applied to
        // the view.
        assertEquals("GoogleMap", Setting.getConfig(launcher, "MapEngine", ""));
        map.setMapEngine("BaiduMap");
        assertTrue(loaded(map), loaded(map).startsWith("http://api.map.baidu.com/marker?Location=0.0,0.0"));

        // The search runs on the Baidu engine chosen just before; the typed word comes first in
        // the query, and everything after the '&' is left unchecked.
        map.showPlaceSearchDialog();
        confirm("cafe");
        assertTrue(loaded(map), loaded(map).startsWith("http://api.map.baidu.com/place/bg_search?query=cafe&"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapMenuButtonsStandWholeInsideTheWindow() throws Exception {
        Launcher launcher = Windows.start();
        launcher.openWindow(new MapNavigator(launcher, launcher.createLayoutParams()), "MapNavigator", launcher.getString(R.string.WndMapNavigator), "");
        // Drawing the launcher first gives the menu views real on-screen positions before they are
        // measured.
        Windows.draw(launcher, "map_menu");
        for (int name : new int[] {R.string.BtnFile, R.string.BtnNavigator, R.string.BtnFavorate, R.string.BtnTool}) {
            android.widget.TextView label = Windows.find(launcher.desktopLayout, android.widget.TextView.class, launcher.getString(name));
            // Each label's parent, the button, must lie wholly inside the map window, and the
            // label must fit on one line.
            Windows.assertInside(TopMenuActions.getWindow(launcher, "MapNavigator"), (android.view.View) label.getParent());
            Windows.assertOneLine(label);
        }
    }

    @Test
    public void weatherCityTypedByHandIsCheckedWithTheServerAndSaved() throws Exception {
        Launcher launcher = Windows.start();
        // server.url("/") gives the mock's base URL with its picked port, so the window's lookup
        // reaches the dispatcher above.
        Setting.setServerHost(server.url("/").toString());
        WeatherCityView view = new WeatherCityView(launcher, launcher.getWindowParams());
        launcher.openWindow(view, "WeatherCity", launcher.getString(R.string.SetWeatherCityTips), "0");
        // The handler is called with a null view because no toolbar button is tapped; it opens the
        // city input dialog that confirm fills in.
        view.handleToolbarClick(null);
        confirm("Paris");
        // The input dialog is remembered so the wait ends only when a newer dialog, showing the
        // server's answer, has replaced it.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        Windows.await(() -> ShadowDialog.getLatestDialog() != input);
        // The typed city travels as the query parameter city=Paris.
        assertTrue(asked.get(0), asked.get(0).contains("city=Paris"));
        // Confirming the answer dialog without new text accepts the looked-up city.
        confirm(null);
        assertEquals("Paris", Setting.readSetting(launcher, "WeatherCity", ""));
        // Once the city is saved, the window is no longer among the launcher's open windows.
        assertNull(TopMenuActions.getWindow(launcher, "WeatherCity"));
    }
}
