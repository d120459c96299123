/*
 * Taps the quick settings panel's tiles under Robolectric and checks the device setting each tap
 * changes, read back through WifiManager, AudioManager and Settings.System. The panel is built on
 * a plain activity, and the test waits for its grid to hold all 11 tiles. The tap helper turns a
 * tile name into a grid position through panel.items, so that list and the grid adapter must keep
 * the same order.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.GridView;

import com.velraNia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quick settings tiles of the control panel: each tap steps the tile and changes the device setting. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {
    @Test
    public void tilesToggleWifiRingerBrightnessAndTimeout() throws Exception {
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        QuickSettingsPanel panel = new QuickSettingsPanel(context, 600, 800);
        GridView grid = panel.getRootView().findViewById(R.id.dragGridView);
        WindowJobsTest.await(() -> grid.getAdapter().getCount() == 11);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Wi-Fi starts off, so the first wifi tap has to turn it on and the last has to turn it
        // back off.
        wifi.setWifiEnabled(false);

        tap(panel, grid, "wifi");
        assertTrue(wifi.isWifiEnabled());
        tap(panel, grid, "voice"); // 0 -> 1
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // Each further voice tap steps the ringer on: normal, then vibrate, then silent.
        tap(panel, grid, "voice");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tap(panel, grid, "voice");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(panel, grid, "light");
        assertEquals(120, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        tap(panel, grid, "timeout");
        assertEquals(15000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        tap(panel, grid, "wifi");
        assertTrue(!wifi.isWifiEnabled());
        panel.unregisterBroadcast();
    }

    private static void tap(QuickSettingsPanel panel, GridView grid, String id) {
        for (int i = 0; i < panel.items.size(); i++) {
            if (panel.items.get(i).getName().equals(id)) {
                // A fresh row view is built from the adapter for position i, and i also serves as
                // the item id.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + id);
    }
}
