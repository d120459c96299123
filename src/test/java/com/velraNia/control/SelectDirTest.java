/*
 * Opens SelectDir pickers inside a started Launcher and clicks their entries the way a user would.
 * open builds a picker on a start path and mode and records the data of each reported selection in
 * picked. Both pickers of the test share that list, so the second pick lands at index 1. tap finds
 * an entry in the picker's first GridView and then lets the main looper run for 200 ms, so the
 * listing it opens is in place before the next lookup.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsoluteLayout;
import android.widget.GridView;

import com.miraria.control.EventPool;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The folder/file picker: tapping entries walks the folders, confirm reports the pick and the next picker opens there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SelectDirTest {
    private final List<String> picked = new ArrayList<>();

    private SelectDir open(Launcher launcher, String start, SelectDir.SelectMode mode) {
        SelectDir picker = new SelectDir(launcher, "PickerTest", "Pick", start, mode, new AbsoluteLayout.LayoutParams(640, 300, 0, 0));
        picker.setOnSelectListener(new EventPool().new EventListener() {
            @Override
            public void onEvent(EventPool.OperateEvent event) {
                picked.add(event.getData().toString());
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return picker;
    }

    private static void tap(SelectDir picker, String name) {
        GridView grid = WindowJobsTest.child(picker.scrollLayout, GridView.class, 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String item = ((SelectDir.FileItem) grid.getAdapter().getItem(i)).getName();
            // Entries are matched by plain name or by path suffix, so both "2024" and a full path
            // ending in "/2024" are found.
            if (item.equals(name) || item.endsWith("/" + name)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void walksFoldersAndRemembersThePick() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        File root = new File(launcher.getFilesDir(), "pick");
        assertTrue(new File(root, "photos/2024").mkdirs());
        assertTrue(new File(root, "photos/cat.png").createNewFile());

        SelectDir dirs = open(launcher, root.getPath(), SelectDir.SelectMode.Dir);
        tap(dirs, "photos");
        tap(dirs, "2024");
        // Going up with ".." from photos/2024 leaves the picker in photos, which is the folder the
        // confirm below reports, with a trailing slash.
        tap(dirs, "..");
        WindowJobsTest.child(dirs, com.miraria.control.ButtonView.class, 1).performClick(); // after clear, before cancel
        assertEquals(List.of(root.getPath() + "/photos/"), picked);

        // This picker is given root, yet cat.png is tapped at once and reported under photos, so
        // the test expects it to open in the folder last confirmed.
        SelectDir files = open(launcher, root.getPath(), SelectDir.SelectMode.Image);
        tap(files, "cat.png");
        WindowJobsTest.child(files, com.miraria.control.ButtonView.class, 1).performClick(); // after clear, before cancel
        assertEquals(root.getPath() + "/photos/cat.png", picked.get(1));
    }
}
