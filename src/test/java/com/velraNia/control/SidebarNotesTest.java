package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notes tile: its menu edits the note, which is kept per tile and shown again when the tile reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SidebarNotesTest {
    private static SidebarNotesView tile(Launcher launcher, String id) {
        SidebarNotesView notes = new SidebarNotesView(launcher, new AbsoluteLayout.LayoutParams(210, 217, 0, 0));
        notes.userId = id; // as onAttachedToWindow sets it from its CellScreen
        notes.onSwipeLeft();
        return notes;
    }

    @Test
    public void setContentSavesTheNoteForThatTileOnly() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        SidebarNotesView notes = tile(launcher, "_id3");
        notes.onSwipeUp();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "SetContent").performClick();
        EditText input = (EditText) WindowJobsTest.dialogField("customView");
        input.setText("  ");
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals(launcher.getString(R.string.ex_sidebarnotes_input_hint0), ShadowToast.getTextOfLatestToast());
        assertTrue("an empty note keeps the dialog open", ShadowDialog.getLatestDialog().isShowing());

        input.setText("buy milk ");
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals("buy milk", notes.contentView.getText().toString());
        assertEquals("buy milk", tile(launcher, "_id3").contentView.getText().toString());
        assertEquals("", tile(launcher, "_id4").contentView.getText().toString());
    }
}
