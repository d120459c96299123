package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.velraNia.R;
import com.velraNia.control.SelectDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Backup to a file and restore from it, through the settings commands and their folder picker. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private Launcher launcher;

    private void pick(String path) throws Exception {
        SelectDir picker = (SelectDir) launcher.desktopLayout.findViewWithTag("SelectDir");
        assertNotNull("the folder picker is open", picker);
        Field field = SelectDir.class.getDeclaredField("onSelectListener");
        field.setAccessible(true);
        ((EventPool.EventListener) field.get(picker)).onEvent(new EventPool().new OperateEvent(path));
    }

    @Test
    public void backupThenRestoreBringsTheAppFilesBackAndABadArchiveIsRefused() throws Exception {
        // a new process: the app opens its databases anew
        com.velraNia.Setting.db = com.velraNia.Setting.mobanDb = com.velraNia.Setting.database = null;
        launcher = DesktopWindowsTest.start();
        File notes = new File(launcher.getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "hello".getBytes());
        File zip = new File(launcher.getCacheDir(), "backup.zip");

        launcher.handleCommand("BackToFile", true);
        pick(zip.getPath());
        assertTrue(zip.length() > 0);
        assertTrue(notes.delete());

        launcher.handleCommand("RestoreFromFile", true);
        pick(zip.getPath());
        assertEquals("hello", new String(Files.readAllBytes(notes.toPath())));
        assertTrue("the restart offer", ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);

        // an archive whose entry climbs out of the app's folder writes nothing
        File bad = new File(launcher.getCacheDir(), "bad.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
        }
        launcher.handleCommand("RestoreFromFile", true);
        pick(bad.getPath());
        assertFalse(new File(new File(launcher.getApplicationInfo().dataDir).getParentFile(), "escaped.txt").exists());
        assertEquals(String.format(launcher.getString(R.string.BackFileOpenFailure), bad.getPath()), ShadowToast.getTextOfLatestToast());
    }
}
