package com.lornelia.cloudpcsdk.cloudpc.activity;

import static com.lornelia.PhoneScreens.H;
import static com.lornelia.PhoneScreens.W;
import static com.lornelia.PhoneScreens.box;
import static com.lornelia.PhoneScreens.idleFor;
import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.reaches;
import static com.lornelia.PhoneScreens.readable;
import static com.lornelia.PhoneScreens.shown;
import static com.lornelia.PhoneScreens.shownViews;
import static com.lornelia.PhoneScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect.Meal;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo.ServiceMealInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.BuyMealDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.ChooseMealDialog;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Cloud-PC screens and plan dialogs on a 360x740 dp phone, opened as their callers open them: each control the code uses lies on the screen with its word or picture, and a finger at its middle reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class CloudPcScreensOnAPhoneTest {

    @Before
    public void startTheLoopback() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetTheClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastFastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** A screen as its caller starts it: the words it shows (a title readable), the views that stand one under the other, those that span the screen, those a finger reaches, and the view that shows only after a failed load. */
    private record Screen(Class<? extends Activity> kind, String[] extras, Map<Integer, String> words, int[] column, int[] spanning, int[] reached, int afterFailure) {
    }

    @Test
    public void theQueuePhoneBindingAndWebScreensShowTheirWordsAndControlsInOrder() throws Exception {
        int phone = R.id.bindPhoneAct_phoneNum, code = R.id.bindPhoneAct_verifyCode, none = 0;
        for (Screen s : new Screen[] {
                new Screen(NewWaitActivity.class, new String[] {"ProductName", "PC", "ServiceCode", "S1", "UserNum", "9"}, Map.of(R.id.wait_num, "9"),
                        new int[] {R.id.vip_grade, R.id.wait_num, R.id.wait_bottom_text}, new int[0], new int[] {R.id.vip_rechange, R.id.wait_finish}, none),
                new Screen(BindPhoneActivity.class, new String[0], Map.of(R.id.title, "Bind Phone"),
                        new int[] {R.id.title_bar, phone, code}, new int[] {phone, code}, new int[] {phone, code, R.id.bindPhoneAct_OkBtn}, none),
                // the host's WebView is not laid out, so the page itself is not measured here
                new Screen(WebViewActivity.class, new String[] {"webViewAct_title", "Recharge", "webViewAct_url", "about:blank"}, Map.of(R.id.title, "Recharge"),
                        new int[] {R.id.webViewAct_titleBar, R.id.webViewAct_progressBar}, new int[0], new int[0], R.id.webViewAct_errView)}) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), s.kind());
            for (int i = 0; i < s.extras().length; i += 2) start.putExtra(s.extras()[i], s.extras()[i + 1]);
            Activity screen = Robolectric.buildActivity(s.kind(), start).setup().get();
            String name = "cloudpc-" + s.kind().getSimpleName() + "-360x740";
            View root = layOut(screen, name);
            for (Map.Entry<Integer, String> word : s.words().entrySet()) {
                TextView shows = screen.findViewById(word.getKey());
                assertEquals(word.getValue(), shows.getText().toString());
                if (word.getKey() == R.id.title) readable(shows); // the title bars stood white on white
            }
            int above = 0;
            for (int id : s.column()) {
                Rect at = shown(screen.findViewById(id));
                assertTrue(s.kind().getSimpleName() + ": " + screen.getResources().getResourceEntryName(id) + " stands under the view before it", at.top >= above);
                above = at.bottom;
            }
            for (int id : s.spanning()) assertEquals("the field spans the screen", W, shown(screen.findViewById(id)).width());
            for (int id : s.reached()) reaches(root, screen.findViewById(id));
            if (s.afterFailure() == none) continue;
            View retry = screen.findViewById(s.afterFailure());
            assertEquals("the retry word waits for a failed load", View.GONE, retry.getVisibility());
            retry.setVisibility(View.VISIBLE); // as onReceivedError shows it
            root = layOut(screen, name + "-failed");
            assertTrue("the retry word stands under the column", shown(retry).top >= above);
            tap(root, retry);
            assertEquals("a tap on it hides it to reload", View.GONE, retry.getVisibility());
        }
    }

    @Test
    public void aLongRoomListLeavesRetestAndRechargeOnTheScreenAndARowTakesAFinger() throws Exception {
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
        assertEquals("the row spans the list", box(list).width(), box(row).width());
        reaches(root, row);
        row.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("a finger on another room asks to change to it", asked != null && asked.isShowing());
    }

    @Test
    public void theOlderSettingsScreenShowsItsRowsAndTheRoomSwitch() throws Exception {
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
        Rect word = box(titleWord), left = box(page.findViewById(R.id.title_left)), right = box(page.findViewById(R.id.title_right));
        assertTrue("the bar's left and right containers stand beside the title, in its row",
                left.right <= word.left && right.left >= word.right && right.top < word.bottom && word.bottom <= title.bottom);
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
    public void aFingerAtTheEndOfTheHangUpRowOpensTheTimesAndEveryTimeShows() throws Exception {
        Loopback.reply("list_user_off_time", "{\"success\":true,\"type\":1,\"value\":0}");
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        View root = layOut(settings, "cloudpc-settings-360x740");
        Rect row = box(((ListView) settings.findViewById(R.id.settingAct_listView)).getChildAt(2));
        assertEquals("the hang-up row spans the screen", W, row.width());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, W - 20, row.exactCenterY(), 0));
        idleFor(ViewConfiguration.getTapTimeout() + 10);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, W - 20, row.exactCenterY(), 0));
        idleFor(500);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectHungUpTimeActivity.class.getName(), next.getComponent().getClassName());
        Activity times = Robolectric.buildActivity(SelectHungUpTimeActivity.class, next).setup().get();
        List<String> names = Arrays.asList(times.getResources().getStringArray(R.array.dl_hung_up_time)), seen = new ArrayList<>();
        for (int i = 0; i < 100 && seen.size() < names.size(); i++) {
            Thread.sleep(50);
            seen.clear();
            for (View time : shownViews(layOut(times, "cloudpc-hang-up-times-360x740"), v -> v.getId() == R.id.tv_select_content)) {
                if (new Rect(0, 0, W, H).contains(box(time)) && !box(time).isEmpty()) seen.add(((TextView) time).getText().toString());
            }
        }
        assertEquals("every time shows on the screen", names, seen);
    }

    // the dialog's window laid out at the size BaseDialog gives it
    private static View layOutAtItsSize(Dialog dialog, String name) throws Exception {
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        return layOut(dialog.getWindow().getDecorView(), size.width, size.height, name);
    }

    @Test
    public void eachPlanDialogShowsItsPlansReadableAndHandsTheOneAFingerChoseToItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> picked = new ArrayList<>();
        BuyMealDialog buy = new BuyMealDialog(activity);
        List<ServiceMealInfo> toBuy = new ArrayList<>();
        for (String name : new String[] {"Day", "Week", "Month"}) {
            ServiceMealInfo plan = new ServiceMealInfo();
            plan.setAttr_name(name);
            plan.setPrice(name + " price");
            toBuy.add(plan);
        }
        buy.setMeals(toBuy);
        buy.setListener(picked::add);
        buy.show();
        View root = layOutAtItsSize(buy, "cloudpc-buy-plan-360x740");
        ViewGroup kinds = (ViewGroup) buy.findView(R.id.dialog_buyMeal_mealKinds);
        assertEquals(3, kinds.getChildCount());
        for (int i = 1; i < 3; i++) {
            assertFalse("plan " + i + " clear of the one before", Rect.intersects(box(kinds.getChildAt(i - 1)), box(kinds.getChildAt(i))));
        }
        TextView price = (TextView) buy.findView(R.id.dialog_buyMeal_price), ok = (TextView) buy.findView(R.id.dialog_buyMeal_ok);
        readable(price);
        readable(ok);
        tap(root, kinds.getChildAt(1));
        assertEquals("Week price", price.getText().toString());
        tap(root, ok);

        ChooseMealDialog choose = new ChooseMealDialog(activity);
        List<Meal> toChoose = new ArrayList<>();
        for (String end : new String[] {"2027-01-01", "2027-02-01"}) {
            Meal plan = new Meal();
            plan.setEtime(end);
            toChoose.add(plan);
        }
        choose.setPrefix("Plan ");
        choose.setMeals(toChoose);
        choose.setListener(picked::add);
        choose.show();
        root = layOutAtItsSize(choose, "cloudpc-choose-plan-360x740");
        ListView list = (ListView) choose.findView(R.id.dialog_chooseMeal_list);
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(1).findViewById(R.id.choose_meal_item_name);
        assertEquals("Plan 1", name.getText().toString());
        readable(name);
        readable((TextView) list.getChildAt(1).findViewById(R.id.choose_meal_item_etime));
        tap(root, name);
        assertEquals(Arrays.asList(toBuy.get(1), toChoose.get(1)), picked);
    }
}
