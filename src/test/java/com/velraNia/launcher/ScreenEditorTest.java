/*
 * Drives the screen editor through the launcher's command handler and checks it against the
 * workspace. The editor's gallery must hold one item per workspace screen, adding and deleting
 * screens must change that count, the chosen default screen must be stored in GestureSettings, and
 * a Back key press must remove the editor's views.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.Gallery;

import com.velraNia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen editor ("DesktopEdit"): add, delete and set the default screen, Back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditorTest {
    private Launcher launcher;

    /**
     * findViewById finds editor controls only while the editor is open, so this is called after
     * the editor is open; a missing control gives null and the click throws.
     */
    private void press(int id) {
        launcher.findViewById(id).performClick();
    }

    @Test
    public void addDeleteDefaultAndBack() throws Exception {
        launcher = DesktopWindowsTest.start();
        int screens = launcher.workspace.getChildCount();
        launcher.handleCommand("DesktopEdit", true);
        Gallery gallery = launcher.findViewById(R.id.gallery_screens);
        assertNotNull("the editor is open", gallery);
        assertEquals(screens, gallery.getCount());

        press(R.id.add_right);
        assertEquals(screens + 1, launcher.workspace.getChildCount());
        assertEquals(screens + 1, gallery.getCount());

        gallery.setSelection(1);
        press(R.id.delete_screen);
        // Deleting waits for a confirmation, so the screen count only drops back to its starting
        // value after the dialog is answered.
        DesktopSettingsTest.confirm();
        assertEquals(screens, launcher.workspace.getChildCount());

        // After one add and one delete the count is back where it began, and the stored default is
        // expected to equal the selected gallery position, 2.
        gallery.setSelection(2);
        press(R.id.set_default);
        assertEquals(2, GestureSettings.getDefaultScreen(launcher));

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull("Back closes the editor", launcher.findViewById(R.id.gallery_screens));
    }
}
