/*
 * Opens popup menus by long press, by key and by tapping My Computer's File word, then compares
 * each menu's on-screen corner with placed(), which restates the expected placement rule. menu()
 * waits for the panel tagged MenuPanel_1 and returns its bounds. A Back press closes each menu
 * before the next one opens. Screen sizes are 1080 × 1920 px from the 360 × 640 dp xxhdpi
 * qualifiers.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velraNia.MyComputer;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Popup menus open where the user asks for them: the desktop's and My Computer's files' at the pressed point, the MENU key's at the centre, My Computer's File menu under its word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class PopupAnchorTest {
    private Launcher launcher;

    /** The open menu's place on the screen, drawn into target/anchor-NAME.png. */
    private Rect menu(String name) throws Exception {
        Windows.await(() -> launcher.desktopLayout.findViewWithTag("MenuPanel_1") != null);
        Windows.shot(launcher, "anchor-" + name);
        return Windows.onScreen(launcher.desktopLayout.findViewWithTag("MenuPanel_1"));
    }

    /** Where a menu of this size stands for the point: flipped left or up where it would pass the screen's right edge or the work area's bottom, then kept on the screen. */
    private static Point placed(int x, int y, Rect menu) {
        // Worked case: a 300-wide menu at x 900 has only 180 px to the right edge, so it moves
        // left to 600, while at x 150 it stays put. Height flips the same way against
        // workAreaHeight.
        x -= 1080 - x < menu.width() ? menu.width() : 0;
        y -= Setting.workAreaHeight - y < menu.height() ? menu.height() : 0;
        // x is clamped to 0; a y that the flip pushed above the top is replaced by a menu standing
        // on the work area's bottom.
        return new Point(Math.max(x, 0), y < 0 ? Setting.workAreaHeight - menu.height() : y);
    }

    private void key(int code) {
        // Keys go through the decor view so they reach the focused view, and the looper then runs
        // their handling.
        View screen = launcher.getWindow().getDecorView();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held at the point past the tap and long-press times, then lifted. */
    @Test
    public void desktopMenuOpensAtThePressAndTheMenuKeysAtTheCentre() throws Exception {
        launcher = DesktopWindowsTest.start();
        Windows.draw(launcher, "anchor-start");
        // The two presses sit in opposite corners, so placed() is checked on both sides of the
        // screen.
        for (int[] at : new int[][]{{150, 300}, {900, 1400}}) {
            Windows.longPress(launcher, at[0], at[1]);
            Rect box = menu("press-" + at[0]);
            assertEquals("the desktop menu at " + at[0] + "," + at[1], placed(at[0], at[1], box), new Point(box.left, box.top));
            // Back closes this menu so the next MenuPanel_1 found belongs to the next press.
            key(KeyEvent.KEYCODE_BACK);
        }
        key(KeyEvent.KEYCODE_MENU);
        Rect box = menu("menu-key");
        // The MENU key's anchor is the screen centre, 540 by 960, moved up and left by
        // centerOffset.
        assertEquals("the MENU key's menu at the centre", placed(540 - Setting.centerOffset, 960 - Setting.centerOffset, box), new Point(box.left, box.top));
    }

    @Test
    public void myComputersFileMenuHangsUnderItsWord() throws Exception {
        launcher = DesktopWindowsTest.start();
        Setting.themeOpacity = 10; // the trial count the server grants
        Windows.tapIcon(launcher, "DeskMyComputer");
        BaseWindow window = TopMenuActions.getWindow(launcher, "MyComputer");
        MyComputer computer = (MyComputer) window.getContent();
        computer.changeDir(launcher.getFilesDir().getPath());
        Windows.draw(launcher, "anchor-computer");
        TextView word = Windows.find(computer.pathBar, TextView.class, launcher.getString(R.string.BtnFile));
        Windows.tapInside(launcher, window, word);
        Rect box = menu("file-menu"), under = Windows.onScreen(word);
        // The menu's top must meet the path bar's bottom, and its left edge must fall within the
        // word's width.
        assertEquals("the File menu hangs from the menu bar", Windows.onScreen(computer.pathBar).bottom, box.top);
        assertTrue(box + " starts under the word " + under, box.left >= under.left && box.left < under.right);
    }

    /** A long press on the one file the open My Computer shows, at 1/part of its width and height, opens its menu at the finger. */
    private void fileMenuOpensAtTheFinger(String name, int part) throws Exception {
        GridView grid = Windows.find(TopMenuActions.getWindow(launcher, "MyComputer"), GridView.class, null);
        // The folder must list exactly one file, so the cell at index 0 is that file.
        Windows.await(() -> grid.getCount() == 1);
        Windows.draw(launcher, "anchor-" + name);
        Rect cell = Windows.onScreen(grid.getChildAt(0));
        // part 2 presses the cell's centre, part 4 a point a quarter of the way in from its
        // top-left.
        int x = cell.left + cell.width() / part, y = cell.top + cell.height() / part;
        Windows.longPress(launcher, x, y);
        Rect box = menu(name + "-file");
        assertEquals("the " + name + "'s file menu at " + x + "," + y, placed(x, y, box), new Point(box.left, box.top));
        key(KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void myComputersAndTheBinsFileMenusOpenAtTheFinger() throws Exception {
        launcher = DesktopWindowsTest.start();
        Setting.themeOpacity = 10; // the trial count the server grants
        // The work folder gets a.txt and the recycle bin b.txt, so each listing holds one file;
        // the assert fails if either already exists.
        File dir = new File(launcher.getFilesDir(), "work"), binned = new File(com.ixrinix.Setting.recycleBinDir, "b.txt");
        binned.getParentFile().mkdirs();
        assertTrue(dir.mkdirs() && new File(dir, "a.txt").createNewFile() && binned.createNewFile());
        Windows.tapIcon(launcher, "DeskMyComputer");
        ((MyComputer) TopMenuActions.getWindow(launcher, "MyComputer").getContent()).changeDir(dir.getPath());
        fileMenuOpensAtTheFinger("computer", 2);
        // My Computer is closed first, so the window found by that name next is the one opened on
        // the bin.
        launcher.closeWindow("MyComputer");
        Windows.tapIcon(launcher, "RecycleClear"); // the desktop's bin opens My Computer on the bin
        fileMenuOpensAtTheFinger("bin", 4);
    }
}
