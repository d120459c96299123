/*
 * Test helpers that start the launcher under Robolectric, drive it as a user would, and check what
 * it draws. Actions either call click handlers directly (tapIcon, press) or send touch events to
 * the decor view (tap, longPress), and most then idle the main looper so posted work runs before
 * the caller asserts. shot and draw measure and lay the screen out at a fixed 1080x1920, paint it
 * into a bitmap and save it under target/. onScreen, assertInside, tapInside and tap read places
 * from the last layout, so a shot or draw has to come first for those places to be current.
 */
package com.velraNia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: start the launcher as the home screen does and find the windows it opens. */
public final class Windows {
    private Windows() { }

    /**
     * setup() takes the activity through create, start and resume. The await then holds until
     * getAppBar returns non-null, so callers can use the task bar at once; if it stays null, the
     * await's assertion fails.
     */
    static Launcher start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        await(() -> launcher.getAppBar() != null);
        return launcher;
    }

    /** Taps the desktop's own icon of this name (e.g. "DeskMyComputer"). */
    public static void tapIcon(Launcher launcher, String name) {
        // The throwaway view carries the shortcut only through its tag, and that view is what
        // launcher.onClick receives.
        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, name);
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a launchable app so the app lists have something to show. */
    public static void install(String pkg, String cls) {
        ComponentName name = new ComponentName(pkg, cls);
        // Registering the activity alone is not enough for launcher queries; the MAIN plus
        // LAUNCHER filter added below is what makes it show up in them.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /** The content of the open window with this id. */
    @SuppressWarnings("unchecked")
    static <T extends BaseTileView> T content(Launcher launcher, String id) {
        BaseWindow window = TopMenuActions.getWindow(launcher, id);
        // Fails with the window's id in the message, rather than with a null pointer further on.
        assertNotNull("window " + id + " is open", window);
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) window.getContent();
    }

    /**
     * Depth-first, parent before children and children in index order; returns the first match, or
     * null. && binds tighter than ||, so a view matches when it is of the type and either text is
     * null or it is a TextView whose text equals text exactly. For example, find(root,
     * Button.class, "OK") matches a Button labelled "OK", since Button is a TextView.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the control that shows this text, as a finger on it would. */
    public static void press(View root, String text) {
        click(root, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, String text) {
        View view = find(root, android.widget.TextView.class, text);
        assertNotNull("control " + text, view);
        // Climbs from the label to the nearest ancestor with a click listener, so a label inside a
        // clickable row clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Polls at most 300 times, sleeping 20 ms and idling the looper each round, which is about 6 s
     * of wall time. A condition that is already true skips the loop, gets one idle, and passes.
     */
    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Draws the screen at 1080x1920, as the start test does, into target/NAME.png (once the first start's splash is gone). */
    public static Bitmap draw(Launcher launcher, String name) throws Exception {
        // Moves the paused looper clock 8 s ahead, so delayed posts up to that point run before
        // the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        return shot(launcher, name);
    }

    /** The launcher's screen measured, laid out and drawn at 1080x1920 into target/NAME.png. */
    public static Bitmap shot(Launcher launcher, String name) throws Exception {
        View screen = launcher.getWindow().getDecorView();
        // EXACTLY specs force 1080x1920 whatever the test's configured qualifiers, so pixel bounds
        // such as 1080 and 1920 hold in every test.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return shot(screen, name);
    }

    /** The view, as laid out, drawn at its own size into target/NAME.png. */
    public static Bitmap shot(View view, String name) throws Exception {
        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // throws IllegalArgumentException for a zero width or height.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    /** The label lies inside its control, its text fits it, and on the screen the text stands out from what lies behind it. */
    public static void assertReadable(Bitmap shot, TextView label, View control) {
        String text = label.getText().toString();
        Rect area = onScreen(label);
        // Shrinks the label's screen box by its total padding, which includes compound drawables,
        // to get the box the text itself may use.
        area.set(area.left + label.getTotalPaddingLeft(), area.top + label.getTotalPaddingTop(),
                area.right - label.getTotalPaddingRight(), area.bottom - label.getTotalPaddingBottom());
        Layout layout = label.getLayout();
        assertTrue(text + " is shown", label.isShown() && layout != null && area.width() > 0 && area.height() > 0);
        assertTrue(text + " lies in its control", onScreen(control).contains(onScreen(label)));
        // The last line ending at text.length() means every character was placed on some line. The
        // layout's height must also fit the text box.
        assertTrue(text + " fits", layout.getLineEnd(layout.getLineCount() - 1) == text.length()
                && layout.getHeight() <= area.height());
        for (int i = 0; i < layout.getLineCount(); i++) {
            assertTrue(text + " fits its width", layout.getLineWidth(i) <= area.width());
        }
        // intersect clips area to the bitmap in place and returns false when they do not overlap,
        // so the pixel scan below never reads outside the shot.
        assertTrue(text + " is on the screen", area.intersect(0, 0, shot.getWidth(), shot.getHeight()));
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = area.left; x < area.right; x++) {
            for (int y = area.top; y < area.bottom; y++) {
                counts.merge(shot.getPixel(x, y), 1, Integer::sum);
            }
        }
        // The most frequent colour in the text box is taken as the background.
        int back = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        int ink = 0;
        for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
            // A pixel counts as ink when its luma differs from the background's by more than 96 on
            // the 0–255 scale. For example, black text (0) on white (255) differs by 255 and
            // counts, while a light grey of 200 on white differs by 55 and does not.
            if (Math.abs(luma(c.getKey()) - luma(back)) > 96) ink += c.getValue();
        }
        // Needs more than 20 ink pixels in total, so a label that draws only a few stray pixels
        // still fails.
        assertTrue(text + " stands out from its background", ink > 20);
    }

    /** The label's text stands whole on one line inside its padding. */
    public static void assertOneLine(TextView label) {
        // Compares the single line's width with the label's width less its left and right total
        // padding.
        assertTrue(label.getText() + " fits on one line", label.getLayout().getLineCount() == 1
                && label.getLayout().getLineWidth(0) <= label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
    }

    /** The control, as last drawn by shot(), is shown inside the window with its middle on the screen. */
    public static Rect assertInside(View window, View control) {
        Rect box = onScreen(control);
        assertTrue(box + " lies inside its window " + onScreen(window),
                !box.isEmpty() && control.isShown() && onScreen(window).contains(box));
        // Only the centre is checked, and only against the right and bottom edges of the 1080x1920
        // screen.
        assertTrue(box + " is on the screen", box.centerX() < 1080 && box.centerY() < 1920);
        return box;
    }

    /** The control, as last drawn by shot(), lies inside the window and its middle on the screen; a finger put down and lifted there taps it. */
    public static void tapInside(Launcher launcher, View window, View control) {
        assertInside(window, control);
        tap(launcher, control);
    }

    /** A finger put down and lifted at the middle of the view's place, as last laid out. */
    public static void tap(Launcher launcher, View view) {
        Rect box = onScreen(view);
        View screen = launcher.getWindow().getDecorView();
        // Window coordinates from onScreen serve as decor-view coordinates here, since the decor
        // view fills the window from 0,0. The up event follows 50 ms after the down, well short of
        // a long press.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held at x,y past a list's tap wait and the long-press time, then lifted. */
    public static void longPress(Launcher launcher, int x, int y) {
        View screen = launcher.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves the clock past the tap timeout, then the long-press timeout, plus 100 ms, so both
        // delayed checks fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int luma(int color) {
        // Weighted brightness with integer weights per 1000, giving 0–255. For example, pure red
        // 255 gives 255*299/1000 = 76.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /** The view's place on the 1080x1920 screen, as last laid out. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        // getLocationInWindow gives the top-left corner; the size comes from the view's last
        // layout.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
