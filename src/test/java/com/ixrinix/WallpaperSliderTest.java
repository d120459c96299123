/*
 * Lays out a WallpaperSlider at 400 × 40 by hand and drives its knob with synthetic touches. Each
 * slide callback is recorded as text, and the test checks the reported fractions and the knob's
 * left edge. The 100 px knob leaves 300 px of travel, so a fraction is the knob's left edge
 * divided by 300.
 */
package com.ixrinix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The wallpaper preview's slider: dragging the knob reports its place on the track, kept inside the ends. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSliderTest {
    private final List<String> events = new ArrayList<>();

    /**
     * The event's down and event times are 0 and y is fixed at 5; only the action and x vary. The
     * event goes straight to the knob rather than through the slider, and is recycled once
     * delivered.
     */
    private void touch(View knob, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
        knob.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragReportsThePlaceAndStopsAtTheEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperSlider slider = new WallpaperSlider(activity, null);
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 40);
        slider.setOnSlideListener(new WallpaperSlider.OnSlideListener() {
            public void onSlide(float percent) { events.add(String.valueOf(percent)); }
            public void onSlideStart() { events.add("start"); }
            public void onSlideEnd() { events.add("end"); }
        });
        View knob = slider.getChildAt(0);
        // A 100 px knob on a 400 px track, so its left edge ranges from 0 to 300.
        assertEquals(100, knob.getWidth());

        touch(knob, MotionEvent.ACTION_DOWN, 50);
        touch(knob, MotionEvent.ACTION_MOVE, 200);   // 150 of the 300 free pixels
        touch(knob, MotionEvent.ACTION_MOVE, 900);   // past the right end
        // The lift reports the clamped place once more before the end event, hence the second 1.0.
        touch(knob, MotionEvent.ACTION_UP, 900);
        // Advances the main looper 50 ms, so anything the slider posted runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(List.of("start", "0.5", "1.0", "1.0", "end"), events);
        // 300 is the right end, which matches the 1.0 fraction.
        assertEquals(300, knob.getLeft());
        // laid out again, the knob stays where it was left
        slider.requestLayout();
        slider.layout(0, 0, 400, 40);
        assertEquals(300, knob.getLeft());

        events.clear();
        touch(knob, MotionEvent.ACTION_DOWN, 300);
        touch(knob, MotionEvent.ACTION_MOVE, -500);  // past the left end
        // Clamping gives 0.0 at the left end however far the finger goes.
        assertEquals(List.of("start", "0.0"), events);
        assertEquals(0, knob.getLeft());
    }
}
