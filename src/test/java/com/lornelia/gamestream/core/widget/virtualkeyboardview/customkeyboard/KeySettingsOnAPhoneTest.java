package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/** The key editor's settings dialog on a 360x740 dp phone, opened by a finger on a laid-out key: immediate and hold are one choice, and each control shows its word and takes a finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class KeySettingsOnAPhoneTest {
    private static final int W = 1080, H = 2220;

    private static CustomMoveLayout firstKey(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof CustomMoveLayout) return (CustomMoveLayout) c;
            if (c instanceof ViewGroup) {
                CustomMoveLayout found = firstKey((ViewGroup) c);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View root, View control) {
        int[] xy = new int[2];
        control.getLocationInWindow(xy);
        Rect at = new Rect(xy[0], xy[1], xy[0] + control.getWidth(), xy[1] + control.getHeight());
        String name = control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " " + at + " shows on the screen", control.isShown() && !at.isEmpty() && new Rect(0, 0, W, H).contains(at));
        if (control instanceof TextView) assertTrue(name + " has its word", ((TextView) control).length() > 0);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        assertTrue(name + " takes the finger", control.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void immediateAndHoldAreOneChoiceAndEachControlTakesAFinger() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamInit.init(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CustomGameKeyboard kb = new CustomGameKeyboard(activity, container);
        GStreamApp app = new GStreamApp();
        app.setUserName("alice");
        kb.setGstreamApp(app);
        kb.setTypeAndItem(5, null);
        kb.addKey("Q", "16", false);
        shadowOf(Looper.getMainLooper()).idle();
        CustomMoveLayout key = firstKey(container);
        assertNotNull("the key is laid out", key);
        long t = SystemClock.uptimeMillis();
        key.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue("a tap on the key opens its settings", settings instanceof CustomKeySettingDialog && settings.isShowing());

        View root = settings.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        Bitmap shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/key-settings-360x740.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RadioButton immediate = settings.findViewById(R.id.dl_virtual_setting_immediately);
        RadioButton hold = settings.findViewById(R.id.dl_virtual_setting_hold);
        tap(root, hold);
        tap(root, immediate);
        assertTrue(immediate.isChecked());
        assertFalse("hold no longer chosen", hold.isChecked());
        for (int id : new int[] {R.id.dl_virtual_setting_expend, R.id.dl_virtual_setting_reduce, R.id.dl_virtual_setting_confirm}) {
            tap(root, settings.findViewById(id));
        }
        assertFalse("Ok closes the settings", settings.isShowing());
    }

    @Test
    public void aKeyFillsItsPlaceAndTheEditBarHasItsBackingBehindIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameStreamInit.init(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CustomGameKeyboard kb = new CustomGameKeyboard(activity, container);
        kb.setTypeAndItem(5, null);
        kb.addKey("Q", "16", false);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, W, H);
        CustomMoveLayout place = firstKey(container);
        View key = place.findViewById(R.id.add_your_view_here);
        org.junit.Assert.assertEquals("the key fills its place", place.getWidth() + "x" + place.getHeight(), key.getWidth() + "x" + key.getHeight());
        View bar = container.findViewById(R.id.dl_custom_game_keyboard_editlayout), backing = container.findViewById(R.id.dl_custom_game_keyboard_editlayout_bg);
        assertTrue("the bar shows", bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        org.junit.Assert.assertEquals("the backing lies behind the whole bar", bar.getWidth() + "x" + bar.getHeight(), backing.getWidth() + "x" + backing.getHeight());
    }
}
