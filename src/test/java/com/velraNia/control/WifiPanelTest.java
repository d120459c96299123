package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The tray Wi-Fi panel: it lists scanned networks, joins a secured one with the typed password and an open one directly. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WifiPanelTest {
    private static ScanResult network(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = -50;
        return result;
    }

    private static WifiConfiguration saved(WifiManager wifi, String ssid) {
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (c.SSID.equals("\"" + ssid + "\"")) return c;
        return null;
    }

    @Test
    public void joinsSecuredAndOpenNetworks() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        WifiManager wifi = (WifiManager) launcher.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Cafe", "[ESS]")));
        launcher.getAppBar().wifiView.performClick();
        WifiPanel panel = (WifiPanel) launcher.desktopLayout.findViewWithTag("WifiPanel");
        assertNotNull(panel);
        GridView list = WindowJobsTest.child(panel, GridView.class, 0);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        ((EditText) WindowJobsTest.dialogField("customView")).setText(" secret ");
        WindowJobsTest.pressDialog("confirmListener");
        WifiConfiguration home = saved(wifi, "Home");
        assertNotNull(home);
        assertEquals("\"secret\"", home.preSharedKey);
        assertTrue(home.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));

        list.performItemClick(null, 1, 1);
        WifiConfiguration cafe = saved(wifi, "Cafe");
        assertNotNull(cafe);
        assertTrue(cafe.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        // the saved network now asks only for confirmation
        list.performItemClick(null, 0, 0);
        assertEquals(null, WindowJobsTest.dialogField("customView"));
        WindowJobsTest.pressDialog("confirmListener");

        assertTrue(wifi.isWifiEnabled());
        WindowJobsTest.child(panel, com.miraria.control.ImageLabelView.class, 0).performClick();
        assertFalse(wifi.isWifiEnabled());
    }

    /** A WEP network is joined with the typed password as its WEP key, not as a WPA key. */
    @Test
    public void joinsAWepNetworkWithItsKey() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        WifiManager wifi = (WifiManager) launcher.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Attic", "[WEP][ESS]")));
        launcher.getAppBar().wifiView.performClick();
        WifiPanel panel = (WifiPanel) launcher.desktopLayout.findViewWithTag("WifiPanel");
        WindowJobsTest.child(panel, GridView.class, 0).performItemClick(null, 0, 0);
        ((EditText) WindowJobsTest.dialogField("customView")).setText("abcde");
        WindowJobsTest.pressDialog("confirmListener");
        WifiConfiguration attic = saved(wifi, "Attic");
        assertEquals("\"abcde\"", attic.wepKeys[0]);
        assertTrue(attic.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertFalse(attic.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    /** At 1080x1920 the panel opened from the task bar shows its labels whole, three networks and its on/off button inside itself, above the task bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void networksAndOnOffButtonLieInsideThePanel() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        WifiManager wifi = (WifiManager) launcher.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home", "[ESS]"), network("Cafe", "[ESS]"), network("Office", "[ESS]")));
        Windows.draw(launcher, "wifi-closed");
        Windows.tap(launcher, launcher.getAppBar().wifiView);
        WifiPanel panel = (WifiPanel) launcher.desktopLayout.findViewWithTag("WifiPanel");
        Bitmap shot = Windows.shot(launcher, "wifi-panel");
        Rect box = Windows.onScreen(panel);
        // title, network name, state and hint read whole inside the panel
        for (int i = 0; i < 4; i++) {
            Windows.assertReadable(shot, WindowJobsTest.child(panel, android.widget.TextView.class, i), panel);
        }
        assertTrue("panel " + box, new Rect(0, 0, 1080, Windows.onScreen(launcher.getAppBar()).top).contains(box));
        GridView list = WindowJobsTest.child(panel, GridView.class, 0);
        assertEquals("three networks shown", 3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue("network " + i + " " + Windows.onScreen(list.getChildAt(i)), box.contains(Windows.onScreen(list.getChildAt(i))));
        }
        View button = WindowJobsTest.child(panel, com.miraria.control.ImageLabelView.class, 0);
        assertTrue("on/off button " + Windows.onScreen(button), box.contains(Windows.onScreen(button)));
        assertTrue(wifi.isWifiEnabled());
        Windows.tap(launcher, button);
        assertFalse(wifi.isWifiEnabled());
    }

    /** With no access point joined, the task bar's Wi-Fi icon shows the empty-signal image, not one bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trayIconShowsNoSignalWithoutAnAccessPoint() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        launcher.sendBroadcast(new Intent("android.net.wifi.RSSI_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        View icon = WindowJobsTest.child(launcher.getAppBar().wifiView, com.miraria.control.MyImageView.class, 0);
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) icon).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(Setting.loadBitmap(launcher, R.drawable.wifinull)));
    }
}
