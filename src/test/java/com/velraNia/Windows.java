package com.velraNia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers: start the launcher as the home screen does and find the windows it opens. */
public final class Windows {
    private Windows() { }

    static Launcher start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        await(() -> launcher.getAppBar() != null);
        return launcher;
    }

    /** Taps the desktop's own icon of this name (e.g. "DeskMyComputer"). */
    static void tapIcon(Launcher launcher, String name) {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, name);
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a launchable app so the app lists have something to show. */
    public static void install(String pkg, String cls) {
        ComponentName name = new ComponentName(pkg, cls);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /** The content of the open window with this id. */
    @SuppressWarnings("unchecked")
    static <T extends BaseTileView> T content(Launcher launcher, String id) {
        BaseWindow window = TopMenuActions.getWindow(launcher, id);
        assertNotNull("window " + id + " is open", window);
        return (T) window.getContent();
    }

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
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
