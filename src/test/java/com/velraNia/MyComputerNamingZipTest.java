/*
 * Exercises the file manager window's rename, new-folder, zip and unzip jobs under Robolectric,
 * driving each one the way a menu choice would. setUp opens the desktop's file manager, creates a
 * fresh work folder holding a.txt with five bytes, and points the window at that folder, so every
 * test starts from the same state. The menu helper sends one file-menu command for one path.
 * confirmName types a name into the latest dialog and confirms it. Zip and unzip finish later than
 * the call that starts them, so those tests poll the latest toast with await before checking
 * files.
 */
package com.velraNia;

import static com.velraNia.MyComputerFileJobsTest.await;
import static com.velraNia.MyComputerFileJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.velraNia.control.SelectDir;
import com.velraNia.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Rename with its empty name and name clash, new folder, zip into a named archive and unzip, unzip of a bad archive. */
@RunWith(RobolectricTestRunner.class)
public class MyComputerNamingZipTest {
    private Launcher launcher;
    private MyComputer computer;
    private File dir;
    private File file;

    @Before
    public void setUp() throws Exception {
        launcher = Windows.start();
        Setting.themeOpacity = 10; // the trial count the server grants
        Windows.tapIcon(launcher, "DeskMyComputer");
        computer = Windows.content(launcher, "MyComputer");
        dir = new File(launcher.getFilesDir(), "work");
        // mkdirs returns false when the folder already exists, so this assertion also guarantees
        // each test begins with a new, empty work folder.
        assertTrue(dir.mkdirs());
        // a.txt holds "hello", five bytes, which the rename test later uses to check what b.txt
        // contains.
        file = write(new File(dir, "a.txt"), "hello");
        computer.changeDir(dir.getPath());
    }

