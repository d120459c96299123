/*
 * Checks that every cloud-PC entry in the launcher reaches the SDK's app-key check, and that a
 * refusal opens no SDK page. The refusal must be shown as a readable one-button panel. Each test
 * logs in against a fake server whose check_appkey answer is status 101. The helpers find desktop
 * icons by their ShortcutInfo title, find the showing refusal text, and assert one refusal per
 * entry. refused() takes a running total of checks and closes the dialog afterwards, so the next
 * entry's refusal can be told apart. Further tests check the cloud-PC tab's header layout, its
 * video unfolding, and that each game picture is downloaded once.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/** The launcher starts the cloud-PC SDK: each cloud-PC entry reaches its app-key check, which refuses, and nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class CloudPcEntriesTest {
    /**
     * Shared between setUp, the tests and logOut, which clears its login state after each test.
     */
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        CircleServer.start();
        // Registered before the launcher starts, so the very first key check already gets the
        // refusal.
        CircleServer.reply("check_appkey", "{\"status\":101,\"msg\":\"licence refused\"}");
        launcher = Windows.start();
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"MoBi\":100,\"CellphoneNum\":\"13800000000\"}");
    }

    @After
    public void logOut() {
        Setting.clearLoginState(launcher);
    }

    /**
     * Depth-first search for the view whose tag is a ShortcutInfo with the given title; the first
     * match in child order wins, and null means none.
     */
    private static View icon(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // String.valueOf turns a null title into "null" instead of throwing.
            if (child.getTag() instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) child.getTag()).title))) return child;
            // A nested match is searched for a second time to return it; the result is the same
            // view.
            if (child instanceof ViewGroup && icon((ViewGroup) child, title) != null) return icon((ViewGroup) child, title);
        }
        return null;
    }

    /**
     * Returns the message text of the SDK's one-button dialog that is currently showing, or null.
     */
    private static TextView refusal() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(com.lornelia.cloudpcsdk.R.id.dialog_onebtn_content);
            // getShownDialogs also lists dialogs already dismissed, so without isShowing a refusal
            // closed by refused() would be found again.
            if (content != null && dialog.isShowing()) return content;
        }
        return null;
    }

    // the check was asked once more, its refusal is shown, and no page of the SDK opened
    private void refused(long checks) throws Exception {
        // checks is the running total for the whole test, so the second entry waits for 2, not 1.
        CircleServer.await(() -> CircleServer.count("check_appkey") == checks && refusal() != null);
        assertEquals("licence refused", refusal().getText().toString());
        // Null means the launcher started no activity, so no SDK page opened after the refusal.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Pressing OK dismisses the refusal; the next refused() call then sees only the newly
        // shown one.
        refusal().getRootView().findViewById(com.lornelia.cloudpcsdk.R.id.dialog_onebtn_ok).performClick();
    }

    @Test
    public void eachEntryMeetsTheRefusedAppKeyCheck() throws Exception {
        // a cloud-PC icon on the desktop, as the game list puts it there
        launcher.addRemoteWidget("DesktopIcon_", "Cloud PC", "dly_1", "", 0, false);
        // The icon is added asynchronously, so the test waits for it before clicking.
        Windows.await(() -> icon(launcher.workspace, "Cloud PC") != null);
        icon(launcher.workspace, "Cloud PC").performClick();
        refused(1);

        // the mobile circle's cloud-PC tab
        TopMenuActions.openMobileCircleDefault(launcher);
        // Switches the mobile circle window to its cloud-PC tab by the tab's label.
        Windows.press(TopMenuActions.getWindow(launcher, "MobileCircle"), launcher.getString(R.string.desktop_dly_circle_string));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its choice after 400 ms
        refused(2);

        // Counts the requests that went to the SDK's server, meaning paths containing ".php" or
        // starting with check_appkey; 2 means only the two key checks went there.
        assertEquals("only the key check reached the SDK's server", 2, CircleServer.seen.stream()
                .filter(s -> s.contains(".php") || s.startsWith("check_appkey")).count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theRefusalIsAPanelWithItsTitleMessageAndOkButton() throws Exception {
        // A long message, so the panel has to wrap it over several lines.
        CircleServer.reply("check_appkey", "{\"status\":101,\"msg\":\"licence refused: app key not known for this package, ask the vendor\"}");
        launcher.addRemoteWidget("DesktopIcon_", "Cloud PC", "dly_1", "", 0, false);
        Windows.await(() -> icon(launcher.workspace, "Cloud PC") != null);
        icon(launcher.workspace, "Cloud PC").performClick();
        CircleServer.await(() -> refusal() != null);
        View dialog = refusal().getRootView();
        WindowManager.LayoutParams size = (WindowManager.LayoutParams) dialog.getLayoutParams();
        // 1080 by 1920 is the pixel size of 360dp by 640dp at xxhdpi, which is three times.
        // Positive sizes also rule out the negative MATCH_PARENT and WRAP_CONTENT values, which
        // the exact measure below could not use.
        assertTrue("the window lies on the screen", size.width > 0 && size.width <= 1080 && size.height > 0 && size.height <= 1920);
        // The dialog root is measured and laid out by hand at its window size, so its bitmap has
        // those exact dimensions.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
        dialog.layout(0, 0, size.width, size.height);
        Bitmap panel = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        dialog.draw(new Canvas(panel));
        // on the screen, over the desktop, as the window's centre gravity puts it
        View screen = launcher.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // Centres the panel; a panel 900 px wide, for example, is drawn from x = (1080 - 900) / 2
        // = 90.
        canvas.drawBitmap(panel, (1080 - size.width) / 2f, (1920 - size.height) / 2f, null);
        // Saved under target relative to the working directory, only for looking at; no assertion
        // reads it.
        try (FileOutputStream out = new FileOutputStream("target/cloudpc-refusal.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Pixels two in from opposite corners must be opaque, so the panel background fills the
        // whole window rather than leaving the text on transparency.
        assertTrue("a panel behind the message", Color.alpha(panel.getPixel(2, 2)) == 255
                && Color.alpha(panel.getPixel(size.width - 3, size.height - 3)) == 255);
        TextView title = dialog.findViewById(com.lornelia.cloudpcsdk.R.id.dialog_baseView_title);
        TextView ok = dialog.findViewById(com.lornelia.cloudpcsdk.R.id.dialog_onebtn_ok);
        assertEquals(launcher.getString(com.lornelia.cloudpcsdk.R.string.dl_hint), title.getText().toString());
        assertEquals(launcher.getString(com.lornelia.cloudpcsdk.R.string.dl_ok), ok.getText().toString());
        // Each array holds left, top, right and bottom, so index 3 is a bottom edge and index 1 a
        // top edge.
        int[] t = bounds(title), m = bounds(refusal()), b = bounds(ok);
        assertTrue("the title above the message, the button below it", t[3] <= m[1] && m[3] <= b[1]);
        for (int[] r : new int[][] {t, m, b}) {
            assertTrue("inside the panel", r[0] >= 0 && r[1] >= 0 && r[2] <= size.width && r[3] <= size.height && r[2] > r[0] && r[3] > r[1]);
        }
        // The label's text width is compared with the whole view width; padding is not subtracted.
        assertTrue("the button's word fits", ok.getPaint().measureText(ok.getText().toString()) <= ok.getWidth());
        Windows.assertReadable(panel, refusal(), dialog); // every line of the message, inside the panel
    }

    // left, top, right, bottom within the dialog's window
    private static int[] bounds(View v) {
        int[] at = new int[2];
        // Window coordinates match the panel bitmap, because the dialog root was laid out at 0,0
        // in it.
        v.getLocationInWindow(at);
        return new int[] {at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void cloudPcHeaderShowsItsPartsAndUnfoldsItsVideoInsideTheWindow() throws Exception {
        TopMenuActions.openMobileCircleDefault(launcher);
        View window = TopMenuActions.getWindow(launcher, "MobileCircle");
        Windows.press(window, launcher.getString(R.string.desktop_dly_circle_string));
        Windows.draw(launcher, "cloudpc-header"); // the video folds away 3 s after the first opening
        // Starts from the change button and climbs to the direct child of the ListView, which is
        // the header row.
        View header = window.findViewById(R.id.btn_change);
        while (!(header.getParent() instanceof ListView)) header = (View) header.getParent();
        // Each of these parts of the header must lie within the circle window.
        for (int id : new int[] {R.id.ll_name, R.id.rl_yunduo, R.id.iv_setting, R.id.iv_help, R.id.iv_tiyan, R.id.iv_taobao}) {
            Windows.assertInside(window, header.findViewById(id));
        }
        Windows.tapInside(launcher, window, header.findViewById(R.id.iv_right_video));
        // Gives the tap 400 ms of main-looper time to unfold the video before the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Windows.shot(launcher, "cloudpc-video");
        Windows.assertInside(window, header.findViewById(R.id.videoplayer));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void cloudPcPageLoadsEachGamePictureOnce() throws Exception {
        // A single 48x48 blue PNG is served for both game icons.
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        CircleServer.reply("chess.png", png.toByteArray());
        CircleServer.reply("cards.png", png.toByteArray());
        // Both icon URLs share this prefix; the fake server answers them by their file names.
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
        // Waits for three rows, the count expected once both listed games are on the page.
        CircleServer.await(() -> list.getCount() == 3);
        list.setSelection(1); // scrolled down to the games
        // Both pictures must have been requested at least once before repeats are watched for.
        CircleServer.await(() -> CircleServer.count("chess.png") > 0 && CircleServer.count("cards.png") > 0);
        // 75 rounds of 20 ms: real sleeps let background loading threads run, and looper time lets
        // the main thread deliver and redraw.
        for (int i = 0; i < 75; i++) { // a second and a half with the page open
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Exactly one request per picture means redraws and rebinding rows do not fetch it again.
        assertEquals(1, CircleServer.count("chess.png"));
        assertEquals(1, CircleServer.count("cards.png"));
    }
}
