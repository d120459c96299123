/*
 * Zips a folder that holds only a broken symbolic link through MyComputer's private zip picker,
 * reached by reflection, then fires the picker's onSelectListener with the zip's path. The loop
 * waits for either the success toast or the failure toast, and the test requires the failure
 * toast.
 */
package com.miraria.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsoluteLayout;

import com.miraria.control.EventPool;
import com.velraNia.MyComputer;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

/** My Computer's "add to zip" reports a file it could not read as a failure instead of a short zip. */
@RunWith(RobolectricTestRunner.class)
public class MyComputerZipFailureTest {
    @Test
    public void unreadableFileMakesTheZipFail() throws Exception {
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        MyComputer computer = new MyComputer(activity, new AbsoluteLayout.LayoutParams(720, 1000, 0, 0));
        // mkdirs also creates zipwork, and the zip is placed beside the folder as
        // zipwork/docs.zip.
        File dir = new File(activity.getFilesDir(), "zipwork/docs");
        dir.mkdirs();
        // a link to nothing cannot be read, whoever runs the test
        Files.createSymbolicLink(new File(dir, "gone.txt").toPath(), new File(dir, "missing").toPath());

        // the menu's "AddZipFile" opens this picker; then the zip's place is picked in it
        Method show = MyComputer.class.getDeclaredMethod("showZipDirPicker", List.class);
        show.setAccessible(true);
        // The folder itself is passed, so the zip has to walk into it and reach the link.
        show.invoke(computer, List.of(dir.getPath()));
        Object picker = computer.findViewWithTag("SelectDir");
        Field field = picker.getClass().getDeclaredField("onSelectListener");
        field.setAccessible(true);
        ((EventPool.EventListener) field.get(picker)).onEvent(
                new EventPool().new OperateEvent(new File(dir.getParentFile(), "docs.zip").getPath()));

        // Waits up to about five seconds (250 × 20 ms), idling the main looper so the job's toast
        // can show.
        List<String> ends = java.util.Arrays.asList(activity.getString(R.string.ZipSuccess), activity.getString(R.string.ZipFailure));
        for (int i = 0; i < 250 && !ends.contains(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The unreadable file must give ZipFailure rather than a zip without that file.
        assertEquals(activity.getString(R.string.ZipFailure), ShadowToast.getTextOfLatestToast());
    }
}