    /**
     * Writes the text's bytes in the platform default charset and truncates any existing file. It
     * returns the same File, so a file can be created and kept in one expression.
     */
    private static File write(File target, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(text.getBytes());
        }
        return target;
    }

    /**
     * Builds a new FileOperationHandler for the path and sends it an OperateEvent whose key names
     * the menu command, such as RenameFile or UnZipFile. Its effect is seen through the dialogs
     * and toasts it raises.
     */
    private void menu(String key, File target) {
        new FileOperationHandler(computer, new EventPool(), new IconifiedText(target.getPath(), 0, 0))
                .onEvent(new EventPool().new OperateEvent(key));
    }

    /** Types a name into the latest input dialog and presses its confirm button. */
    private void confirmName(String name) throws Exception {
        // The cast assumes the most recent dialog is a CustomAlertDialog; any other kind fails
        // with ClassCastException.
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // confirmListener is private, so it is reached by reflection; renaming that field breaks
        // every test that calls this helper.
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) field.get(dialog);
        // Only rename and create-folder listeners are expected; any other listener type fails the
        // cast in the else branch.
        if (listener instanceof RenameFileListener)
            ((RenameFileListener) listener).nameInput.setText(name);
        else
            ((CreateFolderListener) listener).nameInput.setText(name);
        // The listener is called directly with BUTTON_POSITIVE rather than through a button view,
        // so the dialog's layout plays no part.
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void renameFileRefusesAnEmptyNameRenamesAndAsksBeforeReplacing() throws Exception {
        // Three rounds run in order. An empty name must show the cannot-be-empty toast and leave
        // the same dialog on top. A free name moves a.txt to b.txt. A taken name must raise
        // another dialog and change nothing until it is answered.
        menu("RenameFile", file);
        CustomAlertDialog emptyDialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        confirmName("");
        assertEquals(launcher.getString(R.string.keyword_cannot_empty), ShadowToast.getTextOfLatestToast());
        // assertSame proves that no second dialog opened for the empty name.
        assertSame("no replace question", emptyDialog, ShadowDialog.getLatestDialog());
        assertTrue(file.exists());

        menu("RenameFile", file);
        confirmName("b.txt");
        assertFalse(file.exists());
        // 5 is the length of "hello", showing that b.txt holds a.txt's former content.
        assertEquals(5, new File(dir, "b.txt").length());

        // Recreating a.txt makes b.txt a name clash for the third rename.
        write(file, "again");
        menu("RenameFile", file);
        CustomAlertDialog renameDialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        confirmName("b.txt");
        // A different dialog on top means a question was shown after the name was confirmed.
        assertNotSame("a replace question opens", renameDialog, ShadowDialog.getLatestDialog());
        assertTrue("nothing replaced before the answer", file.exists());
        assertEquals(5, new File(dir, "b.txt").length());
    }

    @Test
    public void aRenameTheFileSystemRefusesIsReportedAsFailed() throws Exception {
        menu("RenameFile", file);
        // The slash puts the target inside a folder that does not exist, so the move fails. The
        // toast is the RenameFileFailure string formatted with the original name "a.txt".
        confirmName("no-such-folder/b.txt");
        assertTrue(file.exists());
        assertEquals(String.format(launcher.getString(R.string.RenameFileFailure), "a.txt"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFolderIsMadeInTheOpenFolderAndAClashIsReported() throws Exception {
        // createFolderHere asks for a folder name for the folder the window shows, here the work
        // folder from setUp.
        computer.createFolderHere();
        confirmName("docs");
        assertTrue(new File(dir, "docs").isDirectory());
        assertEquals(launcher.getString(R.string.CreatDirSuccess), ShadowToast.getTextOfLatestToast());

        computer.createFolderHere();
        confirmName("docs");
        // The clash toast carries the full path, built as the work folder's path plus "/docs".
        assertEquals(String.format(launcher.getString(R.string.CreatDirExists), dir.getPath() + "/docs"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoSelectedFilesZipIntoANamedArchiveThatUnzips() throws Exception {
        // A second file, b.txt with "world", gives the two entries this test selects.
        write(new File(dir, "b.txt"), "world");
        computer.changeDir(".");
        GridView grid = Windows.find(computer, GridView.class, null);
        // Waits until the grid lists exactly the two files before any item is clicked, because the
        // listing fills in later.
        await(() -> grid.getCount() == 2);
        computer.toggleEditMode();
        // After edit mode is toggled, clicks at positions 0 and 1 select both files for
        // zipSelected.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        computer.zipSelected();
        // zipSelected opens a SelectDir view, found by its tag, whose text field proposes the
        // archive name.
        SelectDir picker = (SelectDir) computer.findViewWithTag("SelectDir");
        EditText name = Windows.find(picker, EditText.class, null);
        assertEquals("the first file's name is offered", "a", name.getText().toString());
        name.setText("pair");
        Windows.press(picker, launcher.getString(R.string.Confirm));
        await(() -> launcher.getString(R.string.ZipSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // The archive is written under Setting.basePath plus the save folder name, not in the work
        // folder, with ".zip" added to the typed name.
        File zip = new File(Setting.basePath + Setting.getSaveFolderName(), "pair.zip");
        assertTrue(zip.length() > 0);

        File target = new File(dir, "un");
        menu("UnZipFile", zip);
        // pick, shared with MyComputerFileJobsTest, chooses the un folder as the destination of
        // the unzip started by the menu command.
        pick(computer, target.getPath() + "/");
        await(() -> launcher.getString(R.string.UnZipSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // the files come out in a folder named as the archive, without ".zip"
        for (String[] one : new String[][]{{"a.txt", "hello"}, {"b.txt", "world"}}) {
            // Each entry is read back from the pair subfolder and compared with the text written
            // before zipping.
            assertEquals(one[1], new String(Files.readAllBytes(new File(target, "pair/" + one[0]).toPath())));
        }
        // After a successful unzip the window's lastDir is the chosen destination.
        assertEquals(target, computer.lastDir);
    }

    @Test
    public void unzipOfABadFileReportsFailure() throws Exception {
        // bad.zip holds plain text, so the unzip must end in the UnZipFailure toast that await
        // polls for.
        File bad = write(new File(dir, "bad.zip"), "not a zip archive");
        menu("UnZipFile", bad);
        pick(computer, new File(dir, "un").getPath() + "/");
        await(() -> launcher.getString(R.string.UnZipFailure).equals(ShadowToast.getTextOfLatestToast()));
    }
}
