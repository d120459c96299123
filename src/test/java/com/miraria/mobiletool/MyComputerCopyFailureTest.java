/*
 * Drives MyComputer's copy and move through its private folder pickers, called by reflection, then
 * fires the picker's private onSelectListener with the destination path as if a folder had been
 * chosen. Setup puts a directory named a.txt inside dest, so a.txt can never be written there.
 * awaitFailure polls Robolectric's latest toast until the job's success or failure text appears,
 * then requires the failure text.
 */
package com.miraria.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsoluteLayout;

import com.miraria.control.EventPool;
import com.velraNia.MyComputer;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** My Computer's copy and move report a copy that FileUtils2 could not write as a failure. */
@RunWith(RobolectricTestRunner.class)
public class MyComputerCopyFailureTest {
    private Launcher activity;
    private MyComputer computer;
    private File file, dest;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Launcher.class).setup().get();
        computer = new MyComputer(activity, new AbsoluteLayout.LayoutParams(720, 1000, 0, 0));
        File dir = new File(activity.getFilesDir(), "work");
        dest = new File(dir, "dest");
        // a folder of the file's name stands where the copy must go, so writing it fails
        assertTrue(new File(dest, "a.txt").mkdirs());
        file = new File(dir, "a.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
    }

    // The menu's "CopyToFolder"/"MoveToFolder" open this picker; then the folder is picked in it.
    private void copyOrMove(String picker, String... paths) throws Exception {
        // The picker methods take a List of source paths; with no paths given, only a.txt is used.
        Method show = MyComputer.class.getDeclaredMethod(picker, List.class);
        show.setAccessible(true);
        show.invoke(computer, paths.length > 0 ? List.of(paths) : List.of(file.getPath()));
        // Once shown, the picker is found by its tag "SelectDir".
        Object selectDir = computer.findViewWithTag("SelectDir");
        Field field = selectDir.getClass().getDeclaredField("onSelectListener");
        field.setAccessible(true);
        ((EventPool.EventListener) field.get(selectDir)).onEvent(new EventPool().new OperateEvent(dest.getPath()));
    }

    // waits for the job's own message, success or failure, and checks it is the failure
    private void awaitFailure(int success, int failure) throws Exception {
        // Either message ends the wait, so a wrong success toast fails at once instead of timing
        // out.
        List<String> ends = java.util.Arrays.asList(activity.getString(success), activity.getString(failure));
        // Up to 250 rounds of 20 ms; each idle runs main-thread work posted by the job, including
        // its toast.
        for (int i = 0; i < 250 && !ends.contains(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCopyIsReported() throws Exception {
        copyOrMove("showCopyDirPicker");
        awaitFailure(R.string.CopyFileSuccess, R.string.CopyFileFailure);
    }

    @Test
    public void aFailedFileIsReportedWhenTheLastFileCopies() throws Exception {
        // Nothing in dest blocks b.txt, so it copies; the job must still end on the failure
        // message because a.txt failed.
        File other = new File(file.getParentFile(), "b.txt");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write("hi".getBytes());
        }
        copyOrMove("showCopyDirPicker", file.getPath(), other.getPath());
        awaitFailure(R.string.CopyFileSuccess, R.string.CopyFileFailure);
        // The two bytes of b.txt arrived.
        assertEquals(2, new File(dest, "b.txt").length());
    }

    @Test
    public void failedMoveKeepsTheSource() throws Exception {
        copyOrMove("showMoveDirPicker");
        awaitFailure(R.string.MoveFileSuccess, R.string.MoveFileFailure);
        // A failed move must leave the source in place, so a.txt still holds its five bytes.
        assertEquals(5, file.length());
    }
}
