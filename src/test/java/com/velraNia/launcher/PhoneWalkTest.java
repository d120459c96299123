package com.velraNia.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miraria.pulltorefresh.library.PullToRefreshGridView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.control.BubbleView;
import com.velraNia.control.VolumeView;
import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.widget.ScrollCellLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The walk from the start on a 360x740 dp phone, by finger: on each screen every control the code uses is shown, not 0 px,
 * on the 1080x2220 screen, above the task bar (unless in it), and a finger at its middle lands on it or inside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class PhoneWalkTest {
    private static final int W = 1080, H = 2220;
    private final com.miraria.mobiletool.Setting.SystemStyle style = Setting.systemStyle, current = Setting.currentSystemStyle;
    private final int trials = Setting.themeOpacity;
    private Launcher launcher;
    private View screen, cursor;

    @Test
    public void startMenuFontLibraryTaskManagerVolumeAndScreenEditor() throws Exception {
        Windows.install("com.example.notes", "com.example.notes.Main");
        CircleServer.start();
        CircleServer.reply("GetFontList.aspx", "<root><count>2</count><font><id>1</id><FontName>Sans</FontName></font>"
                + "<font><id>2</id><FontName>Serif</FontName></font></root>");
        start();
        // the start button; the menu's title, first app and entries; App settings, Desktop Lock and its pattern dialog
        tap(launcher.getAppBar().findViewWithTag("StartBtn"));
        ViewGroup menu = launcher.desktopLayout.findViewWithTag("StartMenu");
        ListView apps = Windows.find(menu, ListView.class, null), entries = (ListView) menu.getChildAt(menu.indexOfChild(apps) + 1);
        reached(screen, Windows.find(menu, TextView.class, null), apps.getChildAt(0).findViewById(R.id.item_name));
        for (int i = 0; i < entries.getChildCount(); i++) reached(screen, entries.getChildAt(i));
        tap(entries.getChildAt(2));
        tap(word(popup(1), R.string.MenuDesktopLock));
        reached(dialog(), ids(dialog(), R.id.tv_title, R.id.lock_pattern, R.id.left_btn));
        ShadowDialog.getLatestDialog().dismiss();
        launcher.onUserTouch();
        // the floating bubble, its sector menu (drawn round it, in front of the task bar), the font sector, the font
        // library's tabs and grid, then Mine's grid (Local's grid keeps the window's first, larger size: first commit's Java)
        View bubble = Windows.find(launcher.desktopLayout, BubbleView.class, null), sectors = ((ViewGroup) bubble).getChildAt(0);
        Thread.sleep(900); // the bubble takes no touch within 800 ms of the last, by the wall clock
        tap(bubble);
        Rect box = Windows.onScreen(sectors);
        assertTrue("the sector menu " + box + " lies on the screen", sectors.isShown() && new Rect(0, 0, W, H).contains(box));
        int x = (int) (box.exactCenterX() + box.width() * 0.2f), y = (int) (box.exactCenterY() + box.height() * 0.25f);
        lands(screen, "the font sector", sectors, x, y);
        Thread.sleep(900);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        View fonts = TopMenuActions.getWindow(launcher, "MobileFontCenter");
        for (int tab : new int[] {R.string.font_online, R.string.mine_menu, R.string.local_menu, R.string.more_menu}) reached(screen, word(fonts, tab));
        cells(fonts);
        tap(word(fonts, R.string.mine_menu));
        cells(fonts);
        launcher.closeAllWindows();
        // a long press on the task bar's buttons: its menu, the transparency slider; the task manager and three of its pages
        Rect buttons = Windows.onScreen(launcher.getAppBar().startMenu);
        Windows.longPress(launcher, buttons.centerX(), buttons.centerY());
        tap(word(popup(1), R.string.MenuAlphaSetting));
        SeekBar slider = Windows.find(dialog(), SeekBar.class, null);
        reached(dialog(), slider);
        assertTrue("the slider spans its dialog", slider.getWidth() > dialog().getWidth() * 2 / 3);
        ShadowDialog.getLatestDialog().dismiss();
        Windows.longPress(launcher, buttons.centerX(), buttons.centerY());
        tap(word(popup(1), R.string.WndTaskManager));
        View manager = TopMenuActions.getWindow(launcher, "MobileTaskManager");
        reached(screen, ids(manager, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.tv_tab5, R.id.tv_tab6));
        int[][] pages = {{R.id.tv_tab4, R.id.columnView, R.id.cardiographView, R.id.columnView1, R.id.cardiographView1, R.id.tv_title1,
                R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_left1, R.id.tv_reght1, R.id.tv_left3, R.id.tv_reght3},
            {R.id.tv_tab5, R.id.cardiographView, R.id.tv_title, R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_name, R.id.tv_status},
            {R.id.tv_tab6, R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3}};
        for (int[] page : pages) {
            tap(manager.findViewById(page[0]));
            reached(screen, ids(pageShown(manager), Arrays.copyOfRange(page, 1, page.length)));
        }
        tap(pageShown(manager).findViewById(R.id.tv_btn1));
        assertNotNull("Log in opens the login window", TopMenuActions.getWindow(launcher, "UserLogin"));
        launcher.closeAllWindows();
        // the task bar's volume icon and its panel's ringer icon; a long press on the desktop, Desktop config, Desktop edit
        tap(launcher.getAppBar().volumeView);
        View ringer = null;
        for (View v : views(Windows.find(launcher.desktopLayout, VolumeView.class, null), View::hasOnClickListeners)) ringer = v;
        reached(screen, ringer);
        launcher.onUserTouch();
        Setting.themeOpacity = 10; // the trial count the server grants
        Windows.longPress(launcher, 540, 900);
        tap(word(popup(1), R.string.MenuDesktopConfig));
        tap(word(popup(2), R.string.MenuDesktopEdit));
        reached(screen, ids(screen, R.id.gallery_screens, R.id.delete_screen, R.id.add_left, R.id.add_right, R.id.swap_right, R.id.set_default));
    }

    /** In the Windows 10 style the start menu's My Computer tile asks a new user, who has no trial left, for a recharge. */
    @Test
    public void windows10StartMenuTileOpensTheRechargeDialog() throws Exception {
        Setting.saveString(RuntimeEnvironment.getApplication(), "SystemStyleWindow", "4");
        start();
        tap(launcher.getAppBar().findViewWithTag("StartBtn"));
        ViewGroup tiles = Windows.find(launcher.desktopLayout.findViewWithTag("StartMenu"), ScrollCellLayout.class, null);
        Windows.await(() -> tiles.getChildCount() > 0); // the tiles come with the app list, loaded aside
        settle();
        tap(tiles.getChildAt(0));
        reached(dialog(), ids(dialog(), R.id.iv_member_recharge, R.id.iv_close, R.id.tv_exchange_times, R.id.tv_now_upgrade));
    }

    @After
    public void restoreSettings() {
        Setting.systemStyle = style;
        Setting.currentSystemStyle = current;
        Setting.themeOpacity = trials;
    }

    /** The launcher started as the home screen, its task bar up and the first start's splash gone (after 6 s). */
    private void start() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Windows.await(() -> launcher.getAppBar() != null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        screen = launcher.getWindow().getDecorView();
        cursor = launcher.getMouseCursor(); // drawn over all, it lets a finger through
        settle();
    }

    /** The clock moved on and the screen laid out at the phone's 1080x2220 px and drawn, frame by frame till what moves has settled. */
    private void settle() {
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, W, H);
        }
        screen.draw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
    }

    /** The control reached, then a finger down and up at its middle. */
    private void tap(View control) {
        reached(screen, control);
        Windows.tap(launcher, control);
        settle();
    }

    /** Each control is shown, not 0 px, on the screen, above the task bar unless in it, and a finger at its middle lands on it. */
    private void reached(View root, View... controls) {
        int bar = Windows.onScreen(launcher.getAppBar()).top;
        for (View control : controls) {
            assertNotNull("a control the code uses", control);
            Rect box = Windows.onScreen(control), seen = new Rect(box); // seen: the part its parent shows (a list's last row may run on)
            String name = (control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId())
                    : control instanceof TextView ? "'" + ((TextView) control).getText() + "'" : control.getClass().getSimpleName()) + " " + box;
            assertTrue(name + " is shown with a size", control.isShown() && !box.isEmpty());
            assertTrue(name + " lies on the screen", box.left >= 0 && box.top >= 0 && box.right <= W && box.bottom <= H);
            seen.intersect(Windows.onScreen((View) control.getParent()));
            boolean inBar = false;
            for (View v = control; v.getParent() instanceof View; v = (View) v.getParent()) inBar |= v == launcher.getAppBar();
            assertTrue(name + " lies above the task bar at " + bar, inBar || root != screen || seen.bottom <= bar);
            lands(root, name, control, box.centerX(), box.centerY());
        }
    }

    /** A finger at this point finds the control or a view inside it: the deepest shown view there, the cursor aside. */
    private void lands(View root, String name, View control, int x, int y) {
        View under = hit(root, x, y);
        for (View v = under; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertNotNull(name + " is hit by a finger at " + x + "," + y + ", not " + under, v);
        }
    }

    private View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || view == cursor || !Windows.onScreen(view).contains(x, y)) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (inner != null) return inner;
        }
        return view;
    }

    /** The shown dialog's window, laid out at its own size within the screen. */
    private static View dialog() {
        assertTrue("a dialog shows", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    /** The open popup menu of this level, each of its words reached. */
    private View popup(int level) {
        View panel = launcher.rootLayout.findViewWithTag("MenuPanel_" + level);
        assertNotNull("menu " + level + " opens", panel);
        List<View> words = views(panel, v -> v instanceof TextView && ((TextView) v).length() > 0);
        assertTrue("menu " + level + " has rows", !words.isEmpty());
        reached(screen, words.toArray(new View[0]));
        return panel;
    }

    /** The shown text that starts with this string. */
    private static TextView word(View root, int string) {
        String start = root.getContext().getString(string);
        List<View> found = views(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(start));
        assertTrue("the word " + start, !found.isEmpty());
        return (TextView) found.get(0);
    }

    /** The shown views under the root, in drawing order, that pass the test. */
    private static List<View> views(View root, java.util.function.Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (root.isShown() && test.test(root)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), test));
        return found;
    }

    /** The font library's grid, once the served list is in, and each cell's picture and name. */
    private void cells(View fonts) throws Exception {
        ViewGroup grid = ((PullToRefreshGridView) fonts.findViewById(R.id.gridbase)).getRefreshableView();
        CircleServer.await(() -> grid.getChildCount() > 0);
        settle();
        reached(screen, fonts.findViewById(R.id.gridbase));
        for (int i = 0; i < grid.getChildCount(); i++) reached(screen, ids(grid.getChildAt(i), R.id.theme_image, R.id.theme_name));
    }

    /** The task manager's pager page on the screen now. */
    private static View pageShown(View manager) {
        ViewPager pager = Windows.find(manager, ViewPager.class, null);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no page shows");
    }

    private static View[] ids(View root, int... ids) {
        return Arrays.stream(ids).mapToObj(root::findViewById).toArray(View[]::new);
    }
}
