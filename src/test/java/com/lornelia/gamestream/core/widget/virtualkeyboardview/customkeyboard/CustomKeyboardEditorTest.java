package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.util.storage.CacheManager;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.model.KeyboardProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The custom key-layout editor: keys laid out, saved as named profiles per user, reloaded. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardEditorTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamInit.init(activity);
        CacheManager.create().delete();
        RuntimeFlags.logTag = "alice"; // as the stream screen sets it from its session's user
    }

    /** The cache stays open on this test's folder and the flag set, which the stream screen's tests, run later, would read. */
    @After
    public void leaveTheEditor() {
        RuntimeFlags.debugMode = false;
        CacheManager.create().delete();
    }

    private CustomGameKeyboard editor() {
        container = new FrameLayout(activity);
        return editorIn(activity, container);
    }

    /** alice's new keyboard in the editor, shown in this container as the activity's screen; KeySettingsOnAPhoneTest builds it too. */
    static CustomGameKeyboard editorIn(Activity activity, FrameLayout container) {
        activity.setContentView(container);
        CustomGameKeyboard kb = new CustomGameKeyboard(activity, container);
        GStreamApp app = new GStreamApp();
        app.setUserName("alice");
        kb.setGstreamApp(app);
        kb.setTypeAndItem(5, null);
        return kb;
    }


    private static KeyboardProfile profile(String name, KeyConfig... keys) {
        KeyboardProfile p = new KeyboardProfile(1080, 1920, name, "FPS", "alice");
        p.setKeyConfigList(new java.util.ArrayList<>(java.util.Arrays.asList(keys)));
        return p;
    }

    private static int keys(CustomDragViewHelper v) {
        int n = 0;
        for (int i = 0; i < v.getChildCount(); i++) if (v.getChildAt(i) instanceof CustomMoveLayout) n++;
        return n;
    }

    @Test
    public void savedProfilesArePerUserAndReloadTheirKeys() {
        KeyConfig key = new KeyConfig(0, "Q", "16", 3, -1, 10, 90, 10, 90);
        KeyConfig rocker = new KeyConfig(-1, "-1", "-1", 4, 101, 100, 300, 100, 300);
        GSCache.putMyConfigList(java.util.Collections.singletonList(profile("Mine", key, rocker)), "alice");
        assertNull("another user has no profiles", GSCache.getMyConfigList("bob"));

        CustomGameKeyboard kb = editor();
        KeyboardProfile stored = GSCache.getMyConfigList("alice").get(0);
        assertEquals(profile("Mine"), stored);
        kb.setTypeAndItem(7, stored);
        assertFalse("playing a profile is not editing", RuntimeFlags.debugMode);
        CustomDragViewHelper keysView = activity.findViewById(R.id.dl_custom_game_keyboard);
        assertEquals("the key and the rocker", 2, keys(keysView));

        kb.exit();
        assertEquals(0, keys(keysView));
        assertEquals("exit hides the keyboard", View.GONE, container.getVisibility());
    }

    @Test
    public void anEmptyLayoutIsNotStored() {
        CustomGameKeyboard kb = editor();
        assertTrue(RuntimeFlags.debugMode);
        kb.saveConfig("Empty", "FPS", -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dl_gkeyboard_save_atleast_one), ShadowToast.getTextOfLatestToast());
        assertNull(GSCache.getMyConfigList("alice"));
        assertTrue("still editing", RuntimeFlags.debugMode);
    }

    @Test
    public void aLaidOutLayoutIsStoredWithItsKeysAndPlacesAndCanBeReplaced() {
        CustomGameKeyboard kb = editor();
        kb.addKey("Q", "16", false);
        activity.findViewById(R.id.dl_custom_game_rocker_wasd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        kb.saveConfig("Mine", "FPS", -1);
        assertFalse("saving ends editing", RuntimeFlags.debugMode);

        List<KeyboardProfile> stored = GSCache.getMyConfigList("alice");
        assertEquals(1, stored.size());
        KeyboardProfile p = stored.get(0);
        assertEquals("Mine", p.getConfigName());
        assertEquals("FPS", p.getClassifyName());
        List<KeyConfig> keys = p.getKeyConfigList();
        assertEquals(2, keys.size());
        KeyConfig q = keys.get(0);
        assertEquals("Q", q.getKeyName());
        assertEquals("16", q.getKeyCode());
        assertEquals(3, q.getKeyStyle());
        int left = activity.getResources().getDimensionPixelOffset(R.dimen.px40);
        int top = activity.getResources().getDimensionPixelOffset(R.dimen.px200);
        assertEquals(left, q.getKeyLeft());
        assertEquals(top, q.getKeyTop());
        assertTrue(q.getKeyRight() > left && q.getKeyBottom() > top);
        assertEquals(4, keys.get(1).getKeyStyle());
        assertEquals("the WASD stick", 101, keys.get(1).getRockerType());

        CustomGameKeyboard again = editor();
        again.setTypeAndItem(6, GSCache.getMyConfigList("alice").get(0));
        shadowOf(Looper.getMainLooper()).idle();
        again.saveConfig("Mine", "FPS", -1);
        assertTrue("same name asks before replacing", RuntimeFlags.debugMode);
        again.onConfim();
        assertFalse(RuntimeFlags.debugMode);
        List<KeyboardProfile> after = GSCache.getMyConfigList("alice");
        assertEquals("replaced, not added", 1, after.size());
        assertEquals(keys, after.get(0).getKeyConfigList());
    }

    @Test
    public void aSecondLayoutSavedInTheSameSessionLeavesTheFirstAsSaved() {
        CustomGameKeyboard kb = editor();
        kb.addKey("Q", "16", false);
        kb.saveConfig("First", "FPS", -1);
        kb.exit(); // as the stream screen does before each new layout
        kb.setTypeAndItem(5, null);
        kb.addKey("W", "17", false);
        kb.saveConfig("Second", "FPS", -1);

        List<KeyboardProfile> stored = GSCache.getMyConfigList("alice");
        assertEquals(2, stored.size());
        assertEquals("Q", stored.get(0).getKeyConfigList().get(0).getKeyName());
        assertEquals("W", stored.get(1).getKeyConfigList().get(0).getKeyName());
    }
}
