package com.velraNia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help and control panel windows of the desktop menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoWindowsTest {

    @After
    public void logout() {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    @Test
    public void usageHelpClosesOnConfirm() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("Usage", true);
        UsageHelpView help = Windows.content(launcher, "Usage");
        assertNotNull(Windows.find(help, TextView.class, launcher.getString(R.string.ImportantHelpAlarm)));
        Windows.press(help, launcher.getString(R.string.Confirm));
        assertNull(TopMenuActions.getWindow(launcher, "Usage"));
    }

    @Test
    public void controlPanelOpensWithItsSettings() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("DeskControlPanel", true);
        ControlPanelView panel = Windows.content(launcher, "ControlPanel");
        assertNotNull(Windows.find(panel, TextView.class, launcher.getString(R.string.ControlAdjust)));
        assertTrue(panel.getChildCount() >= 3);
    }
}
