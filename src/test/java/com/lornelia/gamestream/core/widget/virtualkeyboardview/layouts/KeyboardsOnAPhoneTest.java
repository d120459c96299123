package com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** On a 360x740 dp phone each of the ten game keyboards lays its keys in rows at the screen's edges: every key and title control lies on the screen, clear of the others, and a finger at its middle reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class KeyboardsOnAPhoneTest {
    private static final int W = 1080, H = 2220;

    // the keys, sticks and title controls that are shown
    private static void controls(View v, List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof CustomRockerView || v instanceof TextView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) controls(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void everyKeyLiesOnTheScreenClearOfTheOthersAndTakesAFinger() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : activity.getResources().getStringArray(R.array.dl_virtual_keyboard_name)) {
            FrameLayout parent = new FrameLayout(activity);
            activity.setContentView(parent);
            VirtualKeyboardManager manager = new VirtualKeyboardManager(activity, parent);
            manager.getVirtualKeyboardViewInstance(name);
            manager.initView();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, W, H);
            Bitmap shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/keyboard-" + name.replace(' ', '-') + "-360x740.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            List<View> keys = new ArrayList<>();
            controls(parent, keys);
            assertTrue(name + " shows its keys", keys.size() > 5);
            for (View key : keys) {
                String id = name + " " + activity.getResources().getResourceEntryName(key.getId());
                Rect at = box(key);
                assertTrue(id + " " + at + " lies on the screen", !at.isEmpty() && new Rect(0, 0, W, H).contains(at));
                for (View other : keys) {
                    Rect both = new Rect();
                    // a pixel of rounding between rows is not an overlap
                    assertTrue(id + " is clear of " + other, other == key || !both.setIntersect(at, box(other))
                            || both.width() <= 1 || both.height() <= 1);
                }
                View[] hit = new View[1];
                key.setOnTouchListener((v, e) -> { hit[0] = v; return false; });
                long t = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0);
                screen.dispatchTouchEvent(down);
                MotionEvent cancel = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, at.exactCenterX(), at.exactCenterY(), 0);
                screen.dispatchTouchEvent(cancel);
                key.setOnTouchListener(null);
                assertSame(id + " takes the finger", key, hit[0]);
            }

        }
    }
}
