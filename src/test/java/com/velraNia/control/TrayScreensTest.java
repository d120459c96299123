package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** On a 360x740 dp phone the screens opened from the task bar's menu, its volume icon and the desktop menu show their controls whole, above the task bar, where a finger reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrayScreensTest {
    private Launcher launcher;

    /** The screen laid out and drawn at the phone's 1080x2220 px, frame by frame until what moves has settled. */
    private void layout() {
        View screen = launcher.getWindow().getDecorView();
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 2220);
            screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2220, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The view the code uses is shown, not 0 px, inside its window and on the screen above the task bar. */
    private Rect shown(View window, View control) {
        assertNotNull(control);
        Rect box = Windows.onScreen(control);
        String name = control.getId() > 0 ? launcher.getResources().getResourceEntryName(control.getId()) : String.valueOf(control);
        assertTrue(name + " shown " + box, control.isShown() && box.width() > 0 && box.height() > 0);
        assertTrue(name + " " + box + " inside " + Windows.onScreen(window), Windows.onScreen(window).contains(box));
        assertTrue(name + " " + box + " above the task bar", box.left >= 0 && box.right <= 1080 && box.top >= 0
                && box.bottom <= Windows.onScreen(launcher.getAppBar()).top);
        return box;
    }

    /** The task manager's page (a child of its pager) that holds this view. */
    private static View pageOf(View window, int id) {
        View view = window.findViewById(id);
        while (!(view.getParent() instanceof android.support.v4.view.ViewPager)) view = (View) view.getParent();
        return view;
    }

    private View id(View root, int id) {
        return root.findViewById(id);
    }

    /** The row of the open popup menu of this level whose words start with the string. */
    private View row(int level, int label) {
        View menu = launcher.desktopLayout.findViewWithTag("MenuPanel_" + level);
        assertNotNull("menu " + level, menu);
        View text = starting(menu, launcher.getString(label));
        assertNotNull("row " + launcher.getString(label), text);
        while (!text.hasOnClickListeners()) text = (View) text.getParent();
        return text;
    }

    private static View starting(View view, String words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(words)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = starting(((ViewGroup) view).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(View view) {
        layout();
        Windows.tap(launcher, view);
    }

    private void longPress(View view) {
        layout();
        Rect box = Windows.onScreen(view);
        Windows.longPress(launcher, box.centerX(), box.centerY());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The task bar's menu (a long press on its window buttons) opens the task manager, whose Performance, Networking and Users pages show all their charts, figures and buttons. */
    @Test
    public void taskManagerPagesShowTheirChartsFiguresAndButtons() throws Exception {
        launcher = WindowJobsTest.startLauncher();
        longPress(launcher.getAppBar().startMenu);
        tap(row(1, R.string.WndTaskManager));
        View window = com.velraNia.mobilecircle.topmenubar.TopMenuActions.getWindow(launcher, "MobileTaskManager");
        assertNotNull("the task manager is open", window);

        tap(id(window, R.id.tv_tab4));
        layout();
        View page = pageOf(window, R.id.columnView1);
        for (int view : new int[] {R.id.columnView, R.id.cardiographView, R.id.columnView1, R.id.cardiographView1,
                R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_left1, R.id.tv_reght1, R.id.tv_left3, R.id.tv_reght3}) {
            shown(window, id(page, view));
        }

        tap(id(window, R.id.tv_tab5));
        layout();
        page = pageOf(window, R.id.tv_usagerate);
        for (int view : new int[] {R.id.cardiographView, R.id.tv_title, R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4,
                R.id.tv_name, R.id.tv_status}) {
            shown(window, id(page, view));
        }
        assertTrue("the headings stand over the values", Windows.onScreen(id(page, R.id.tv_title4)).bottom <= Windows.onScreen(id(page, R.id.tv_name)).top);

        tap(id(window, R.id.tv_tab6));
        layout();
        page = pageOf(window, R.id.tv_console);
        for (int view : new int[] {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3}) {
            shown(window, id(page, view));
        }
        tap(id(page, R.id.tv_btn1));
        assertNotNull("Log in opens the login window", com.velraNia.mobilecircle.topmenubar.TopMenuActions.getWindow(launcher, "UserLogin"));
    }

    /** The task bar's transparency slider spans its dialog, and the volume panel's ringer icon lies inside the panel where a finger reaches it. */
    @Test
    public void transparencySliderSpansItsDialogAndTheRingerIconIsReached() throws Exception {
        launcher = WindowJobsTest.startLauncher();
        longPress(launcher.getAppBar().startMenu);
        tap(row(1, R.string.MenuAlphaSetting));
        Windows.await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SeekBar slider = Windows.find(dialog, SeekBar.class, null);
        assertTrue("slider " + slider.getWidth() + " of " + dialog.getWidth(), slider.getWidth() > dialog.getWidth() * 2 / 3);
        ShadowDialog.getLatestDialog().dismiss();

        tap(launcher.getAppBar().volumeView);
        VolumeView volume = null;
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            if (launcher.desktopLayout.getChildAt(i) instanceof VolumeView) volume = (VolumeView) launcher.desktopLayout.getChildAt(i);
        }
        assertNotNull("the volume panel is open", volume);
        layout();
        View ringer = null;
        for (int i = 0; i < volume.getChildCount(); i++) {
            if (volume.getChildAt(i).hasOnClickListeners()) ringer = volume.getChildAt(i);
        }
        Rect icon = Windows.onScreen(ringer), box = Windows.onScreen(volume);
        assertTrue("ringer icon " + icon + " in its panel " + box, box.contains(icon.centerX(), icon.centerY()));
        int mode = ((android.media.AudioManager) launcher.getSystemService(android.content.Context.AUDIO_SERVICE)).getRingerMode();
        Windows.tap(launcher, ringer);
        assertTrue("the ringer mode changed",
                mode != ((android.media.AudioManager) launcher.getSystemService(android.content.Context.AUDIO_SERVICE)).getRingerMode());
    }

    /** Desktop menu, Desktop configuration, Desktop edit: the screen editor's buttons stand in a row above the task bar and a tap on one adds a screen. */
    @Test
    public void screenEditorButtonsStandAboveTheTaskBar() throws Exception {
        launcher = WindowJobsTest.startLauncher();
        Setting.themeOpacity = 10; // the trial count the server grants
        layout();
        Windows.longPress(launcher, 540, 900);
        shadowOf(Looper.getMainLooper()).idle();
        tap(row(1, R.string.MenuDesktopConfig));
        tap(row(2, R.string.MenuDesktopEdit));
        layout();
        View gallery = launcher.findViewById(R.id.gallery_screens);
        assertNotNull("the editor is open", gallery);
        View editor = gallery.getRootView();
        for (int view : new int[] {R.id.delete_screen, R.id.add_left, R.id.add_right, R.id.swap_right, R.id.set_default}) {
            shown(editor, launcher.findViewById(view));
        }
        int screens = launcher.workspace.getChildCount();
        tap(launcher.findViewById(R.id.add_right));
        assertEquals(screens + 1, launcher.workspace.getChildCount());
    }
}
