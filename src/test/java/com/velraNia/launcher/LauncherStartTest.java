package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.R;
import com.velraNia.Windows;
import com.velraNia.control.BubbleView;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The start: the launcher comes up as the home screen with its floating bubble on the screen, whose tap opens its menu; its screen is drawn into target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class LauncherStartTest {
    @Test
    public void startsAndDrawsTheDesktop() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // LauncherInitTask runs on the background executor and posts the desktop set-up back.
        for (int i = 0; i < 300 && launcher.getAppBar() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the welcome splash of the first start hides itself after 6 s; server calls fail meanwhile
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertSame(launcher, Launcher.getLauncher(launcher));
        Windows.shot(launcher, "start");
        View screen = launcher.getWindow().getDecorView();
        assertTrue(launcher.findViewById(R.id.workspace) instanceof Workspace);
        assertNotNull("the task bar", launcher.getAppBar());
        assertSame(launcher.getAppBar(), screen.findViewWithTag("AppBar"));
        View bubble = DesktopWindowsTest.find(launcher.desktopLayout, BubbleView.class, null);
        assertTrue("the floating bubble lies on the screen above the task bar", bubble.getLeft() >= 0 && bubble.getRight() <= 1080
                && bubble.getTop() >= 0 && bubble.getBottom() <= 1785);
        assertTrue("the genuine tip stands above the task bar, clear of its clock", Windows.onScreen(launcher.hintView).bottom <= 1785);
        // a tap on the bubble, in front of the task bar and the genuine tip, opens its sector menu
        Windows.tap(launcher, bubble);
        Windows.shot(launcher, "start-bubble-menu");
        View menu = ((ViewGroup) bubble).getChildAt(0);
        assertEquals("the sector menu", View.VISIBLE, menu.getVisibility());
        android.graphics.Rect box = Windows.onScreen(menu);
        assertTrue("the sector menu, all its items, lies on the screen", box.left >= 0 && box.top >= 0
                && box.right <= 1080 && box.bottom <= 1920);
        // the font item is the sector below and right of the middle; a tap where it is drawn opens the font library
        float x = box.exactCenterX() + menu.getWidth() / 5f, y = box.exactCenterY() + menu.getHeight() / 4f;
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("the font library", TopMenuActions.getWindow(launcher, "MobileFontCenter"));
    }

    /** The invisible splash screen, left and come back to, finishes. */
    @Test
    public void splashResumedAgainFinishes() {
        assertTrue(Robolectric.buildActivity(com.velraNia.RSplashActivity.class).setup().pause().resume().get().isFinishing());
    }
}
