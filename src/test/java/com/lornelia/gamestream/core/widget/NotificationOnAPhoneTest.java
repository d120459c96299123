package com.lornelia.gamestream.core.widget;

import static com.lornelia.PhoneScreens.idleFor;
import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.shown;
import static com.lornelia.PhoneScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stream screen's notice bar on a 360x740 dp phone, placed at the top as GameStreamView places it: its message and close button show, and a finger on the close button hides the bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class NotificationOnAPhoneTest {

    @Test
    public void theCloseButtonShowsAndAFingerOnItHidesTheNotice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NotificationMessageView notice = new NotificationMessageView(activity);
        root.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        notice.show("Your session ends in 5 minutes");
        idleFor(400);
        View screen = layOut(activity, "stream-notice-360x740");
        shown(notice.findViewById(R.id.tv_notifycation_msg));
        tap(screen, notice.findViewById(R.id.iv_close_notification_msg)); // with its picture
        idleFor(400);
        assertEquals("the notice is hidden", View.GONE, notice.getVisibility());
    }
}
