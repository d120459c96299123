package com.lornelia.gamestream.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The stream screen's notice bar on a 360x740 dp phone, placed at the top as GameStreamView places it: its message and close button show, and a finger on the close button hides the bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class NotificationOnAPhoneTest {
    private static final int W = 1080, H = 2220;

    @Test
    public void theCloseButtonShowsAndAFingerOnItHidesTheNotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NotificationMessageView notice = new NotificationMessageView(activity);
        root.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        notice.show("Your session ends in 5 minutes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, W, H);
        TextView message = notice.findViewById(R.id.tv_notifycation_msg);
        assertTrue("the message shows", message.isShown() && message.getWidth() > 0 && message.getHeight() > 0);
        ImageView close = notice.findViewById(R.id.iv_close_notification_msg);
        assertNotNull("the close button has its picture", close.getDrawable());
        int[] xy = new int[2];
        close.getLocationInWindow(xy);
        Rect at = new Rect(xy[0], xy[1], xy[0] + close.getWidth(), xy[1] + close.getHeight());
        assertTrue("close " + at + " shows on the screen", close.isShown() && !at.isEmpty() && new Rect(0, 0, W, H).contains(at));
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        assertTrue("close takes the finger", close.isPressed());
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("the notice is hidden", View.GONE, notice.getVisibility());
    }
}
