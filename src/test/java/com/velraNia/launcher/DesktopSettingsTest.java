/*
 * Robolectric tests that drive the launcher through its command strings and check the results in
 * the requested orientation, the values stored through Setting, the bitmap the desktop paints,
 * open windows and toasts. confirm() stands in for tapping OK on the latest CustomAlertDialog, so
 * it must follow a command that has just shown one. The Media provider answers media-store queries
 * from its static rows for the local-picture test. centreDetail registers canned server replies,
 * starts a fresh launcher and walks the wallpaper centre to its detail window, which three tests
 * then use to set a picture.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.miraria.control.CustomAlertDialog;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.DecorWallpaperDetail;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Desktop settings: the screen orientation, the wallpaper (also a local picture or one from the online list) and opening icons with a double tap. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSettingsTest {
    private Launcher launcher;

    /**
     * Reads the dialog's private confirmListener by reflection and calls it with BUTTON_POSITIVE,
     * so no view is clicked; a latest dialog of another class fails with ClassCastException.
     */
    static void confirm() throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * True once a BaseWindow named Wnd_MyComputer is in the desktop layout, which is how the tap
     * tests see the shortcut open.
     */
    private boolean myComputerOpen() {
        return DesktopWindowsTest.find(launcher.desktopLayout, BaseWindow.class, "Wnd_MyComputer") != null;
    }

    @Test
    public void orientationWallpaperAndDoubleTapToOpen() throws Exception {
        launcher = DesktopWindowsTest.start();
        // The orientation is asserted only after confirm() accepts the dialog the command brings
        // up.
        launcher.handleCommand("ScreenLandscape", true);
        confirm();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());
        // The command name itself, not the ActivityInfo constant, is what gets stored.
        assertEquals("ScreenLandscape", Setting.getConfig(launcher, "CurrentOrientation", ""));
        launcher.handleCommand("ScreenAuto", true);
        confirm();
        // ScreenAuto maps to SCREEN_ORIENTATION_USER.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, launcher.getRequestedOrientation());

        // a picture chosen as wallpaper is the desktop's; a missing file changes nothing
        File picture = new File(launcher.getFilesDir(), "wall.png");
        // A 90 by 160 picture, so a width of 90 or a height of 160 read back later shows that this
        // file is the one in use.
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", picture);
        // none.png is never written, so the stored path must still read as the default.
        launcher.setWallpaperFile(launcher.getFilesDir() + "/none.png");
        assertEquals("", Setting.getConfig(launcher, "DesktopVerticalBgImg", ""));
        launcher.setWallpaperFile(picture.getPath());
        assertEquals(picture.getPath(), Setting.getConfig(launcher, "DesktopVerticalBgImg", ""));
        assertEquals("the picture the desktop paints", 90, Setting.getWallpaperBitmap(launcher).getWidth());

        Setting.themeOpacity = 5;
        launcher.handleCommand("DoubleClickToOpen", true);
        assertTrue(Setting.doubleClickToOpen);
        // onClick finds what was tapped through the view's tag, here a ShortcutInfo carrying the
        // desktop My Computer intent.
        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, "DeskMyComputer");
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
        assertTrue("one tap only selects", !myComputerOpen());
        Thread.sleep(600);
        launcher.onClick(icon);
        // The second tap comes 600 ms after the first and still only selects, so the gap that
        // counts as a double tap is shorter than that.
        assertTrue("taps 600 ms apart are two single taps", !myComputerOpen());
        Thread.sleep(100);
        launcher.onClick(icon);
        // The third tap comes 100 ms after the second, which is within the double-tap gap.
        assertTrue("a double tap opens", myComputerOpen());
    }

    /** The device's media as the media store lists them: rows of {uri part, mime type, path, title}. */
    public static class Media extends ContentProvider {
        /**
         * Static and shared by every provider instance and test, so each test clears it before
         * adding rows.
         */
        public static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has only the DATA and TITLE columns, whatever projection is asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE});
            for (String[] row : rows) {
                // A row matches when the URI contains row[0] and there is no selection, or the
                // selection text or one of its args contains the mime type. For example, row
                // {"images", "image/png", path, "beach"} with args ["image/png"] matches an images
                // URI.
                if (uri.toString().contains(row[0]) && (selection == null || selection.contains(row[1])
                        || args != null && Arrays.asList(args).contains(row[1]))) cursor.addRow(new Object[]{row[2], row[3]});
            }
            // With no matching rows the cursor is empty, not null.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aLocalPictureChosenAsWallpaperIsApplied() throws Exception {
        // The picture is written and listed before the launcher starts.
        File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "beach.png");
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", picture);
        Media.rows.clear();
        Media.rows.add(new String[]{"images", "image/png", picture.getPath(), "beach"});
        // Registered under the media store's authority, so the launcher's media queries reach
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        launcher = DesktopWindowsTest.start();
        File wallpaper = new File(Setting.decorDirPath + "bg_v.jpg");
        // Deleting the target means the wait below only ends when this test's copy appears, not a
        // file left by an earlier test.
        wallpaper.delete();

        launcher.handleCommand("AddWallPaper", true);
        Field content = CustomAlertDialog.class.getDeclaredField("customView");
        content.setAccessible(true);
        // The dialog's private customView is the grid of pictures, and item 0 is the single row
        // listed above.
        GridView pictures = (GridView) content.get(ShadowDialog.getLatestDialog());
        pictures.performItemClick(null, 0, 0);
        confirm();
        // Polls at most 250 times, 20 ms apart (about 5 s), idling the main looper each time so
        // work posted to it runs.
        for (int i = 0; i < 250 && !wallpaper.exists(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue("the picture is copied as the wallpaper", wallpaper.exists());
        // The bytes must match exactly, so bg_v.jpg holds the PNG unchanged despite its name.
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(wallpaper.toPath())));
        assertTrue(Setting.getConfig(launcher, "DecorCurrentWallpaper", "").endsWith(".png"));
        assertEquals("the picture the desktop paints", 160, Setting.getWallpaperBitmap(launcher).getHeight());
    }

    /** The wallpaper centre opened by this desktop command, its one online picture tapped: the detail window, once the picture is loaded. */
    private BaseWindow centreDetail(String command) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CircleServer.start();
        // A canned list with one wallpaper, w0 in directory N0.
        CircleServer.reply("GetWallpaperList.aspx", "<root><count>1</count><wallpaper><DirName>N0</DirName><PhotoName>w0</PhotoName></wallpaper></root>");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The reply for w0.jpg is PNG bytes of a 90 by 160 picture, and later height checks of 160
        // rely on that.
        CircleServer.reply("w0.jpg", picture.toByteArray());
        // The launcher starts only after both replies are registered.
        launcher = DesktopWindowsTest.start();

        launcher.handleCommand(command, true);
        // Passed to CircleServer.await, this check holds once the grid's adapter lists the one
        // online picture.
        GridView list = Windows.find(TopMenuActions.getWindow(launcher, "MobileWallpaperCenter"), GridView.class, null);
        CircleServer.await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        BaseWindow detail = TopMenuActions.getWindow(launcher, "MobileDecorWallpaperDetail");
        Field loaded = DecorWallpaperDetail.class.getDeclaredField("wallpaperLoaded");
        loaded.setAccessible(true);
        CircleServer.await(() -> {
            try {
                // The private wallpaperLoaded flag of the detail content is read by reflection. An
                // IllegalAccessException is rethrown as an AssertionError so the test fails.
                return loaded.getBoolean(detail.getContent());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return detail;
    }

    @Test
    public void aWallpaperFromTheCentresOnlineListIsTheDesktops() throws Exception {
        BaseWindow detail = centreDetail("AddWebPaper");
        Windows.press(detail, launcher.getString(R.string.decor_wallpaper_download));
        assertEquals("the picture the desktop paints", 160, Setting.getWallpaperBitmap(launcher).getHeight());
    }

    @Test
    public void theDesktopsWallpaperEntrySetsTheDesktopsWallpaper() throws Exception {
        // The wall command must lead to the same centre and detail window as AddWebPaper.
        BaseWindow detail = centreDetail("wall");
        Windows.press(detail, launcher.getString(R.string.decor_wallpaper_download));
        // Both the copied file and the stored name have to be present.
        assertTrue("the picture is the desktop's", new File(Setting.decorDirPath + "bg_v.jpg").length() > 0
                && !Setting.getConfig(launcher, "DecorCurrentWallpaper", "").isEmpty());
        assertEquals("the picture the desktop paints", 160, Setting.getWallpaperBitmap(launcher).getHeight());
    }

    @Test
    public void aPictureFromTheCentreSetForTheWindowsIsSavedAndTheLauncherSaysSo() throws Exception {
        BaseWindow detail = centreDetail("AppBackgroundOnline");
        Windows.press(detail, launcher.getString(R.string.decor_wallpaper_download));
        // This command stores the picture under AppListBg for the windows, not as the desktop
        // wallpaper.
        assertEquals("the windows' picture", 160, Setting.loadBitmap(Setting.getConfig(launcher, "AppListBg", "")).getHeight());
        // Idling runs the work posted to the main looper, so the toast exists before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(launcher.getString(R.string.AppBackgroundTips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAutoChangeToastNamesTheModeChosen() throws Exception {
        launcher = DesktopWindowsTest.start();
        launcher.runCommand("ChangeBgWhenActive", false);
        // The same mode label fills both placeholders, and Setting.imageDir fills the third.
        assertEquals(String.format(launcher.getString(R.string.AutoChangeBackOK), "Change wallpaper when active",
                "Change wallpaper when active", Setting.imageDir), ShadowToast.getTextOfLatestToast());
    }
}
