package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The launcher starts the cloud-PC SDK: each cloud-PC entry reaches its app-key check, which refuses, and nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class CloudPcEntriesTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        CircleServer.start();
        CircleServer.reply("check_appkey", "{\"status\":101,\"msg\":\"licence refused\"}");
        launcher = Windows.start();
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"MoBi\":100,\"CellphoneNum\":\"13800000000\"}");
    }

    @After
    public void logOut() {
        Setting.clearLoginState(launcher);
    }

    private static View icon(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) child.getTag()).title))) return child;
            if (child instanceof ViewGroup && icon((ViewGroup) child, title) != null) return icon((ViewGroup) child, title);
        }
        return null;
    }

    private static TextView refusal() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(com.lornelia.cloudpcsdk.R.id.dialog_onebtn_content);
            if (content != null && dialog.isShowing()) return content;
        }
        return null;
    }

    // the check was asked once more, its refusal is shown, and no page of the SDK opened
    private void refused(long checks) throws Exception {
        CircleServer.await(() -> CircleServer.count("check_appkey") == checks && refusal() != null);
        assertEquals("licence refused", refusal().getText().toString());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        refusal().getRootView().findViewById(com.lornelia.cloudpcsdk.R.id.dialog_onebtn_ok).performClick();
    }

    @Test
    public void eachEntryMeetsTheRefusedAppKeyCheck() throws Exception {
        // a cloud-PC icon on the desktop, as the game list puts it there
        launcher.addRemoteWidget("DesktopIcon_", "Cloud PC", "dly_1", "", 0, false);
        Windows.await(() -> icon(launcher.workspace, "Cloud PC") != null);
        icon(launcher.workspace, "Cloud PC").performClick();
        refused(1);

        // the mobile circle's cloud-PC tab
        TopMenuActions.openMobileCircleDefault(launcher);
        Windows.press(TopMenuActions.getWindow(launcher, "MobileCircle"), launcher.getString(R.string.desktop_dly_circle_string));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its choice after 400 ms
        refused(2);

        assertEquals("only the key check reached the SDK's server", 2, CircleServer.seen.stream()
                .filter(s -> s.contains(".php") || s.startsWith("check_appkey")).count());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void cloudPcPageLoadsEachGamePictureOnce() throws Exception {
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        CircleServer.reply("chess.png", png.toByteArray());
        CircleServer.reply("cards.png", png.toByteArray());
        String icons = Setting.hostOf("http://down.vendor.example/") + "icons/";
        CircleServer.reply("GetGameListEx.aspx", "{\"StandardTips\":\"Standard|Two games\",\"StandardGame\":["
                + "{\"Name\":\"Chess\",\"Icon\":\"" + icons + "chess.png\",\"Parameter\":\"1\"},"
                + "{\"Name\":\"Cards\",\"Icon\":\"" + icons + "cards.png\",\"Parameter\":\"2\"}]}");
        TopMenuActions.openMobileCircleDefault(launcher);
        Windows.press(TopMenuActions.getWindow(launcher, "MobileCircle"), launcher.getString(R.string.desktop_dly_circle_string));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its choice after 400 ms
        View games = TopMenuActions.getWindow(launcher, "MobileCircle").findViewById(R.id.btn_change);
        while (!(games instanceof ListView)) games = (View) games.getParent(); // the list under the page's header
        ListView list = (ListView) games;
        CircleServer.await(() -> list.getCount() == 3);
        list.setSelection(1); // scrolled down to the games
        CircleServer.await(() -> CircleServer.count("chess.png") > 0 && CircleServer.count("cards.png") > 0);
        for (int i = 0; i < 75; i++) { // a second and a half with the page open
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(1, CircleServer.count("chess.png"));
        assertEquals(1, CircleServer.count("cards.png"));
    }
}
