package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.AudioService;
import com.velraNia.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Desktop icons: add, reload, folder, rename, delete, move, the album widget; the hourly chime. */
@RunWith(RobolectricTestRunner.class)
public class DesktopIconsTest {
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private Launcher launcher;

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows(String where, String... args) {
        try (Cursor c = launcher.getContentResolver().query(MobanContract.MobanContent.LOAD_CONTENT_URI, null, where, args, null)) {
            return c.getCount();
        }
    }

    private View icon(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            View found = find(launcher.workspace, text);
            if (found != null) return found;
            idle();
        }
        return null;
    }

    static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo && (String.valueOf(((ShortcutInfo) tag).title).equals(text)
                    || (((ShortcutInfo) tag).intent != null && ((ShortcutInfo) tag).intent.toUri(0).contains(text)))) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirm(String input) throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            Field view = CustomAlertDialog.class.getDeclaredField("customView");
            view.setAccessible(true);
            ((EditText) view.get(dialog)).setText(input);
        }
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        idle();
    }

    private View addApp(ComponentName app) throws Exception {
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(app);
        assertTrue(launcher.addShortcut(app.getPackageName(), app.getClassName(), null));
        return icon(app.flattenToShortString());
    }

    private View addNotes() throws Exception {
        return addApp(NOTES);
    }

    @Before
    public void newProcess() {
        Setting.db = Setting.mobanDb = Setting.database = null;
    }

    @Test
    public void appShortcutIsOnTheDesktopAfterARestart() throws Exception {
        launcher = DesktopWindowsTest.start();
        assertNotNull(addNotes());
        // one icon for the portrait and one for the landscape desktop
        assertEquals(2, rows("intent like ?", "%" + NOTES.flattenToShortString() + "%"));

        launcher.finish();
        launcher = DesktopWindowsTest.start();
        assertNotNull(icon(NOTES.flattenToShortString()));
    }

    @Test
    public void newFolderIsNamedAndRenamed() throws Exception {
        launcher = DesktopWindowsTest.start();
        launcher.handleCommand("AddFolder", false);
        confirm("Photos");
        assertEquals(2, rows("title=? and intent like ?", "Photos", "%CustomeFolder%"));

        launcher.selectedView = icon("Photos");
        launcher.renameSelectedIcon();
        confirm("Holidays");
        assertEquals(1, rows("title=? and intent like ?", "Holidays", "%CustomeFolder%"));
        assertNotNull(icon("Holidays"));
    }

    @Test
    public void deletedIconLeavesTheDesktop() throws Exception {
        launcher = DesktopWindowsTest.start();
        ComponentName clock = new ComponentName("org.example.clock", "org.example.clock.Main");
        launcher.selectedView = addApp(clock);
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        addApp(maps);
        launcher.deleteSelectedIcon();
        confirm(null);
        // the portrait and landscape icons of the app go, the other app stays
        assertEquals(0, rows("intent like ?", "%" + clock.flattenToShortString() + "%"));
        assertEquals(2, rows("intent like ?", "%" + maps.flattenToShortString() + "%"));
        assertNull(find(launcher.workspace, clock.flattenToShortString()));
    }

    @Test
    public void draggedIconMovesToAnotherScreen() throws Exception {
        launcher = DesktopWindowsTest.start();
        View view = addNotes();
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        CellLayout.CellTarget drag = new CellLayout.CellTarget();
        drag.cell = view;
        drag.cellX = info.cellX;
        drag.cellY = info.cellY;
        launcher.workspace.placeDraggedView(drag);
        launcher.workspace.setCurrentScreen(1);
        CellLayout target = (CellLayout) launcher.workspace.getChildAt(1);
        int[] point = new int[2];
        target.cellToPoint(2, 3, point);
        launcher.workspace.onDrop(launcher.workspace, point[0] + 1, point[1] + 1, 0, 0, info);
        assertEquals(1, rows("_id=? and screen=1 and cellX=2 and cellY=3", String.valueOf(info.itemId)));
    }

    @Test
    public void albumWidgetIsAdded() throws Exception {
        launcher = DesktopWindowsTest.start();
        launcher.handleCommand("WidgetAlbumSimple", false);
        assertEquals(1, rows("intent like ?", "%SideBarAlbumStyle1%"));
    }

    @Test
    public void chimeSoundsOnAChosenHourOnly() throws Exception {
        launcher = DesktopWindowsTest.start();
        Setting.setConfig(launcher, "AlarmHours", ",09,");
        launcher.handleCommand("OClock", false);
        TimeZone zone = TimeZone.getDefault();
        try {
            chimeAt(9);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(new ComponentName(launcher, AudioService.class), started.getComponent());
            assertEquals("alarm_09", started.getStringExtra("BakFilePath"));
            chimeAt(10);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // a time zone in which it is now hour:00:10, then the minute tick
    private void chimeAt(int hour) throws InterruptedException {
        long now = System.currentTimeMillis(), day = 86400000L;
        long offset = ((hour * 3600000L + 10000L - now) % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "chime"));
        assertEquals(hour, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }
}
