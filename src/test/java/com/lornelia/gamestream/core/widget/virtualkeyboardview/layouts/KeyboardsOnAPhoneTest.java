package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import static com.lornelia.PhoneScreens.box;
import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.shown;
import static com.lornelia.PhoneScreens.shownViews;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** On a 360x740 dp phone each of the ten game keyboards lays its keys in rows at the screen's edges: every key and title control lies on the screen, clear of the others, and a finger at its middle reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class KeyboardsOnAPhoneTest {

    @Test
    public void everyKeyLiesOnTheScreenClearOfTheOthersAndTakesAFinger() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : activity.getResources().getStringArray(R.array.dl_virtual_keyboard_name)) {
            FrameLayout parent = new FrameLayout(activity);
            activity.setContentView(parent);
            VirtualKeyboardManager manager = new VirtualKeyboardManager(activity, parent);
            manager.getVirtualKeyboardViewInstance(name);
            manager.initView();
            View screen = layOut(activity, "keyboard-" + name.replace(' ', '-') + "-360x740");
            List<View> keys = shownViews(parent, v -> v instanceof CustomRockerView || v instanceof TextView); // the keys, sticks and title controls
            assertTrue(name + " shows its keys", keys.size() > 5);
            for (View key : keys) {
                String id = name + " " + activity.getResources().getResourceEntryName(key.getId());
                Rect at = shown(key), both = new Rect(); // lies on the screen
                for (View other : keys) {
                    // a pixel of rounding between rows is not an overlap
                    assertTrue(id + " is clear of " + other, other == key || !both.setIntersect(at, box(other)) || both.width() <= 1 || both.height() <= 1);
                }
                // the keys take the finger through their own touch handling, not a press
                View[] hit = new View[1];
                key.setOnTouchListener((v, e) -> { hit[0] = v; return false; });
                long t = SystemClock.uptimeMillis();
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, at.exactCenterX(), at.exactCenterY(), 0));
                key.setOnTouchListener(null);
                assertSame(id + " takes the finger", key, hit[0]);
            }
        }
    }
}
