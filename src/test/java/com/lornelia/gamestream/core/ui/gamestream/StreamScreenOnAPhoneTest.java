package com.lornelia.gamestream.core.ui.gamestream;

import static com.lornelia.PhoneScreens.H;
import static com.lornelia.PhoneScreens.W;
import static com.lornelia.PhoneScreens.box;
import static com.lornelia.PhoneScreens.idle;
import static com.lornelia.PhoneScreens.idleFor;
import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.readable;
import static com.lornelia.PhoneScreens.shown;
import static com.lornelia.PhoneScreens.shownViews;
import static com.lornelia.PhoneScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.PresenterActivity;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.driver.USBDriverService;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomKeySettingDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomMoveLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.IntroduceDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.UseIntroduceDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.layouts.VirtualKeyboardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The stream screen on a 360x740 dp phone: its notice bar, its control panel's dialogs, key editor, keyboard guides and preset keyboards each show the controls the code uses, and a finger reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class StreamScreenOnAPhoneTest {

    /** The close control shows with its picture or word, and a finger on it closes what it belongs to. */
    private static void closes(View root, View close, BooleanSupplier open) {
        tap(root, close);
        idleFor(400);
        assertFalse(close.getResources().getResourceEntryName(close.getId()) + " closes its window", open.getAsBoolean());
    }

    /** Two options of one choice: after a finger on each, only the second is chosen. */
    private static void oneChoice(View root, RadioButton first, RadioButton second) {
        tap(root, first);
        tap(root, second);
        assertTrue(second.getText() + " chosen", second.isChecked());
        assertFalse(first.getText() + " no longer chosen", first.isChecked());
    }

    private static Dialog openPanelItem(GameStreamActivity screen, SessionRestartState presenter, int index) {
        presenter.showControlPanel();
        idle();
        DialogFragment panel = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ControlPanelDialog");
        ((ViewGroup) ((ViewGroup) panel.getView()).getChildAt(0)).getChildAt(index).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theNoticeBarAndTheQualityAndHangUpDialogsCloseByAFingerAndTheHangUpTimesAreOneChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameStreamInit.init(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBDriverService.class),
                Robolectric.buildService(USBDriverService.class).create().get().onBind(null));
        GStreamApp session = new GStreamApp();
        session.setHost("127.0.0.1");
        session.setCid("c-1");
        session.setUserName("alice");
        GameStreamActivity screen = Robolectric.buildActivity(GameStreamActivity.class,
                new Intent(app, GameStreamActivity.class).putExtra(GSIntent.KEY_GSTREAM_KEY, session)).setup().get();
        Field field = PresenterActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        SessionRestartState presenter = (SessionRestartState) field.get(screen);
        presenter.presenterCallbacks.showNotificationMessage("Your session ends in 5 minutes");
        idleFor(400);
        View root = layOut(screen, "stream-notice-360x740");
        shown(screen.findViewById(R.id.tv_notifycation_msg));
        View close = screen.findViewById(R.id.iv_close_notification_msg);
        closes(root, close, close::isShown);

        Dialog quality = openPanelItem(screen, presenter, 2);
        closes(layOut(quality, "stream-quality-360x740"), quality.findViewById(R.id.iv_close_dialog), quality::isShowing);

        Dialog hangUp = openPanelItem(screen, presenter, 4);
        root = layOut(hangUp, "stream-hang-up-time-360x740");
        View group = hangUp.findViewById(R.id.rg_user_setting);
        for (int id : new int[] {R.id.rbtn_second_15, R.id.rbtn_second_30, R.id.rbtn_second_45, R.id.rbtn_second_60, R.id.rbtn_second_custom}) {
            assertSame("the time stands in the group the dialog hides and shows", group, hangUp.findViewById(id).getParent());
        }
        readable(hangUp.findViewById(R.id.tv_action_cancel));
        readable(hangUp.findViewById(R.id.tv_action_ok));
        oneChoice(root, hangUp.findViewById(R.id.rbtn_second_15), hangUp.findViewById(R.id.rbtn_second_30));
        closes(root, hangUp.findViewById(R.id.tv_action_cancel), hangUp::isShowing);
    }

    @Test
    public void aKeyFillsItsPlaceTheEditBarHasItsBackingAndTheKeysSettingsTakeAFingerWithImmediateAndHoldOneChoice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamInit.init(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CustomGameKeyboard keyboard = new CustomGameKeyboard(activity, container);
        GStreamApp app = new GStreamApp();
        app.setUserName("alice");
        keyboard.setGstreamApp(app);
        keyboard.setTypeAndItem(5, null);
        keyboard.addKey("Q", "16", false);
        layOut(activity, "key-editor-360x740");
        List<View> places = shownViews(container, v -> v instanceof CustomMoveLayout);
        assertEquals("the key is laid out", 1, places.size());
        View place = places.get(0);
        View key = place.findViewById(R.id.add_your_view_here);
        assertEquals("the key fills its place", place.getWidth() + "x" + place.getHeight(), key.getWidth() + "x" + key.getHeight());
        View bar = container.findViewById(R.id.dl_custom_game_keyboard_editlayout), backing = container.findViewById(R.id.dl_custom_game_keyboard_editlayout_bg);
        assertTrue("the bar shows", bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        assertEquals("the backing lies behind the whole bar", bar.getWidth() + "x" + bar.getHeight(), backing.getWidth() + "x" + backing.getHeight());

        long t = SystemClock.uptimeMillis();
        place.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        place.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue("a tap on the key opens its settings", settings instanceof CustomKeySettingDialog && settings.isShowing());
        View root = layOut(settings, "key-settings-360x740");
        oneChoice(root, settings.findViewById(R.id.dl_virtual_setting_hold), settings.findViewById(R.id.dl_virtual_setting_immediately));
        tap(root, settings.findViewById(R.id.dl_virtual_setting_expend));
        tap(root, settings.findViewById(R.id.dl_virtual_setting_reduce));
        closes(root, settings.findViewById(R.id.dl_virtual_setting_confirm), settings::isShowing);
    }

    /** Each page shows alone with its step word on the screen; a finger on the step turns to the next page, and the last step closes the guide, its only way out. */
    private static void walk(Dialog guide, String name, int[] pages, int[] steps) throws Exception {
        guide.show();
        for (int i = 0; i < pages.length; i++) {
            View root = layOut(guide, name + "-" + (i + 1) + "-360x740");
            for (int j = 0; j < pages.length; j++) assertEquals(name + " shows page " + (i + 1) + " alone", i == j, guide.findViewById(pages[j]).isShown());
            tap(root, guide.findViewById(steps[i]));
        }
        assertFalse(name + " closes after its last step", guide.isShowing());
    }

    @Test
    public void eachKeyboardGuideIsWalkedToItsEndByAFinger() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        walk(new IntroduceDialog(activity), "guide-edit",
                new int[] {R.id.dl_gkeyboard_edit_introduce_1, R.id.dl_gkeyboard_edit_introduce_2, R.id.dl_gkeyboard_edit_introduce_3,
                        R.id.dl_gkeyboard_edit_introduce_4, R.id.dl_gkeyboard_edit_introduce_5},
                new int[] {R.id.dl_gkeyboard_edit_step_1, R.id.dl_gkeyboard_edit_step_2, R.id.dl_gkeyboard_edit_step_3,
                        R.id.dl_gkeyboard_edit_step_4, R.id.dl_gkeyboard_edit_step_5});
        walk(new UseIntroduceDialog(activity), "guide-use",
                new int[] {R.id.dl_gkeyboard_course_use_1, R.id.dl_gkeyboard_course_use_2, R.id.dl_gkeyboard_course_use_3, R.id.dl_gkeyboard_course_use_4},
                new int[] {R.id.dl_gkeyboard_use_step_1, R.id.dl_gkeyboard_use_step_2, R.id.dl_gkeyboard_use_step_3, R.id.dl_gkeyboard_use_step_4});
    }

    @Test
    public void everyKeyOfTheTenKeyboardsLiesOnTheScreenClearOfTheOthersAndTakesAFinger() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : activity.getResources().getStringArray(R.array.dl_virtual_keyboard_name)) {
            FrameLayout parent = new FrameLayout(activity);
            activity.setContentView(parent);
            VirtualKeyboardManager manager = new VirtualKeyboardManager(activity, parent);
            manager.getVirtualKeyboardViewInstance(name);
            manager.initView();
            View screen = layOut(activity, "keyboard-" + name.replace(' ', '-') + "-360x740");
            List<View> keys = shownViews(parent, v -> v instanceof CustomRockerView || v instanceof TextView); // keys, sticks and title controls
            assertTrue(name + " shows its keys", keys.size() > 5);
            for (View key : keys) {
                String id = name + " " + activity.getResources().getResourceEntryName(key.getId());
                Rect at = box(key), both = new Rect();
                assertTrue(id + " " + at + " lies on the screen", !at.isEmpty() && new Rect(0, 0, W, H).contains(at));
                for (View other : keys) {
                    // a pixel of rounding between rows is not an overlap
                    assertTrue(id + " is clear of " + other, other == key || !both.setIntersect(at, box(other)) || both.width() <= 1 || both.height() <= 1);
                }
                // the keys take the finger through their own touch handling, not a press
                View[] hit = new View[1];
                key.setOnTouchListener((v, e) -> { hit[0] = v; return false; });
                long t = SystemClock.uptimeMillis();
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
                screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, at.exactCenterX(), at.exactCenterY(), 0));
                key.setOnTouchListener(null);
                assertSame(id + " takes the finger", key, hit[0]);
            }
        }
    }
}
