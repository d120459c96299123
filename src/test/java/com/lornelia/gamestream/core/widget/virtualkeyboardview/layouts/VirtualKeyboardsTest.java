/*
 * Builds every game keyboard named in the dl_virtual_keyboard_name array into a bare FrameLayout
 * through VirtualKeyboardManager, attaches a recording VirtualKeyboardListener after initView, and
 * presses and releases each key found by walking the view tree. Each key's hint holds its expected
 * key code, so the recorded down and up pair is checked against it. The second test checks a
 * repeating right-click box, lets the main looper run, then removes the keyboard and checks that
 * the mouse events stop with a final release.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each of the ten game keyboards builds from its layout, and its keys send their key codes. */
@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardsTest {

    /**
     * Depth-first walk that collects every CustomCommonKeyView in child order; a key that is also
     * a ViewGroup still has its children searched.
     */
    private static void keys(View v, List<CustomCommonKeyView> out) {
        if (v instanceof CustomCommonKeyView) out.add((CustomCommonKeyView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) keys(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Calls onTouchEvent directly, so no OnTouchListener or dispatch logic runs; the event is at
     * (1,1) with the same down and event time, and it is recycled once handled.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        v.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void everyKeyboardBuildsAndItsKeysSendTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] names = activity.getResources().getStringArray(R.array.dl_virtual_keyboard_name);
        // Exactly ten names are expected, so adding or removing a keyboard means changing this
        // count.
        assertEquals(10, names.length);
        int one = activity.getResources().getInteger(R.integer.dl_keycode_1);
        for (String name : names) {
            FrameLayout parent = new FrameLayout(activity);
            // A fresh parent and manager for each name, so the walk never finds keys left over
            // from an earlier keyboard.
            VirtualKeyboardManager manager = new VirtualKeyboardManager(activity, parent);
            assertNotNull(name, manager.getVirtualKeyboardViewInstance(name));
            manager.initView();
            List<String> sent = new ArrayList<>();
            // Records each key event as "+" or "-" for down or up, then the code, then "*" when
            // the flag is set; mouse and direction events are ignored.
            manager.setVirtualKeyboardCall(new VirtualKeyboardListener() {
                public void onKey(boolean down, Integer key, boolean flag) { sent.add((down ? "+" : "-") + key + (flag ? "*" : "")); }
                public void onMouse(boolean down, Byte key, boolean flag) { }
                public void onDiection(boolean down, Integer deg) { }
                public void onMouseMove(boolean relative, float x, float y) { }
                public void onMouseScroll(byte d) { }
            });
            List<CustomCommonKeyView> keys = new ArrayList<>();
            keys(parent, keys);
            assertTrue(name + " has keys", keys.size() > 5);
            boolean sawSpaceOrOne = false;
            for (CustomCommonKeyView key : keys) {
                // Cleared for each key so the assertion sees only this key's events.
                sent.clear();
                touch(key, MotionEvent.ACTION_DOWN);
                touch(key, MotionEvent.ACTION_UP);
                // The hint text is the key's expected code; a hint that is not a number throws
                // NumberFormatException and fails the test.
                int code = Integer.parseInt(key.getHint().toString());
                // A plain key must send exactly one unflagged down followed by one unflagged up,
                // e.g. a hint of 32 must give ["+32", "-32"].
                assertEquals(name + " " + key.getText(), List.of("+" + code, "-" + code), sent);
                if ("1".equals(key.getText().toString())) { assertEquals(one, code); sawSpaceOrOne = true; }
                // The key with this escaped label must send 32, and every keyboard must have
                // either it or a "1" key.
                if ("\u7a7a\u683c".equals(key.getText().toString())) { assertEquals(32, code); sawSpaceOrOne = true; }
            }
            assertTrue(name + " has a space or 1 key", sawSpaceOrOne);
            // The latching forward keys of the car games hold their key while checked.
            for (int id : new int[] {R.id.dl_virtual_flaycar_w, R.id.dl_virtual_racing_arrow_up}) {
                CustomCheckKeyView latch = parent.findViewById(id);
                // findViewById returns null on keyboards without this id, so only the keyboards
                // that contain it are checked.
                if (latch == null) continue;
                sent.clear();
                // Two clicks check and then uncheck the latch; the record must be a flagged up
                // event followed by a plain up event, with no down event.
                latch.performClick();
                latch.performClick();
                int code = id == R.id.dl_virtual_flaycar_w ? 87 : 38;
                assertEquals(name, List.of("-" + code + "*", "-" + code), sent);
            }
        }
    }

    @Test
    public void theDoubleRightClickStopsWhenItsKeyboardIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // Unlike the first test, the parent is attached to the activity before the main looper is
        // run.
        activity.setContentView(parent);
        VirtualKeyboardManager manager = new VirtualKeyboardManager(activity, parent);
        // Index 1 of the name array is the keyboard that holds
        // dl_virtual_qiusheng_mouse_right_double; its controller is kept so it can be removed
        // later.
        KeyboardController kb = manager.getVirtualKeyboardViewInstance(
                activity.getResources().getStringArray(R.array.dl_virtual_keyboard_name)[1]);
        manager.initView();
        List<String> sent = new ArrayList<>();
        manager.setVirtualKeyboardCall(new VirtualKeyboardListener() {
            public void onKey(boolean down, Integer key, boolean flag) { }
            public void onMouse(boolean down, Byte key, boolean flag) { sent.add(key + (flag ? "*" : "")); }
            public void onDiection(boolean down, Integer deg) { }
            public void onMouseMove(boolean relative, float x, float y) { }
            public void onMouseScroll(byte d) { }
        });
        ((CheckBox) parent.findViewById(R.id.dl_virtual_qiusheng_mouse_right_double)).setChecked(true);
        // The paused main looper runs only the work due within 100 ms, and more than two recorded
        // events show that the repeat is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(sent.size() > 2);

        // removeView must end the repetition with a release, so the last recorded event must be
        // key 3 with no flag.
        kb.removeView();
        assertEquals("the button is let go", "3", sent.get(sent.size() - 1));
        sent.clear();
        // A further second of looper time must add nothing, so no scheduled repeat outlives the
        // removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), sent);
    }
}
