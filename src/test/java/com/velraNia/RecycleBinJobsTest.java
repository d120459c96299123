package com.velraNia;

import static org.junit.Assert.assertTrue;

import android.widget.AbsoluteLayout;

import com.miraria.control.EventPool;
import com.velraNia.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The recycle bin's menu: empty the bin. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinJobsTest {
    private Launcher activity;
    private MyComputer computer;
    private File a;
    private File b;
    private final File bin = new File(com.ixrinix.Setting.recycleBinDir);

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Launcher.class).setup().get();
        computer = new MyComputer(activity, new AbsoluteLayout.LayoutParams(720, 1000, 0, 0));
        File dir = new File(activity.getFilesDir(), "work");
        assertTrue(dir.mkdirs());
        a = write(new File(dir, "a.txt"));
        b = write(new File(dir, "b.txt"));
        computer.changeDir(dir.getPath());
        for (File file : new File[] {a, b}) {
            new FileOperationHandler(computer, new EventPool(), new IconifiedText(file.getPath(), 0, 0))
                    .onEvent(new EventPool().new OperateEvent("RemoveRecycle"));
            MyComputerFileJobsTest.confirm();
            MyComputerFileJobsTest.await(() -> !file.exists() && new File(bin, file.getName()).exists());
        }
    }

    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("data".getBytes());
        }
        return file;
    }

    private void binMenu(String key) {
        new RecycleOperationHandler(computer, new EventPool(), new IconifiedText(new File(bin, "a.txt").getPath(), 0, 0))
                .onEvent(new EventPool().new OperateEvent(key));
    }

    @Test
    public void clearRecycleEmptiesTheBin() throws Exception {
        binMenu("ClearRecycle");
        String[] left = bin.list();
        assertTrue(left == null || left.length == 0);
        assertTrue(!a.exists() && !b.exists());
    }
}
