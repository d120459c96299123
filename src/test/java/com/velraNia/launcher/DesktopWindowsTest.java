/*
 * Drives the real Launcher activity under Robolectric and checks its desktop windows through their
 * views and the launcher's own command methods. Each test first waits in start or startWithTrial
 * until the task bar exists and icon binding has finished. It then acts through the small helpers
 * here: tapIcon feeds a shortcut click to onClick, back sends a Back press, and windows and find
 * locate windows and views by type and tag. Window state is read back from the desktopLayout's
 * direct children, whose tags begin with a window key followed by a pipe. Static Setting values
 * such as the trial count and isShowMaxWnd are set or reset by the tests themselves, so each test
 * fixes the ones it depends on.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.download.DownloadDao;
import com.velraNia.download.DownloadTaskInfo;
import com.velraNia.game.Loopback;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The desktop's window jobs: a desktop icon opens its window, the task bar minimises and restores it, Back and close-all close. */
@RunWith(RobolectricTestRunner.class)
public class DesktopWindowsTest {
    /**
     * Set by each test from start or startWithTrial; the windows, back and tapIcon helpers all act
     * on it.
     */
    private Launcher launcher;

    /**
     * Pumps the main looper in 100 ms steps, at most 300 times (about 30 s), and returns even if
     * the wait ran out, leaving the test's asserts to catch a desktop that never came up.
     */
    public static Launcher start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // till the desktop loader has bound the icons, a long press on one is ignored (allowOverlap)
        for (int i = 0; i < 300 && (launcher.getAppBar() == null || launcher.allowOverlap); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    /** A new user's start, with a server on this machine whose answer to the start's version check grants a trial of 50. */
    public static Launcher startWithTrial() throws Exception {
        // The reply is registered before the launcher starts, so the start's version check already
        // gets it, and the await holds until that answer is stored as 50.
        Loopback.start();
        Loopback.reply("CheckVersion.aspx", "<Root><TrialCount>50</TrialCount></Root>");
        Launcher launcher = start();
        Loopback.await(() -> Setting.getInt(launcher, "themeModou", -1) == 50);
        Loopback.reply("CheckVersion.aspx", null);
        Loopback.await(() -> !launcher.allowOverlap); // no desktop reload is still binding its icons
        return launcher;
    }

    /**
     * Depth-first search returning the first view, in child order, that is an instance of type and
     * whose tag text contains tag. A null tag matches any view, and an untagged view's text is
     * "null" through String.valueOf. It returns null when nothing matches.
     */
    static View find(ViewGroup group, Class<?> type, Object tag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child) && (tag == null || String.valueOf(child.getTag()).contains(tag.toString()))) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type, tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the desktopLayout's direct children are searched, matched by tag prefix, so "Wnd_"
     * gathers every open window.
     */
    private List<BaseWindow> windows(String key) {
        List<BaseWindow> found = new ArrayList<>();
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            View child = launcher.desktopLayout.getChildAt(i);
            if (child instanceof BaseWindow && child.getTag().toString().startsWith(key)) found.add((BaseWindow) child);
        }
        return found;
    }

    /**
     * Sends both the down and the up event of one Back press through the activity, as a real key
     * press would.
     */
    private void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A bare view tagged with a ShortcutInfo carrying the named shortcut's intent goes to onClick,
     * the same path a tapped desktop icon takes.
     */
    private void tapIcon(String name) {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, name);
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void downloadWindowShowsReDownloadAndOpenFolderUnderItsListAndTheyAct() throws Exception {
        // The record is saved before the launcher starts, so the download window's list holds this
        // one entry, awaited below as a count of 1.
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setUrl("http://127.0.0.1/files/app.apk");
        task.setName("app.apk");
        task.setType("");
        task.setSize("1MB");
        task.setStatus("1");
        task.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.apk").getPath());
        new DownloadDao(RuntimeEnvironment.getApplication()).save(task);
        launcher = startWithTrial();
        Windows.draw(launcher, "downloads-start");
        Windows.tapIcon(launcher, "downloadwnd");
        View window = TopMenuActions.getWindow(launcher, "DownloadWnd");
        ListView list = Windows.find(window, ListView.class, null);
        Windows.await(() -> list.getAdapter().getCount() == 1);
        Windows.shot(launcher, "downloads");
        // clearALL is the button that re-downloads; on screen its top must not rise above the
        // list's bottom.
        View again = window.findViewById(R.id.clearALL), folder = window.findViewById(R.id.btn_godir);
        assertTrue("the buttons stand under the list", Windows.onScreen(list).bottom <= Windows.onScreen(again).top);

        // Re-download must ask first: the latest popup must be showing the sure_to_redownload
        // question, and it is dismissed before the folder button is tapped.
        Windows.tapInside(launcher, window, again);
        PopupWindow sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("Re download asks to be sure", sure != null && sure.isShowing());
        android.widget.TextView ask = sure.getContentView().findViewById(R.id.delete_task).findViewById(R.id.first);
        assertEquals(launcher.getString(R.string.sure_to_redownload), ask.getText().toString());
        sure.dismiss();
        Windows.tapInside(launcher, window, folder);
        assertTrue("Open folder opens My Computer", TopMenuActions.getWindow(launcher, "MyComputer") != null);
    }

    @Test
    public void iconOpensWindowTaskBarSwitchesAndMinimisesBackAndCloseAllClose() throws Exception {
        launcher = start();
        // 51 falls to 50 at the first tap on My Computer, which is when the trial_remain2 toast
        // and a dialog are expected. Three taps in this test leave 48, as checked at the end.
        Setting.themeOpacity = 51; // the trial count the server grants
        tapIcon("DeskMyComputer");
        assertEquals(1, windows("Wnd_MyComputer").size());
        assertEquals("at 50 left the recharge offer comes, the window still opens",
                launcher.getString(R.string.trial_remain2), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapIcon("DeskMyComputer");
        assertEquals("a second tap brings back the same window", 1, windows("Wnd_MyComputer").size());
        // The window key is the tag's text before the first pipe; setWindowState and activateItem
        // both take that key.
        String key = windows("Wnd_MyComputer").get(0).getTag().toString().split("\\|")[0];

        launcher.handleCommand("DeskControlPanel", true);
        assertEquals(1, windows("Wnd_ControlPanel").size());
        // false minimises: the window stays among the children but turns INVISIBLE, and true makes
        // it VISIBLE again.
        launcher.setWindowState(key, false);
        assertEquals(View.INVISIBLE, windows("Wnd_MyComputer").get(0).getVisibility());
        launcher.setWindowState(key, true);
        assertEquals(View.VISIBLE, windows("Wnd_MyComputer").get(0).getVisibility());

        // Back is expected to close My Computer, the window last restored, and leave Control Panel
        // open.
        back();
        assertEquals("Back closes the top window", 0, windows("Wnd_MyComputer").size());
        assertEquals(1, windows("Wnd_ControlPanel").size());
        // a task bar button shows its window on top and hides the others
        tapIcon("DeskMyComputer");
        String[] keys = {"Wnd_ControlPanel", "Wnd_MyComputer"};
        // Activating each window in turn must leave exactly that one VISIBLE and the other
        // INVISIBLE, whichever order they were opened in.
        for (String shown : keys) {
            BaseWindow window = windows(shown).get(0);
            launcher.activateItem(window.getTag().toString().split("\\|")[0]);
            for (String other : keys) {
                assertEquals(shown + " shown, " + other, other.equals(shown) ? View.VISIBLE : View.INVISIBLE, windows(other).get(0).getVisibility());
            }
        }
        // Every window child must be gone afterwards, so not even one tag with the Wnd_ prefix is
        // left.
        launcher.closeAllWindows();
        assertEquals(0, windows("Wnd_").size());
        assertEquals("each My Computer opening used the trial", 48, Setting.themeOpacity);
    }

    /** A new window, and one maximised by a tap on its maximise button, lie on screen and end above the task bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAndMaximisedWindowsLeaveTheTaskBarFree() throws Exception {
        // The qualifiers give 360 × 640 dp at xxhdpi, three pixels per dp, so the screen is 1080 ×
        // 1920 px, the numbers used below.
        launcher = start();
        launcher.handleCommand("DeskControlPanel", true);
        BaseWindow window = windows("Wnd_ControlPanel").get(0);
        Windows.draw(launcher, "window-new");
        int barTop = Windows.onScreen(launcher.getAppBar()).top;
        assertEquals("the task bar stands at the bottom", 1920 - Setting.taskBarHeight, barTop);
        Rect area = new Rect(0, 0, 1080, barTop);
        Rect shown = Windows.onScreen(window);
        // A new window must fit in the area above the task bar and end exactly windowMargin pixels
        // above it.
        assertTrue("new window " + shown, area.contains(shown) && shown.bottom + Setting.windowMargin == barTop);

        View button = null; // buttons: close, max (the first ImageLabelView), min
        // Walking the children from last to first leaves button on the lowest-indexed
        // ImageLabelView, the maximise button.
        for (int i = window.getChildCount() - 1; i >= 0; i--) {
            if (window.getChildAt(i) instanceof com.miraria.control.ImageLabelView) button = window.getChildAt(i);
        }
        Windows.tap(launcher, button);
        Windows.shot(launcher, "window-maximised");
        shown = Windows.onScreen(window);
        assertEquals("maximised", 1080, shown.width());
        assertTrue("maximised window " + shown, area.contains(shown) && shown.bottom == barTop);
        // with maximise chosen, the next window opens maximised
        launcher.closeAllWindows();
        launcher.handleCommand("DeskControlPanel", true);
        Windows.shot(launcher, "window-new-maximised");
        // The reopened window must take the very rectangle the maximised window had.
        assertEquals(shown, Windows.onScreen(windows("Wnd_ControlPanel").get(0)));
        // isShowMaxWnd is static and stays set after the maximise tap, so it is put back here to
        // keep later tests opening windows at normal size.
        Setting.isShowMaxWnd = false;
    }
}
