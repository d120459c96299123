package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.miraria.control.CustomAlertDialog;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Desktop settings: the screen orientation, the wallpaper and opening icons with a double tap. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSettingsTest {
    private Launcher launcher;

    static void confirm() throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private boolean myComputerOpen() {
        return DesktopWindowsTest.find(launcher.desktopLayout, BaseWindow.class, "Wnd_MyComputer") != null;
    }

    @Test
    public void orientationWallpaperAndDoubleTapToOpen() throws Exception {
        launcher = DesktopWindowsTest.start();
        launcher.handleCommand("ScreenLandscape", true);
        confirm();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());
        assertEquals("ScreenLandscape", Setting.getConfig(launcher, "CurrentOrientation", ""));
        launcher.handleCommand("ScreenAuto", true);
        confirm();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, launcher.getRequestedOrientation());

        // a picture chosen as wallpaper is the desktop's; a missing file changes nothing
        File picture = new File(launcher.getFilesDir(), "wall.png");
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", picture);
        launcher.setWallpaperFile(launcher.getFilesDir() + "/none.png");
        assertEquals("", Setting.getConfig(launcher, "DesktopVerticalBgImg", ""));
        launcher.setWallpaperFile(picture.getPath());
        assertEquals(picture.getPath(), Setting.getConfig(launcher, "DesktopVerticalBgImg", ""));
        assertEquals("the picture the desktop paints", 90, Setting.getWallpaperBitmap(launcher).getWidth());

        Setting.themeOpacity = 5;
        launcher.handleCommand("DoubleClickToOpen", true);
        assertTrue(Setting.doubleClickToOpen);
        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, "DeskMyComputer");
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
        assertTrue("one tap only selects", !myComputerOpen());
        Thread.sleep(600);
        launcher.onClick(icon);
        assertTrue("taps 600 ms apart are two single taps", !myComputerOpen());
        Thread.sleep(100);
        launcher.onClick(icon);
        assertTrue("a double tap opens", myComputerOpen());
    }
}
