/*
 * Sets the desktop icon font in the window opened by the SetWallPaper command, saves it, and
 * checks both Setting's fields and the stored font size. A new window built afterwards must show
 * the same ticks and size again.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The desktop icon font window: the chosen style and size are saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class DesktopFontWindowTest {

    @Test
    public void styleAndSizeAreSavedAndReadBack() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("SetWallPaper", true);
        FontSettingView2 view = Windows.content(launcher, "SettingDesktopBg");
        // Clicks toggle the boxes. Bold and underline must end up on and shadow off, so shadow is
        // on before its click.
        Windows.find(view, CheckBox.class, launcher.getString(R.string.FontBoldDesc)).performClick();
        Windows.find(view, CheckBox.class, launcher.getString(R.string.FontUnderlineDesc)).performClick();
        Windows.find(view, CheckBox.class, launcher.getString(R.string.FontShadowDesc)).performClick();
        Spinner size = Windows.find(view, Spinner.class, null);
        // Spinner position 11 stands for size 18; the wait lets the selection listener update
        // fontSize before Save.
        size.setSelection(11);
        Windows.await(() -> view.fontSize == 18);
        Windows.press(view, launcher.getString(R.string.BtnSave));

        assertTrue(Setting.desktopFontBold && Setting.desktopFontUnderLine && !Setting.desktopFontShadow);
        assertEquals(18, Setting.desktopFontSize);
        assertEquals("18", Setting.getConfig(launcher, "DesktopFontSize", ""));

        // A new view built from the same launcher reads the saved settings back.
        FontSettingView2 again = new FontSettingView2(launcher, launcher.getWindowParams());
        assertTrue(Windows.find(again, CheckBox.class, launcher.getString(R.string.FontBoldDesc)).isChecked());
        assertFalse(Windows.find(again, CheckBox.class, launcher.getString(R.string.FontShadowDesc)).isChecked());
        // Size 18 maps back to position 11.
        assertEquals(11, Windows.find(again, Spinner.class, null).getSelectedItemPosition());
    }
}
