package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Cloud-PC screens on a 360x740 dp phone, opened as their callers start them: each control the code uses lies on the screen with its word or picture, and a finger at its middle reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class CloudPcScreensOnAPhoneTest {
    private static final int W = 1080, H = 2220;

    @After
    public void forgetTheClick() throws Exception {
        java.lang.reflect.Field last = com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils.class.getDeclaredField("lastFastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private static Bitmap shot;

    private static int luma(int c) {
        return (android.graphics.Color.red(c) * 299 + android.graphics.Color.green(c) * 587 + android.graphics.Color.blue(c) * 114) / 1000;
    }

    /** As last drawn, the word's ink stands out from the colour most of its place has. */
    private static void readable(TextView label) {
        Rect at = box(label);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int x = Math.max(0, at.left); x < Math.min(W, at.right); x++) {
            for (int y = Math.max(0, at.top); y < Math.min(H, at.bottom); y++) counts.merge(shot.getPixel(x, y), 1, Integer::sum);
        }
        int back = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        int ink = 0;
        for (java.util.Map.Entry<Integer, Integer> c : counts.entrySet()) {
            if (Math.abs(luma(c.getKey()) - luma(back)) > 96) ink += c.getValue();
        }
        assertTrue(label.getText() + " stands out from its background", ink > 20);
    }

    private static View layOut(Activity screen, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return root;
    }

    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The view shows, has a size and lies on the screen. */
    private static Rect shown(View v) {
        Rect at = box(v);
        String name = v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " " + at + " shows on the screen", v.isShown() && !at.isEmpty() && new Rect(0, 0, W, H).contains(at));
        return at;
    }

    /** The control shows its word or picture on the screen, and a finger put down at its middle presses it. */
    private static void reaches(View root, View control) {
        Rect at = shown(control);
        String name = control.getResources().getResourceEntryName(control.getId());
        if (control instanceof TextView && !(control instanceof android.widget.CompoundButton) && !(control instanceof android.widget.EditText)) assertTrue(name + " has its word", ((TextView) control).length() > 0);
        if (control instanceof android.widget.ImageView) assertNotNull(name + " has its picture", ((android.widget.ImageView) control).getDrawable());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        // inside a list the press shows once the tap wait has passed
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + 10));
        assertTrue(name + " takes the finger", control.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, at.exactCenterX(), at.exactCenterY(), 0));
    }

    @Test
    public void theQueueScreenShowsItsPlaceCloseRechargeAndNote() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewWaitActivity.class)
                .putExtra("ProductName", "PC").putExtra("ServiceCode", "S1").putExtra("UserNum", "9");
        NewWaitActivity wait = Robolectric.buildActivity(NewWaitActivity.class, start).setup().get();
        View root = layOut(wait, "cloudpc-queue-360x740");
        shown(wait.findViewById(R.id.vip_grade));
        assertEquals("9", ((TextView) wait.findViewById(R.id.wait_num)).getText().toString());
        shown(wait.findViewById(R.id.wait_num));
        shown(wait.findViewById(R.id.wait_bottom_text));
        reaches(root, wait.findViewById(R.id.vip_rechange));
        reaches(root, wait.findViewById(R.id.wait_finish));
    }

    @Test
    public void aLongRoomListLeavesRetestAndRechargeOnTheScreenAndARowTakesAFinger() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        PhoneStorage.setAutoSelectIdc(false);
        StringBuilder rooms = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            rooms.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"ip\":\"127.0.0.1\",\"port\":\"1\",\"title\":\"Room ")
                    .append(i).append("\",\"is_default\":").append(i == 0).append("}");
        }
        Loopback.reply("server_list", "{\"status\":100,\"data\":[" + rooms + "]}");
        TestServerListActivity screen = Robolectric.buildActivity(TestServerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestServerListActivity.class)).setup().get();
        Loopback.await(() -> screen.getTestServers().size() == 12);
        View root = layOut(screen, "cloudpc-rooms-360x740");
        reaches(root, screen.findViewById(R.id.testServerAct_Retest_NetDelay));
        reaches(root, screen.findViewById(R.id.testServerAct_charge));
        ListView list = screen.findViewById(R.id.testServerAct_listView);
        assertTrue("rows show", list.getChildCount() > 1);
        View row = list.getChildAt(1).findViewById(R.id.testserver_item_ll);
        assertTrue("the row spans the list", box(row).width() == box(list).width());
        reaches(root, row);
        row.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("a finger on another room asks to change to it", asked != null && asked.isShowing());
    }

    @Test
    public void theOlderSettingsScreenShowsItsRowsAndTheRoomSwitch() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        TestNetSettingActivity settings = Robolectric.buildActivity(TestNetSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestNetSettingActivity.class)).setup().get();
        View root = layOut(settings, "cloudpc-older-settings-360x740");
        ListView list = settings.findViewById(R.id.settingAct_listView);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.settingAct_item_name);
            assertEquals(settings.getResources().getStringArray(R.array.dl_testnetsetting_name)[i], name.getText().toString());
            shown(name);
        }
        reaches(root, list.getChildAt(0).findViewById(R.id.settingAct_item_checkBox));
    }

    @Test
    public void theProductPageShowsItsTitleWordsFunctionsAndConnectOnTheScreen() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        Loopback.reply("products.php", "{\"status\":100,\"data\":{\"name\":\"Cloud PC\",\"intro\":\"A PC in the cloud\","
                + "\"desc\":\"Play PC games on the phone\",\"roll_over\":\"1\",\"service_code\":\"S1\","
                + "\"info\":[{\"attr_name\":\"Day\",\"price\":\"1\"}],"
                + "\"productFunc\":[{\"title\":\"Games\",\"btn_text\":\"Open\"},{\"title\":\"Office\",\"btn_text\":\"Start\"}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class).putExtra("ProductCode_Key", "PRODUCT103");
        ServiceInfoActivity page = Robolectric.buildActivity(ServiceInfoActivity.class, start).setup().get();
        TextView name = page.findViewById(R.id.serviceInfoAct_mainName);
        Loopback.await(() -> "Cloud PC".equals(name.getText().toString()));
        View root = layOut(page, "cloudpc-product-360x740");
        Rect title = shown(page.findViewById(R.id.serviceInfoAct_TitleBar));
        assertTrue("the title bar stands at the top", title.top <= shown(name).top);
        TextView titleWord = page.findViewById(R.id.title);
        assertEquals("Cloud PC", titleWord.getText().toString());
        readable(titleWord);
        Rect word = box(titleWord);
        assertTrue("the bar's left and right containers stand beside the title, in its row",
                box(page.findViewById(R.id.title_left)).right <= word.left && box(page.findViewById(R.id.title_right)).left >= word.right
                        && box(page.findViewById(R.id.title_right)).top < word.bottom && word.bottom <= title.bottom);
        shown(page.findViewById(R.id.serviceInfoAct_introduce));
        shown(page.findViewById(R.id.serviceInfoAct_content));
        reaches(root, page.findViewById(R.id.serviceInfoAct_connect));
        ListView functions = page.findViewById(R.id.serviceInfoAct_listview);
        assertEquals(2, functions.getChildCount());
        TextView open = functions.getChildAt(1).findViewById(R.id.serviceInfoAct_listview_item_btn);
        assertEquals("Start", open.getText().toString());
        shown(functions.getChildAt(1).findViewById(R.id.serviceInfoAct_listview_item_text));
        reaches(root, open);
    }

    @Test
    public void theWebPageShowsItsTitleOverThePageAndItsRetryWordOnlyAfterAFailedLoad() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webViewAct_title", "Recharge").putExtra("webViewAct_url", "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        View root = layOut(page, "cloudpc-web-360x740");
        TextView title = page.findViewById(R.id.title);
        assertEquals("Recharge", title.getText().toString());
        readable(title);
        // the host's WebView is not laid out, so the page itself is not measured here
        assertTrue("the progress stands under the title", shown(page.findViewById(R.id.webViewAct_progressBar)).top
                >= shown(page.findViewById(R.id.webViewAct_titleBar)).bottom);
        View retry = page.findViewById(R.id.webViewAct_errView);
        assertEquals("the retry word waits for a failed load", View.GONE, retry.getVisibility());
        retry.setVisibility(View.VISIBLE); // as onReceivedError shows it
        root = layOut(page, "cloudpc-web-failed-360x740");
        assertTrue("the retry word stands under the progress", shown(retry).top >= shown(page.findViewById(R.id.webViewAct_progressBar)).bottom);
        reaches(root, retry);
        retry.performClick();
        assertEquals("a tap on it hides it to reload", View.GONE, retry.getVisibility());
    }

    @Test
    public void thePhoneBindingScreenShowsItsTitleAndFieldsAcrossTheScreen() throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        View root = layOut(bind, "cloudpc-bind-phone-360x740");
        TextView title = bind.findViewById(R.id.title);
        assertEquals(bind.getString(R.string.dl_bindPhone), title.getText().toString());
        readable(title);
        assertTrue("the title bar stands at the top", shown(bind.findViewById(R.id.title_bar)).bottom
                <= shown(bind.findViewById(R.id.bindPhoneAct_phoneNum)).top);
        for (int id : new int[] {R.id.bindPhoneAct_phoneNum, R.id.bindPhoneAct_verifyCode}) {
            assertTrue("the field spans the screen", shown(bind.findViewById(id)).width() == W);
            reaches(root, bind.findViewById(id));
        }
        reaches(root, bind.findViewById(R.id.bindPhoneAct_OkBtn));
    }

    @Test
    public void aFingerAtTheEndOfTheHangUpRowOpensTheTimesAndEveryTimeShows() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        Loopback.reply("list_user_off_time", "{\"success\":true,\"type\":1,\"value\":0}");
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        View root = layOut(settings, "cloudpc-settings-360x740");
        ListView list = settings.findViewById(R.id.settingAct_listView);
        Rect row = box(list.getChildAt(2));
        assertEquals("the hang-up row spans the screen", W, row.width());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, W - 20, row.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + 10));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, W - 20, row.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity.class.getName(), next.getComponent().getClassName());
        Activity times = Robolectric.buildActivity(com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity.class, next).setup().get();
        String[] names = times.getResources().getStringArray(R.array.dl_hung_up_time);
        java.util.List<String> seen = new java.util.ArrayList<>();
        for (int i = 0; i < 100 && seen.size() < names.length; i++) {
            Thread.sleep(50);
            layOut(times, "cloudpc-hang-up-times-360x740");
            seen.clear();
            collect(times.getWindow().getDecorView(), seen);
        }
        assertEquals("every time shows on the screen", java.util.Arrays.asList(names), seen);
    }

    // the hang-up times shown on the screen, top to bottom
    private static void collect(View v, java.util.List<String> out) {
        if (!v.isShown()) return;
        if (v.getId() == R.id.tv_select_content && new Rect(0, 0, W, H).contains(box(v)) && !box(v).isEmpty()) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
