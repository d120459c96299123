/*
 * Opens two desktop choice windows through launcher commands, makes a choice in each, and checks
 * what is saved to the config. Each window is then reopened to show that the saved choice comes
 * back. The wallpaper test fills Setting.imageDir with two picture files and a text file. It
 * checks that only the pictures are offered, that thumbnail and select mark sit inside the window,
 * and that confirming saves the picked path and closes the window. The side bar test ticks and
 * unticks the clock box and checks the comma-wrapped ToolBars value each time.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;


import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;


/** The random wallpaper set and the side bar choice, as the desktop menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class DesktopChoiceWindowsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void randomWallpaperSetIsPickedSavedAndShownAgain() throws Exception {
        // External storage is reported as mounted before the launcher starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launcher launcher = Windows.start();
        File dir = new File(Setting.imageDir);
        dir.mkdirs();
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.png");
        // a.jpg is an empty file and notes.txt is not a picture, yet 2 are expected below. So the
        // offer is judged by file type by name: a.jpg and b.png count, and notes.txt does not.
        assertTrue(a.createNewFile() && new File(dir, "notes.txt").createNewFile());
        // b.png is a real 64x48 picture, the one the test picks.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(b)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        launcher.handleCommand("RandomWallPaper", true);
        RandomWallpaperView view = Windows.content(launcher, "RandomWallPaperWind");
        GridView grid = view.findViewById(R.id.id_gridView);
        Windows.await(() -> grid.getAdapter() != null);
        assertEquals("only pictures are offered", 2, grid.getAdapter().getCount());
        // The position of b in the view's own list, which also indexes the grid's adapter.
        int index = view.wallpaperPaths.indexOf(b.getPath());
        // at 1080x1920 each picture is a thumbnail beside its select mark, inside the window
        Windows.draw(launcher, "random-wallpaper");
        // Grid children exist only for visible rows, so the adapter position is offset by the
        // first visible one.
        View row = grid.getChildAt(index - grid.getFirstVisiblePosition());
        Rect window = Windows.onScreen(view), image = Windows.onScreen(row.findViewById(R.id.id_item_image)), mark = Windows.onScreen(row.findViewById(R.id.id_item_select));
        // 120 px is 40dp at xxhdpi's factor of three.
        assertTrue("thumbnail " + image, image.width() >= 120 && image.height() >= 120 && window.contains(image));
        // The mark must be right of the thumbnail and overlap it vertically, so the two sit side
        // by side.
        assertTrue("mark " + mark + " beside it", !mark.isEmpty() && window.contains(mark)
                && mark.left >= image.right && mark.top < image.bottom && mark.bottom > image.top);
        Windows.tap(launcher, row.findViewById(R.id.id_item_select));
        View confirm = view.findViewById(R.id.tv_confirm);
        assertTrue("confirm " + Windows.onScreen(confirm), window.contains(Windows.onScreen(confirm)));
        Windows.tap(launcher, confirm);
        // The choice is saved as paths each followed by ";", so one pick gives the path and a
        // single ";".
        assertEquals(b.getPath() + ";", Setting.getConfig(launcher, "RandomWallPaper", ""));
        assertNull("the window closes", TopMenuActions.getWindow(launcher, "RandomWallPaperWind"));

        launcher.handleCommand("RandomWallPaper", true);
        RandomWallpaperView again = Windows.content(launcher, "RandomWallPaperWind");
        // The reopened window reads the saved value back into its selection, giving the one path.
        assertEquals(List.of(b.getPath()), again.selectedPaths);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void sideBarIsChosenByItsBoxAndSaved() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("SettingSideBar", true);
        SideBarSettingView view = Windows.content(launcher, "SettingSideBar");
        Bitmap shot = Windows.draw(launcher, "side-bar-choice");
        // The clock box is found by its label text, and its bounds in the shot must be readable.
        CheckBox clock = Windows.find(view, CheckBox.class, launcher.getString(R.string.ex_flauncher_menu_clock));
        Windows.assertReadable(shot, clock, view);
        clock.performClick();
        // Ticking the box adds one entry to the lower list before anything is saved.
        assertEquals("the lower list shows the pick", 1, view.bottomList.getChildCount());
        Windows.press(view, launcher.getString(R.string.Confirm));
        // The saved value wraps each chosen item in commas, so the clock alone is
        // ",SideBarClock,".
        assertEquals(",SideBarClock,", Setting.getConfig(launcher, "ToolBars", ""));

        // reopened, it shows the saved choice ticked, and a tick taken off is saved
        launcher.handleCommand("SettingSideBar", true);
        SideBarSettingView again = Windows.content(launcher, "SettingSideBar");
        Windows.draw(launcher, "side-bar-choice-again");
        CheckBox saved = Windows.find(again, CheckBox.class, launcher.getString(R.string.ex_flauncher_menu_clock));
        // The saved choice comes back ticked in a newly opened window.
        assertTrue(saved.isChecked());
        assertEquals("the lower list shows it", 1, again.bottomList.getChildCount());
        saved.performClick();
        Windows.press(again, launcher.getString(R.string.Confirm));
        // With nothing chosen, the value is a lone ",".
        assertEquals(",", Setting.getConfig(launcher, "ToolBars", ""));
    }
}
