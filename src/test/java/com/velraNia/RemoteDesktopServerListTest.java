package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import com.freerdp.afreerdp.application.GlobalApp;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.lornelia.PhoneScreens;
import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Remote desktop on a 360x740 dp phone: a long server list leaves Connect, Help and the edit link in the window, and a finger reaches them, the drop-down mark and a server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class RemoteDesktopServerListTest {
    @After
    public void logout() {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    /** The control lies inside its window, and a finger at its middle reaches it. */
    private static void reaches(Launcher launcher, View window, View control) {
        Rect box = PhoneScreens.reaches(launcher.getWindow().getDecorView(), control);
        assertTrue(control.getResources().getResourceEntryName(control.getId()) + " " + box + " shows inside its window", Windows.onScreen(window).contains(box));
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
        PhoneScreens.layOut(launcher, "remote-desktop-360x740");
        View mark = desk.findViewById(R.id.group_select);
        reaches(launcher, window, mark); // with its picture
        Windows.tap(launcher, mark); // opens the server list
        PhoneScreens.layOut(launcher, "remote-desktop-servers-360x740");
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
