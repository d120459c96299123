package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

import java.time.Duration;

/** Popup menus open where the user asks for them: the desktop's at the pressed point, the MENU key's at the centre, My Computer's File menu under its word. */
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
        x -= 1080 - x < menu.width() ? menu.width() : 0;
        y -= Setting.workAreaHeight - y < menu.height() ? menu.height() : 0;
        return new Point(Math.max(x, 0), y < 0 ? Setting.workAreaHeight - menu.height() : y);
    }

    private void key(int code) {
        View screen = launcher.getWindow().getDecorView();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void desktopMenuOpensAtThePressAndTheMenuKeysAtTheCentre() throws Exception {
        launcher = DesktopWindowsTest.start();
        Windows.draw(launcher, "anchor-start");
        View screen = launcher.getWindow().getDecorView();
        for (int[] at : new int[][]{{150, 300}, {900, 1400}}) {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
            Rect box = menu("press-" + at[0]);
            assertEquals("the desktop menu at " + at[0] + "," + at[1], placed(at[0], at[1], box), new Point(box.left, box.top));
            key(KeyEvent.KEYCODE_BACK);
        }
        key(KeyEvent.KEYCODE_MENU);
        Rect box = menu("menu-key");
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
        assertEquals("the File menu hangs from the menu bar", Windows.onScreen(computer.pathBar).bottom, box.top);
        assertTrue(box + " starts under the word " + under, box.left >= under.left && box.left < under.right);
    }
}
