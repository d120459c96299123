package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.PhoneScreens.idle;
import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.oneChoice;
import static com.lornelia.PhoneScreens.shownViews;
import static com.lornelia.PhoneScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.base.util.storage.CacheManager;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/** The key editor on a 360x740 dp phone with one key: the key fills its place and the edit bar its backing, and its settings dialog, opened by a finger on the key, has immediate and hold as one choice, and each control shows its word and takes a finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class KeySettingsOnAPhoneTest {
    private Activity activity;

    /** alice's key editor with the key Q added, in a plain screen; the key's place. */
    private CustomMoveLayout editorWithOneKey() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamInit.init(activity);
        FrameLayout container = new FrameLayout(activity);
        CustomKeyboardEditorTest.editorIn(activity, container).addKey("Q", "16", false);
        idle();
        List<View> places = shownViews(container, v -> v instanceof CustomMoveLayout);
        assertFalse("the key is laid out", places.isEmpty());
        return (CustomMoveLayout) places.get(0);
    }

    /** The editor's new layout turns editing on for the whole process and its disk cache stays open on this test's storage; tests run later in the same process (the stream screen's) expect neither. */
    @After
    public void leaveTheEditor() {
        RuntimeFlags.debugMode = false;
        CacheManager.create().delete();
    }

    @Test
    public void immediateAndHoldAreOneChoiceAndEachControlTakesAFinger() throws Exception {
        CustomMoveLayout key = editorWithOneKey();
        long t = SystemClock.uptimeMillis();
        key.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue("a tap on the key opens its settings", settings instanceof CustomKeySettingDialog && settings.isShowing());
        View root = layOut(settings, "key-settings-360x740");
        oneChoice(root, settings.findViewById(R.id.dl_virtual_setting_hold), settings.findViewById(R.id.dl_virtual_setting_immediately));
        for (int id : new int[] {R.id.dl_virtual_setting_expend, R.id.dl_virtual_setting_reduce, R.id.dl_virtual_setting_confirm}) {
            tap(root, settings.findViewById(id));
        }
        assertFalse("Ok closes the settings", settings.isShowing());
    }

    @Test
    public void aKeyFillsItsPlaceAndTheEditBarHasItsBackingBehindIt() throws Exception {
        CustomMoveLayout place = editorWithOneKey();
        View screen = layOut(activity, "key-editor-360x740");
        View key = place.findViewById(R.id.add_your_view_here);
        assertEquals("the key fills its place", place.getWidth() + "x" + place.getHeight(), key.getWidth() + "x" + key.getHeight());
        View bar = screen.findViewById(R.id.dl_custom_game_keyboard_editlayout), backing = screen.findViewById(R.id.dl_custom_game_keyboard_editlayout_bg);
        assertTrue("the bar shows", bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        assertEquals("the backing lies behind the whole bar", bar.getWidth() + "x" + bar.getHeight(), backing.getWidth() + "x" + backing.getHeight());
    }
}
