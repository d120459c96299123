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

import java.lang.reflect.Field;

/** Desktop settings commands: the screen orientation and opening icons with a double tap. */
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
    public void orientationAndDoubleTapToOpen() throws Exception {
        launcher = DesktopWindowsTest.start();
        launcher.handleCommand("ScreenLandscape", true);
        confirm();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());
        assertEquals("ScreenLandscape", Setting.getConfig(launcher, "CurrentOrientation", ""));
        launcher.handleCommand("ScreenAuto", true);
        confirm();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, launcher.getRequestedOrientation());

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
