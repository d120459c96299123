package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start menu walked by touch on a 360x740 dp phone: the start button, the menu's rows, and what each
 * opens, each control shown, on the screen, clear of the task bar and hit by a finger at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class StartMenuWalkTest {
    private static final int W = 1080, H = 2220;
    private com.miraria.mobiletool.Setting.SystemStyle style;
    private Launcher launcher;

    @Before
    public void installApp() {
        style = Setting.systemStyle;
        StartMenuTest.install("com.example.notes", "com.example.notes.Main");
    }

    @After
    public void restoreStyle() {
        Setting.systemStyle = style;
    }

    /** The screen measured and laid out at the phone's 1080x2220 px. */
    private void lay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = launcher.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, W, H);
    }

    /** The deepest shown view under the point, as a finger there would find it. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !Windows.onScreen(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View inner = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (inner != null) return inner;
            }
        }
        return view;
    }

    /** The control is shown, has a size, lies on the screen above the task bar, and a finger at its middle lands on it. */
    private Rect reached(View root, View control, String name) {
        Rect box = Windows.onScreen(control);
        assertTrue(name + " is shown with a size " + box, control.isShown() && !box.isEmpty());
        int bar = Windows.onScreen(launcher.getAppBar()).top;
        assertTrue(name + " " + box + " lies on the screen", box.left >= 0 && box.right <= W && box.top >= 0);
        assertTrue(name + " " + box + " has its middle above the task bar at " + bar, root == launcher.getAppBar() || box.centerY() < bar);
        View under = hit(root, box.centerX(), box.centerY());
        for (View v = under; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertNotNull(name + " is hit by a finger at its middle, not " + under, v);
        }
        return box;
    }

    /** A finger put down and lifted at this point of the screen. */
    private void tapAt(int x, int y) {
        View screen = launcher.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a list acts once its row's pressed look ends
        lay();
    }

    private void tap(View root, View control, String name) {
        Rect box = reached(root, control, name);
        tapAt(box.centerX(), box.centerY());
    }

    /** The dialog shown now, laid out at its own size within the screen. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    /** The control of the shown dialog is shown with a size inside the dialog, and a finger at its middle lands on it. */
    private static void inDialog(View decor, View control, String name) {
        Rect box = Windows.onScreen(control);
        assertTrue(name + " shows with a size " + box, control.isShown() && !box.isEmpty() && new Rect(0, 0, decor.getWidth(), decor.getHeight()).contains(box));
        View under = hit(decor, box.centerX(), box.centerY());
        for (View v = under; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertNotNull(name + " is hit by a finger at its middle, not " + under, v);
        }
    }

    /** The shown question's Yes and No buttons; the question is then closed. */
    private static void yesNo(String name) {
        View decor = dialog();
        inDialog(decor, Windows.find(decor, TextView.class, "Yes"), name + "'s Yes");
        inDialog(decor, Windows.find(decor, TextView.class, "No"), name + "'s No");
        ShadowDialog.getLatestDialog().dismiss();
    }

    private void popupRows(String name) {
        popupRows(name, true);
    }

    /** The open popup menu's rows, each reached on the screen; then it is closed, or left open. */
    private void popupRows(String name, boolean close) {
        PopupMenuPanel panel = (PopupMenuPanel) launcher.rootLayout.findViewWithTag("MenuPanel_1");
        assertNotNull(name + " opens", panel);
        int rows = 0;
        for (int i = 0; i < panel.content.getChildCount(); i++) {
            if (panel.content.getChildAt(i) instanceof MenuItemView) reached(launcher.rootLayout, panel.content.getChildAt(i), name + " row " + rows++);
        }
        assertTrue(name + " has rows", rows > 0);
        if (close) launcher.onUserTouch();
    }

    /** The launcher started, its start tasks done and the first start's splash gone. */
    private static Launcher start() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return launcher;
    }

    private View openStart() {
        lay();
        tap(launcher.getAppBar(), launcher.getAppBar().findViewWithTag("StartBtn"), "start button");
        View menu = launcher.desktopLayout.findViewWithTag("StartMenu");
        assertEquals("the start button opens the start menu", View.VISIBLE, menu.getVisibility());
        return menu;
    }

    @Test
    public void classicStartMenuItsEntriesAndWhatTheyOpen() throws Exception {
        launcher = start();
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        StartMenuView menu = (StartMenuView) openStart();
        TextView title = WindowJobsTest.child(menu, TextView.class, 0);
        ListView apps = WindowJobsTest.child(menu, ListView.class, 0), entries = WindowJobsTest.child(menu, ListView.class, 1);
        reached(launcher.desktopLayout, apps.getChildAt(0).findViewById(R.id.item_name), "the first app's name");
        String[] names = {"User Center", "Desk Config", "App settings", "Reboot"};
        for (int i = 0; i < 4; i++) {
            if (i > 0) menu = (StartMenuView) openStart();
            tap(launcher.desktopLayout, entries.getChildAt(i), names[i]);
            if (i == 0 || i == 3) {
                yesNo(names[i]); // the login tip, the reboot question
            } else if (i == 1) {
                reached(launcher.desktopLayout, TopMenuActions.getWindow(launcher, "MobileConfigWind"), "Desk Config window");
                launcher.closeAllWindows();
            } else {
                popupRows("the app settings menu", false);
                // its Desktop Lock row asks for a pattern
                PopupMenuPanel settings = (PopupMenuPanel) launcher.rootLayout.findViewWithTag("MenuPanel_1");
                tap(launcher.rootLayout, Windows.find(settings, TextView.class, launcher.getString(R.string.MenuDesktopLock)), "Desktop Lock");
                View lock = dialog();
                for (int id : new int[] {R.id.tv_title, R.id.lock_pattern, R.id.left_btn}) {
                    inDialog(lock, lock.findViewById(id), "the lock pattern's " + lock.getResources().getResourceEntryName(id));
                }
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        openStart();
        tap(launcher.desktopLayout, title, "the menu's title");
        popupRows("the main menu");
        openStart();
        Rect row = reached(launcher.desktopLayout, apps.getChildAt(0), "the first app");
        Windows.longPress(launcher, row.centerX(), row.centerY());
        lay();
        popupRows("the app's menu");
    }

    @Test
    public void windows10StartMenuItsColumnTilesAndWhatTheyOpen() throws Exception {
        start().handleCommand("Windows10Style", true);
        launcher = start();
        StartMenuView2 menu = (StartMenuView2) openStart();
        WindowJobsTest.await(() -> menu.appAdapter.getCount() > 0);
        lay();
        for (int i = 0; i < menu.appsList.getChildCount(); i++) reached(launcher.desktopLayout, menu.appsList.getChildAt(i), "app list row " + i);
        // the first tiles, those wholly inside the menu (the grid runs on below its bottom edge)
        for (int i = 0; i < 8; i++) reached(launcher.desktopLayout, menu.cellLayout.getChildAt(i), "tile " + i);
        tap(launcher.desktopLayout, menu.menuIcon, "the column's toggle");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        lay();
        Rect column = Windows.onScreen(menu.menuList);
        for (int i = 0; i < menu.menuList.getChildCount(); i++) {
            // the column's first row is laid out but not attached, so it is placed by the list
            View row = menu.menuList.getChildAt(i);
            TextView label = WindowJobsTest.child((ViewGroup) row, TextView.class, 0);
            Windows.assertOneLine(label); // whole in the opened column
            assertTrue("column row " + i + " above the task bar", column.top + row.getBottom() <= Windows.onScreen(launcher.getAppBar()).top);
        }
        View desk = menu.menuList.getChildAt(1);
        tapAt(column.left + desk.getWidth() / 2, column.top + desk.getTop() + desk.getHeight() / 2);
        BaseWindow config = TopMenuActions.getWindow(launcher, "MobileConfigWind");
        reached(launcher.desktopLayout, config, "Desk Config window");
        android.graphics.Bitmap shot = Windows.shot(launcher.getWindow().getDecorView(), "start-menu-walk-windows10-config");
        Windows.assertReadable(shot, Windows.find(config, TextView.class, launcher.getString(R.string.DeskConfig)), config); // its dark title on the frame
        launcher.closeAllWindows();
        launcher.onUserTouch(); // the column's rows leave the menu open; a touch on the desktop closes it

        openStart();
        // a new user has no trial left, so the My Computer tile asks for a recharge
        tap(launcher.desktopLayout, menu.cellLayout.getChildAt(0), "the My Computer tile");
        View decor = dialog();
        for (int id : new int[] {R.id.iv_member_recharge, R.id.iv_close, R.id.tv_exchange_times, R.id.tv_now_upgrade}) {
            inDialog(decor, decor.findViewById(id), "the recharge dialog's " + decor.getResources().getResourceEntryName(id));
        }
    }
}
