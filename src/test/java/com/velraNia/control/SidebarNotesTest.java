/*
 * Checks the notes tile's SetContent dialog inside a started Launcher. tile builds a
 * SidebarNotesView with a given user id and calls onSwipeLeft. onSwipeUp then opens its menu, and
 * the SetContent row there brings up a dialog with a text field. The first test checks that blank
 * input is refused with a toast while the dialog stays open, that saved text is trimmed, and that
 * a second tile shows it only for the same id. The second test draws the dialog in portrait with
 * native graphics and checks where its parts sit.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Windows;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The notes tile: its menu edits the note, in a dialog that shows its message, field and buttons; the note is kept per tile and shown again when the tile reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SidebarNotesTest {
    private static SidebarNotesView tile(Launcher launcher, String id) {
        SidebarNotesView notes = new SidebarNotesView(launcher, new AbsoluteLayout.LayoutParams(210, 217, 0, 0));
        notes.userId = id; // as onAttachedToWindow sets it from its CellScreen
        // The tests read contentView right after this call, so a new tile built for the same id
        // showing the saved note rests on this step.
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
        // Two spaces count as empty, so confirming leaves the note unsaved and toasts the first
        // hint.
        input.setText("  ");
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals(launcher.getString(R.string.ex_sidebarnotes_input_hint0), ShadowToast.getTextOfLatestToast());
        assertTrue("an empty note keeps the dialog open", ShadowDialog.getLatestDialog().isShowing());

        // The trailing space is trimmed, so the tile and the check below expect "buy milk".
        input.setText("buy milk ");
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals("buy milk", notes.contentView.getText().toString());
        assertEquals("buy milk", tile(launcher, "_id3").contentView.getText().toString());
        // A tile with another id stays empty, so notes are kept apart per user id.
        assertEquals("", tile(launcher, "_id4").contentView.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInputDialogShowsItsMessageFieldAndButtons() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        tile(launcher, "_id3").onSwipeUp();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "SetContent").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Bitmap shot = Windows.shot(panel, "notes-input");
        Rect dialog = new Rect(0, 0, panel.getWidth(), panel.getHeight());
        Rect message = Windows.onScreen(Windows.find(panel, TextView.class, launcher.getString(R.string.ex_sidebarnotes_input_hint1)));
        Rect field = Windows.onScreen((View) WindowJobsTest.dialogField("customView"));
        Rect confirm = Windows.onScreen(Windows.find(panel, TextView.class, launcher.getString(R.string.confirm)));
        Rect cancel = Windows.onScreen(Windows.find(panel, TextView.class, launcher.getString(R.string.cancel)));
        // The buttons may sit side by side, so each is only required to start below the field,
        // while the message must end above the field.
        assertTrue("the message, then the field, then the buttons, all in the dialog",
                dialog.contains(message) && dialog.contains(confirm) && dialog.contains(cancel)
                        && message.bottom <= field.top && field.bottom <= confirm.top && field.bottom <= cancel.top);
    }
}
