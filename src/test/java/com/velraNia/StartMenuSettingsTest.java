package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The desktop setting windows opened from the launcher's menu commands. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuSettingsTest {

    private static void check(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        android.view.View row = adapter.getView(position, null, grid);
        Windows.find(row, CheckBox.class, null).performClick();
    }

    @Test
    public void startMenuAppsAreSavedAndShownAgain() throws Exception {
        for (int i = 0; i < 9; i++) {
            Windows.install("org.example.app" + i, "org.example.app" + i + ".Main");
        }
        Launcher launcher = Windows.start();
        launcher.handleCommand("ManageStartMenu", true);
        StartMenuAppListView view = Windows.content(launcher, "SettingStartMenuIcon");
        Windows.await(() -> view.appGrid.getAdapter() != null);
        assertTrue(view.appGrid.getAdapter().getCount() >= 9);
        check(view.appGrid, 0);
        check(view.appGrid, 2);
        assertEquals(2, view.selectedGrid.getAdapter().getCount());
        Windows.press(view, launcher.getString(R.string.Confirm));
        String saved = Setting.getConfig(launcher, "StartMenuAppList", "");
        assertEquals(3, saved.split(",").length);

        StartMenuAppListView again = new StartMenuAppListView(launcher, launcher.getWindowParams());
        Windows.await(() -> again.selectedGrid.getAdapter() != null);
        assertEquals("the saved picks are checked again", java.util.List.of("0", "2"), again.selectedKeys);

        for (int i = 3; i < 9; i++) {
            check(again.appGrid, i);
        }
        assertEquals(8, again.selectedKeys.size());
        Windows.press(again, launcher.getString(R.string.Confirm));
        assertEquals(launcher.getString(R.string.StartMenuAddMoreTen), ShadowToast.getTextOfLatestToast());
        assertEquals("more than 7 are not saved", saved, Setting.getConfig(launcher, "StartMenuAppList", ""));
    }
}
