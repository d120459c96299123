/*
 * Tests the on-screen key views and the direction stick by feeding them touches and clicks
 * directly. BaseKeyboard acts as their listener and passes each event to a recording
 * VirtualKeyboardListener. The recorder turns each event into a short string, so each test can
 * compare the whole ordered event list in one assertion.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** On-screen keys, latching keys and the direction stick, as the game keyboards pass them to the stream. */
@RunWith(RobolectricTestRunner.class)
public class VirtualKeyTest {
    private Activity activity;
    private BaseKeyboard keyboard;
    /**
     * Each key event is recorded as "+" for down or "-" for up, then the key code, then "*" when
     * the flag is set. Mouse buttons, moves and scrolls get their own strings, and direction
     * events are ignored.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        keyboard = new BaseKeyboard(activity);
        keyboard.setVirtualKeyboardCall(new VirtualKeyboardListener() {
            public void onKey(boolean down, Integer key, boolean flag) { sent.add((down ? "+" : "-") + key + (flag ? "*" : "")); }
            public void onMouse(boolean down, Byte key, boolean flag) { sent.add("m" + key); }
            public void onDiection(boolean down, Integer deg) { }
            public void onMouseMove(boolean relative, float x, float y) { sent.add("move"); }
            public void onMouseScroll(byte d) { sent.add("scroll" + d); }
        });
    }

    /**
     * Delivers the event straight to onTouchEvent, skipping the parent's dispatch. The event is
     * recycled afterward because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aLabelledKeySendsItsKeyCodeDownAndUp() {
        // Building the key with a text attribute of "W" is what gives it its key code, which the
        // test expects to be 87.
        CustomCommonKeyView w = new CustomCommonKeyView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "W").build());
        w.setOnKeyViewListener(keyboard);
        touch(w, MotionEvent.ACTION_DOWN, 1, 1);
        touch(w, MotionEvent.ACTION_UP, 1, 1);

        CustomCheckKeyView ctrl = new CustomCheckKeyView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Ctrl").build());
        ctrl.setOnKeyViewListener(keyboard);
        // The latching key toggles on each click. The test expects the first click to send an up
        // with the flag set and the second a plain up, both with code 162.
        ctrl.performClick();
        ctrl.performClick();
        assertEquals(List.of("+87", "-87", "-162*", "-162"), sent);
    }

    @Test
    public void theDirectionStickHoldsTheKeysOfItsDirection() {
        CustomRockerView stick = new CustomRockerView(activity);
        // Laying the stick out at 300x300 puts its centre at 150,150, which the touches below use
        // as the dead-zone point.
        stick.layout(0, 0, 300, 300);
        stick.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, keyboard);
        touch(stick, MotionEvent.ACTION_DOWN, 150, 150);   // dead zone: nothing
        touch(stick, MotionEvent.ACTION_MOVE, 150, 10);    // up: W
        touch(stick, MotionEvent.ACTION_MOVE, 150, 20);    // still up: no repeat
        touch(stick, MotionEvent.ACTION_MOVE, 290, 10);    // up-right: W and D
        touch(stick, MotionEvent.ACTION_MOVE, 290, 150);   // right: W released
        touch(stick, MotionEvent.ACTION_UP, 290, 150);     // let go: D released
        // Each direction key goes down once when its direction is entered and up once when it is
        // left, with nothing repeated while the stick stays in the same direction.
        assertEquals(List.of("+87", "+68", "-87", "-68"), sent);
    }
}
