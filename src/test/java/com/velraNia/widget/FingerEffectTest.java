/*
 * Tests the finger-trail overlay on a started desktop. turnOnEffect saves an effect path and
 * applies it, which puts a FingerRenderView into desktopLayout. Touches dispatched to the layout
 * are handled on the view's render thread, so settle drains that thread before the trail is read.
 * Saving "noeffect" and applying again removes the view.
 */
package com.velraNia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.velraNia.Setting;
import com.velraNia.launcher.DesktopWindowsTest;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The finger-trail effect: chosen, it lies over the desktop and follows each finger; turned off, it goes. */
@RunWith(RobolectricTestRunner.class)
public class FingerEffectTest {
    private void touch(Launcher launcher, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event has a single pointer, so all of them feed the first trail, fingers.get(0).
        launcher.desktopLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Waits until the render thread has run everything posted so far. */
    private static void settle(FingerRenderView view) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        view.renderHandler.post(done::countDown);
        // Handler messages run in order, so the count-down proves earlier posts are done; the 5 s
        // limit turns a stuck thread into a failure, not a hang.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Turns the finger effect on, as its setting does, and gives its view. */
    private static FingerRenderView turnOnEffect(Launcher launcher) {
        Setting.saveSetting(launcher, "MobileEffectPath", launcher.getFilesDir() + "/mobile_effect.png");
        launcher.applyMobileEffect();
        return launcher.getFingerRenderView();
    }

    @Test
    public void trailFollowsTheFingerUntilTheEffectIsTurnedOff() throws Exception {
        Launcher launcher = DesktopWindowsTest.start();
        FingerRenderView view = turnOnEffect(launcher);
        assertNotNull(view);
        assertEquals(launcher.desktopLayout, view.getParent());
        // Robolectric's fake holder never reports a surface on its own, so its callbacks are fired
        // by hand.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }

        touch(launcher, MotionEvent.ACTION_DOWN, 100, 100);
        touch(launcher, MotionEvent.ACTION_MOVE, 200, 100);
        settle(view);
        FingerRenderView.FingerTrail trail = view.fingers.get(0);
        assertEquals(200f, trail.x, 0f);
        // The down at x 100 seeds 15 points, and the 100 px move adds two steps of 50, so point 15
        // is at 150 and point 16 at 200.
        assertEquals("15 seed points and 2 towards the move", 17, trail.points.size());
        assertEquals(200f, trail.points.get(16).x, 0f);
        assertEquals(150f, trail.points.get(15).x, 0f);
        touch(launcher, MotionEvent.ACTION_UP, 200, 100);
        settle(view);
        assertEquals("lifted", 1, trail.state);

        Setting.saveSetting(launcher, "MobileEffectPath", "noeffect");
        launcher.applyMobileEffect();
        assertNull(launcher.getFingerRenderView());
        // Turning the effect off clears the launcher's reference and also detaches the view from
        // the layout.
        assertNull(view.getParent());
    }

    @Test
    public void aDestroyedSurfaceEndsItsRenderThread() throws Exception {
        Launcher launcher = DesktopWindowsTest.start();
        FingerRenderView view = turnOnEffect(launcher);
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(view.getHolder());
        HandlerThread thread = view.renderThread;
        callback.surfaceDestroyed(view.getHolder());
        // Joined with a timeout, so a thread that keeps running fails the test within 5 s.
        thread.join(5000);
        assertFalse("the render thread of the gone surface ends", thread.isAlive());
    }
}
