package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.freerdp.afreerdp.application.GlobalApp;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

/** Remote desktop on a 360x740 dp phone: a long server list leaves Connect, Help and the edit link in the window, and a finger reaches them, the drop-down mark and a server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class RemoteDesktopServerListTest {
    private static final int W = 1080, H = 2220;

    @After
    public void logout() {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    private static void layOut(Launcher launcher, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = launcher.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, W, H);
        Bitmap shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A finger put down at the middle of the control, as laid out, presses it; it lies inside the window and on the screen. */
    private static void reaches(Launcher launcher, View window, View control) {
        Rect box = Windows.onScreen(control), in = Windows.onScreen(window);
        String name = control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " " + box + " shows inside its window " + in, control.isShown() && !box.isEmpty() && in.contains(box)
                && box.bottom <= H && box.right <= W);
        View screen = launcher.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0);
        screen.dispatchTouchEvent(down);
        assertTrue(name + " takes the finger", control.isPressed());
        MotionEvent cancel = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, box.exactCenterX(), box.exactCenterY(), 0);
        screen.dispatchTouchEvent(cancel);
    }

    @Test
    public void aLongServerListLeavesTheButtonsInTheWindow() throws Exception {
        Launcher launcher = Windows.start();
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        Setting.saveUserInfo(launcher, user);
        Windows.tapIcon(launcher, "DeskRemoteConnect");
        RemoteDesktopView desk = Windows.content(launcher, "RemoteDesktopWnd");
        View window = (View) desk.getParent();
        for (int i = 0; i < 40; i++) {
            ManualBookmark server = new ManualBookmark();
            server.setHostname("host" + i + ".lan");
            server.setLabel("PC " + i);
            GlobalApp.getManualBookmarkGateway().insert(server);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8)); // the first start's splash
        layOut(launcher, "remote-desktop-360x740");
        ImageView mark = desk.findViewById(R.id.group_select);
        assertNotNull("the drop-down mark has a picture", mark.getDrawable());
        reaches(launcher, window, mark);
        Windows.tap(launcher, mark); // opens the server list
        layOut(launcher, "remote-desktop-servers-360x740");
        assertEquals(40, desk.bookmarkList.getCount());
        assertTrue("the list shows servers", desk.bookmarkList.getChildCount() > 3);
        for (int id : new int[] {R.id.button_connect, R.id.button_help, R.id.tv_edit}) {
            reaches(launcher, window, desk.findViewById(id));
        }
        View third = desk.bookmarkList.getChildAt(2);
        Windows.tap(launcher, third);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("a finger on a server makes it the target", "PC 2", desk.connectEdit.getText().toString());
    }
}
