/*
 * Drives the launcher's backup and restore commands through handleCommand and checks the results
 * on disk, on the desktop, in toasts and on a MockWebServer. File backup and restore go through
 * the SelectDir folder picker, which the helpers find by its tag and tap by the text it shows, or
 * skip by firing its private select listener. Server backup posts a multipart archive to the
 * backup page; server restore asks the server for an address, starts the download service, which
 * Robolectric binds only when told, and then offers a restart. A restart check finishes the
 * activity and starts a new one, which must show only the backed-up icons.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.data.UserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.SelectDir;
import com.velraNia.download.DownLoadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Backup to a file and restore from it, through the settings commands and their folder picker; backup to the server. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * KEPT is added before a backup and LATER after it, so after a restore only KEPT's icon may
     * show.
     */
    private static final ComponentName KEPT = new ComponentName("org.example.kept", "org.example.kept.Main");
    private static final ComponentName LATER = new ComponentName("org.example.later", "org.example.later.Main");
    private Launcher launcher;
    private MockWebServer server;

    /**
     * Runs after every test: the saved login is cleared, so a later test starts logged out, and
     * the server, which only the server tests create, is shut down.
     */
    @After
    public void stop() throws Exception {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
        if (server != null) server.shutdown();
    }

    private SelectDir picker() {
        SelectDir picker = (SelectDir) launcher.desktopLayout.findViewWithTag("SelectDir");
        assertNotNull("the folder picker is open", picker);
        return picker;
    }

    /**
     * The listener is private, so it is read by reflection and called with an OperateEvent
     * carrying the path, as if that path had been chosen in the picker; OperateEvent is an inner
     * class and so needs an enclosing EventPool.
     */
    private void pick(String path) throws Exception {
        Field field = SelectDir.class.getDeclaredField("onSelectListener");
        field.setAccessible(true);
        ((EventPool.EventListener) field.get(picker())).onEvent(new EventPool().new OperateEvent(path));
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given text exactly, or
     * null; only ViewGroups are descended into.
     */
    private static View labelled(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = labelled(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the picker's entry or button that shows this text, once the picker has listed its folder. */
    private void tap(String text) throws Exception {
        View view = null;
        // Up to 100 rounds, each moving the main looper 100 ms on, so the picker has up to ten
        // seconds of looper time to list its folder before the assertion fails with the text as
        // its message.
        for (int i = 0; i < 100 && view == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view = labelled(picker(), text);
        }
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        // The walk upward stops at the first view with a click listener or at a child of an
        // AdapterView; list and grid entries are clicked through performItemClick with their
        // position, because their clicks go through the adapter view rather than a listener of
        // their own.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) view.getParent();
            grid.performItemClick(view, grid.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // Runs whatever the click posted, such as the picker opening the chosen folder or starting
        // the backup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View icon(ComponentName app) throws Exception {
        // Fifty steps of 50 ms give the desktop time to load its icons; the lookup returns null
        // when no icon matches, which the check on the icon added after the backup relies on.
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return DesktopIconsTest.find(launcher.workspace, app.flattenToShortString());
    }

    @Test
    public void backupIsSavedAsNameZipAndRestoresFromTheBackupFolderWithExactlyTheBackedUpIcons() throws Exception {
        // a new process: the app opens its databases anew
        Setting.db = Setting.mobanDb = Setting.database = null;
        launcher = DesktopWindowsTest.start();
        DesktopIconsTest.addShortcut(launcher, KEPT);
        File notes = new File(launcher.getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "hello".getBytes());

        launcher.handleCommand("BackToFile", true);
        // The picker sits in an absolute layout, so its params give its top and height; its bottom
        // edge may reach the task bar's top but not pass it.
        android.widget.AbsoluteLayout.LayoutParams at = (android.widget.AbsoluteLayout.LayoutParams) picker().getLayoutParams();
        assertTrue("the picker leaves the task bar free", at.y + at.height <= Setting.taskBarTop);
        EditText name = (EditText) DesktopWindowsTest.find(picker(), EditText.class, null);
        assertFalse("the offered name leaves the extension out", name.getText().toString().endsWith(".zip"));
        // The name is typed without an extension; the archive then appears as this name plus .zip
        // in the save folder under the base path.
        name.setText("mydesk");
        tap(launcher.getString(R.string.Confirm));
        File zip = new File(Setting.basePath + Setting.getSaveFolderName(), "mydesk.zip");
        assertTrue(zip.length() > 0);
        DesktopIconsTest.addShortcut(launcher, LATER);
        // The extra icon and the deleted file are the two changes the restore must undo.
        assertTrue(notes.delete());

        launcher.handleCommand("RestoreFromFile", true);
        // The save folder is opened first, then the archive is picked by the shortened name the
        // picker shows, produced by the same ellipsize call.
        tap(Setting.getSaveFolderName());
        tap(Setting.ellipsize(zip.getName(), 8, ".."));
        tap(launcher.getString(R.string.Confirm));
        // The file deleted after the backup is back with its content.
        assertEquals("hello", new String(Files.readAllBytes(notes.toPath())));

        restartHasTheBackedUpIcons();
    }

    /** Yes to the restart offer: the launcher comes up again as the home screen, with the backed-up icons only. */
    private void restartHasTheBackedUpIcons() throws Exception {
        // The restart offer is the latest dialog; its private confirmListener is read by
        // reflection and called with the positive button, as a tap on yes would.
        CustomAlertDialog offer = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(offer)).onClick(offer, DialogInterface.BUTTON_POSITIVE);
        // Answering yes starts the Launcher activity again; this activity is then finished and a
        // fresh one started, which reads the restored desktop.
        assertEquals(Launcher.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.finish();
        launcher = DesktopWindowsTest.start();
        assertNotNull(icon(KEPT));
        assertNull("the icon added after the backup is gone", icon(LATER));
    }

    @Test
    public void anArchiveWhoseEntryClimbsOutOfTheAppFolderIsRefused() throws Exception {
        Setting.db = Setting.mobanDb = Setting.database = null;
        launcher = DesktopWindowsTest.start();
        File bad = new File(launcher.getCacheDir(), "bad.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
            // The single entry's name begins with ../, so unpacked into a folder it would land one
            // level above that folder.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
        }
        launcher.handleCommand("RestoreFromFile", true);
        pick(bad.getPath());
        // The file must not appear beside the app's data folder, and the failure toast must name
        // the archive's path.
        assertFalse(new File(new File(launcher.getApplicationInfo().dataDir).getParentFile(), "escaped.txt").exists());
        assertEquals(String.format(launcher.getString(R.string.BackFileOpenFailure), bad.getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** The launcher started as a new process (its databases opened anew, in its own data folder) against the server, with ann logged in. */
    private void startLoggedIn() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, and the server's root
        // URL becomes the launcher's server host.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Setting.setServerHost(server.url("/").toString());
        Setting.db = Setting.mobanDb = Setting.database = null;
        launcher = DesktopWindowsTest.start();
        // Saving a UserInfo with a user name is what lets the server commands run as a logged-in
        // user.
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        Setting.saveUserInfo(launcher, user);
    }

    @Test
    public void serverBackupSendsTheAppDataAndTellsTheOutcome() throws Exception {
        // the backup page answers with the success flag given, or fails; the launcher's other calls get 404
        String[] answer = {"<root><success>1</success></root>"};
        // The dispatcher runs on the server's own threads while the test reads the list, hence a
        // list that is safe to share between threads.
        List<RecordedRequest> uploads = new CopyOnWriteArrayList<>();
        // answer is a one-element array because the anonymous dispatcher can only capture
        // effectively final locals; setting answer[0] later changes what the next backup receives.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the backup page is recorded and answered; with answer[0] null it returns
                // status 500, which the launcher must report as a failure.
                if (!request.getPath().equals("/tools/saveconfigure.aspx")) return new MockResponse().setResponseCode(404);
                uploads.add(request);
                return answer[0] == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer[0]);
            }
        });
        startLoggedIn();
        Files.write(new File(launcher.getFilesDir(), "notes.txt").toPath(), "hello".getBytes());

        launcher.handleCommand("BackToFileNet", true);
        String saved = String.format(launcher.getString(R.string.BackSuccessTips), launcher.getString(R.string.MenuBackToFile_net));
        toast(saved);
        // Zip entry names are stored as plain bytes in the archive, so the raw request body
        // contains the entry's path whenever the file was packed.
        assertTrue("the archive holds the app's files", uploads.get(0).getBody().readUtf8().contains("files/notes.txt"));

        // The second backup gets a 500 and must show the failure toast.
        answer[0] = null;
        launcher.handleCommand("BackToFileNet", true);
        toast(launcher.getString(R.string.BackFailureTips));
    }

    @Test
    public void aServerBackupIsDownloadedBackRestoredAndTheRestartBringsBackItsDesktop() throws Exception {
        // the server keeps the uploaded archive and names its address to a restore
        byte[][] kept = {null};
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/tools/saveconfigure.aspx")) {
                    // The multipart body is read as ISO-8859-1 because that charset maps each byte
                    // to one char and back, so the binary archive survives; its bytes start after
                    // the blank line that follows filename= and end before the last CRLF and
                    // boundary dashes. Example: part headers ending with the blank line at index
                    // 120 put the archive's first byte at 124.
                    String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
                    int from = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4;
                    kept[0] = body.substring(from, body.lastIndexOf("\r\n--")).getBytes(StandardCharsets.ISO_8859_1);
                    return new MockResponse().setBody("<root><success>1</success></root>");
                }
                // The restore first asks getconfigure for the archive's address, which points back
                // to this server, where the kept upload is served as desk.zip.
                if (request.getPath().equals("/tools/getconfigure.aspx")) return new MockResponse().setBody("<root><url>" + server.url("/backup/desk.zip") + "</url></root>");
                if (request.getPath().equals("/backup/desk.zip")) return new MockResponse().setBody(new Buffer().write(kept[0]));
                return new MockResponse().setResponseCode(404);
            }
        });
        startLoggedIn();
        DesktopIconsTest.addShortcut(launcher, KEPT);
        launcher.handleCommand("BackToFileNet", true);
        toast(String.format(launcher.getString(R.string.BackSuccessTips), launcher.getString(R.string.MenuBackToFile_net)));
        DesktopIconsTest.addShortcut(launcher, LATER);

        // Robolectric neither binds nor starts a service by itself: both go to the real download service
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        // The service's binder is registered for bind calls to this component, so the launcher
        // talks to this one service instance.
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(launcher, DownLoadService.class), service.onBind(new Intent()));
        // the download floater's spinner turns for ever: here animations end at once
        ValueAnimator.setDurationScale(0);
        try {
            launcher.handleCommand("RestoreFromFileNet", true);
            Intent start = null;
            // Real sleeps let the server calls on other threads finish; the loop stops at the
            // first started-service intent with a url extra, or after 100 rounds.
            for (int i = 0; i < 100 && (start == null || start.getStringExtra("url") == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                start = shadowOf(launcher.getApplication()).getNextStartedService();
            }
            // The start intent is delivered to the service by hand, which begins the download.
            service.onStartCommand(start, 0, 1);
            // the downloaded backup is unpacked and a restart is offered
            Field offer = CustomAlertDialog.class.getDeclaredField("confirmListener");
            offer.setAccessible(true);
            // Waits up to 200 rounds for the latest dialog to be a CustomAlertDialog whose confirm
            // listener is a RestoreConfirmListener, so no earlier dialog is taken for the restart
            // offer.
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                    && offer.get(ShadowDialog.getLatestDialog()) instanceof RestoreConfirmListener); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            restartHasTheBackedUpIcons();
        } finally {
            // The duration scale applies to every animator in the process, so it is put back even
            // when the test fails.
            ValueAnimator.setDurationScale(1);
        }
    }

    @Test
    public void aServerRestoreStartedWhileAnotherDownloadShowsItsFloaterIsStillUnpacked() throws Exception {
        // The archive holds one entry, files/notes.txt, whose content restored proves that the
        // file on disk came from this backup.
        java.io.ByteArrayOutputStream archive = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            zip.putNextEntry(new ZipEntry("files/notes.txt"));
            zip.write("restored".getBytes());
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/tools/getconfigure.aspx")) return new MockResponse().setBody("<root><url>" + server.url("/backup/desk.zip") + "</url></root>");
                if (request.getPath().equals("/backup/desk.zip")) return new MockResponse().setBody(new Buffer().write(archive.toByteArray()));
                return new MockResponse().setResponseCode(404);
            }
        });
        startLoggedIn();
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(launcher, DownLoadService.class), service.onBind(new Intent()));
        ValueAnimator.setDurationScale(0);
        try {
            // a download link tapped first: its floater shows while it runs (the service never gets it here)
            com.velraNia.download.DownloadHelper.startDownload(server.url("/app.apk").toString(), "", true, launcher);
            // The floater is the launcher's downloadManager; fifty 20 ms steps of looper time are
            // given for it to appear.
            for (int i = 0; i < 50 && launcher.downloadManager == null; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertNotNull("the floater shows", launcher.downloadManager);
            launcher.handleCommand("RestoreFromFileNet", true);
            Intent start = null;
            // Start intents for the first download are recorded too, so only one whose url ends
            // with desk.zip ends the loop; intents without a url are skipped.
            for (int i = 0; i < 100 && (start == null || !start.getStringExtra("url").endsWith("desk.zip")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(launcher.getApplication()).getNextStartedService();
                if (next != null && next.getStringExtra("url") != null) start = next;
            }
            service.onStartCommand(start, 0, 1);
            File notes = new File(launcher.getFilesDir(), "notes.txt");
            // Polls for the file to appear, up to 200 rounds of a 20 ms sleep and an idle looper.
            for (int i = 0; i < 200 && !notes.exists(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("the backup is unpacked", "restored", new String(Files.readAllBytes(notes.toPath())));
        } finally {
            ValueAnimator.setDurationScale(1);
        }
    }

    private static void toast(String text) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and 100 ms of looper time; the final assertEquals then
        // reports both texts when the toast never came.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50); // the backup posts its outcome from its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
