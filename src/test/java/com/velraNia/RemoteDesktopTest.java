/*
 * Drives the launcher's remote desktop window under Robolectric with native graphics, so drawn
 * bounds and readable text can be checked on real pixels. open starts the launcher, stores a
 * logged-in user and opens the window; the @After hook clears that login so the next test starts
 * logged out. The bookmark test follows ClickableSpan links in the window's text, fills the edit
 * form through save, and reads the stored bookmarks back from the gateway. The failure test
 * follows the connect button into the SessionActivity it starts, waits for that activity's error
 * dialog, and cancels it.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.freerdp.afreerdp.application.GlobalApp;
import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Remote desktop: bookmarks are added, edited and deleted; a connection that fails is reported in a dialog that holds its message and buttons, and the session closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteDesktopTest {
    private Launcher launcher;
    private RemoteDesktopView desk;

    @After
    public void logout() {
        // Login state lives in Setting beyond a single test, so it is cleared after each one.
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    private void open() throws Exception {
        launcher = Windows.start();
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        // The user is saved before the window opens, so the window is built for a logged-in user.
        Setting.saveUserInfo(launcher, user);
        Windows.tapIcon(launcher, "DeskRemoteConnect");
        desk = Windows.content(launcher, "RemoteDesktopWnd");
    }

    /** Taps the link that shows this word inside the text. */
    private static void tapLink(TextView view, String word) {
        // The cast assumes the view's text carries spans; plain text fails with
        // ClassCastException.
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(word);
        // Fails with the word and the whole text when the word is missing.
        assertTrue(word + " in " + text, at >= 0);
        // Calls onClick on the first ClickableSpan that covers the word. When no span covers it,
        // indexing [0] throws ArrayIndexOutOfBoundsException.
        text.getSpans(at, at + word.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Fills the open bookmark form, the port left empty, and saves it. */
    private void save(String host, String user, String label) throws Exception {
        BookmarkEditView form = Windows.content(launcher, "RemoteDesktopEdit");
        form.hostEdit.setText(host);
        // The port is left empty so the form supplies its default, which the test later expects to
        // be 3389.
        form.portEdit.setText("");
        form.usernameEdit.setText(user);
        form.labelEdit.setText(label);
        // The save button is found by its visible text, so this depends on the button_save string.
        Windows.press(form, launcher.getString(R.string.button_save));
    }

    private static Object messageOf(Dialog dialog) {
        try {
            // The private field is looked up before the instanceof check, so a renamed field fails
            // as an AssertionError even for other dialogs.
            Field message = CustomAlertDialog.class.getDeclaredField("message");
            message.setAccessible(true);
            // Returns null for a null dialog or any other dialog class, which lets await poll this
            // before the error dialog exists.
            return dialog instanceof CustomAlertDialog ? message.get(dialog) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<BookmarkBase> saved() {
        // Queries the gateway on each call, so counts and indexes reflect what is stored now;
        // index 1 is the second bookmark saved.
        return GlobalApp.getManualBookmarkGateway().findAll();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void twoBookmarksAreAddedEditedAndDeleted() throws Exception {
        open();
        Windows.draw(launcher, "remote-desktop");
        // On this 360 dp xxhdpi screen the width is 1080 px, so more than 600 px means the field
        // covers well over half of it.
        assertTrue("the server field spans the window", Windows.assertInside(desk, desk.connectEdit).width() > 600);
        // The window's bottom edge on screen must not reach below the top of the launcher's app
        // bar.
        assertTrue("the window ends above the task bar", Windows.onScreen((android.view.View) desk.getParent()).bottom
                <= Windows.onScreen(launcher.getAppBar()).top);
        tapLink((TextView) desk.findViewById(R.id.tv_edit), launcher.getString(R.string.RemoteConnect_edit));
        Bitmap shot = Windows.shot(launcher, "remote-desktop-edit");
        BookmarkEditView form = Windows.content(launcher, "RemoteDesktopEdit");
        assertTrue("the form ends above the task bar", Windows.onScreen((View) form.getParent()).bottom
                <= Windows.onScreen(launcher.getAppBar()).top);
        assertTrue("the host field spans the form", Windows.assertInside(form, form.hostEdit).width() > 600);
        // names[i] must be the label of fields[i]: each label is found by its text, its labelFor
        // must equal the field's id, and it must be readable in the screenshot.
        int[] names = {R.string.Computer, R.string.bookmark_port, R.string.UserNameDesc, R.string.tv_password, R.string.bookmark_label};
        View[] fields = {form.hostEdit, form.portEdit, form.usernameEdit, form.passwordEdit, form.labelEdit};
        for (int i = 0; i < names.length; i++) {
            TextView name = Windows.find(form, TextView.class, launcher.getString(names[i]));
            assertNotNull(launcher.getString(names[i]) + " names a field", name);
            assertEquals("the field's name", fields[i].getId(), name.getLabelFor());
            Windows.assertReadable(shot, name, form);
            Windows.assertInside(form, fields[i]);
        }
        save("office.lan", "ann", "Office");
        // The second bookmark is added through the same edit link; saving it leaves its label in
        // the connect field.
        tapLink((TextView) desk.findViewById(R.id.tv_edit), launcher.getString(R.string.RemoteConnect_edit));
        save("home.lan", "bob", "Home");
        assertEquals(2, saved().size());
        assertEquals("the default port", 3389, ((ManualBookmark) saved().get(1)).getPort());
        assertEquals("Home", desk.connectEdit.getText().toString());

        // The summary's edit link edits the bookmark now shown, Home, so the new label appears
        // both in storage and in the connect field.
        tapLink(desk.summaryText, launcher.getString(R.string.favorite_btn_edit));
        save("home.lan", "bob", "Home PC");
        assertEquals("Home PC", saved().get(1).getLabel());
        assertEquals("Home PC", desk.connectEdit.getText().toString());

        // Deleting the shown bookmark makes the connect field fall back to the remaining one,
        // Office; the second delete leaves storage empty.
        tapLink(desk.summaryText, launcher.getString(R.string.favorite_btn_delete));
        assertEquals(1, saved().size());
        assertEquals("Office", desk.connectEdit.getText().toString());
        tapLink(desk.summaryText, launcher.getString(R.string.favorite_btn_delete));
        assertEquals(0, saved().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aFailedConnectionIsReportedAndTheSessionCloses() throws Exception {
        open();
        desk.connectEdit.setText("office.lan");
        // Connect starts an activity instead of connecting inside the window. The started Intent
        // is taken from the shadow and used to build that SessionActivity.
        Windows.press(desk, launcher.getString(R.string.button_connect));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start and resume so its connection attempt
        // begins.
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, started).setup().get();

        String failure = launcher.getString(R.string.error_connection_failure);
        // Polls until the latest dialog's message is the connection-failure string; messageOf
        // gives null until such a dialog appears.
        Windows.await(() -> failure.equals(messageOf(ShadowDialog.getLatestDialog())));
        CustomAlertDialog report = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // the report, drawn on the 1080x1920 screen, holds its message and both buttons, readable and whole
        View panel = report.getWindow().getDecorView();
        Bitmap shot = Windows.shot(panel, "dialog");
        for (String text : new String[]{failure, launcher.getString(R.string.try_again), launcher.getString(R.string.cancel)}) {
            Windows.assertReadable(shot, Windows.find(panel, TextView.class, text), panel);
        }
        // Cancel is found by its text in the dialog's decor view and must finish the session
        // activity.
        Windows.press(report.getWindow().getDecorView(), launcher.getString(R.string.cancel));
        assertTrue("the session closes", session.isFinishing());
    }
}
