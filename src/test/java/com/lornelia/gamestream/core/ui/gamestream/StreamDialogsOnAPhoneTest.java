package com.lornelia.gamestream.core.ui.gamestream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lornelia.base.PresenterActivity;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.driver.USBDriverService;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The stream screen's quality and hang-up time dialogs on a 360x740 dp phone, opened from its control panel: the quality dialog's close button shows and closes it, and the hang-up times are one choice, each taking a finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class StreamDialogsOnAPhoneTest {
    private static final int W = 1080, H = 2220;
    private GameStreamActivity screen;

    private void openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        GameStreamInit.init(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBDriverService.class),
                Robolectric.buildService(USBDriverService.class).create().get().onBind(null));
        GStreamApp session = new GStreamApp();
        session.setHost("127.0.0.1");
        session.setCid("c-1");
        session.setUserName("alice");
        screen = Robolectric.buildActivity(GameStreamActivity.class,
                new Intent(app, GameStreamActivity.class).putExtra(GSIntent.KEY_GSTREAM_KEY, session)).setup().get();
    }

    private Dialog openPanelItem(int index) throws Exception {
        Field presenter = PresenterActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((SessionRestartState) presenter.get(screen)).showControlPanel();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ControlPanelDialog");
        ViewGroup items = (ViewGroup) ((ViewGroup) panel.getView()).getChildAt(0);
        items.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Bitmap shot;

    private static View layOut(Dialog dialog, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return root;
    }

    private static int luma(int c) {
        return (android.graphics.Color.red(c) * 299 + android.graphics.Color.green(c) * 587 + android.graphics.Color.blue(c) * 114) / 1000;
    }

    /** As last drawn, the word's ink stands out from the colour most of its place has. */
    private static void readable(android.widget.TextView label) {
        int[] xy = new int[2];
        label.getLocationInWindow(xy);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int x = xy[0]; x < xy[0] + label.getWidth(); x++) {
            for (int y = xy[1]; y < xy[1] + label.getHeight(); y++) counts.merge(shot.getPixel(x, y), 1, Integer::sum);
        }
        int back = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        int ink = 0;
        for (java.util.Map.Entry<Integer, Integer> c : counts.entrySet()) {
            if (Math.abs(luma(c.getKey()) - luma(back)) > 96) ink += c.getValue();
        }
        assertTrue(label.getText() + " stands out from its background", ink > 20);
    }

    /** A finger put down and lifted at the middle of the shown control presses it. */
    private static void tap(View root, View control) {
        int[] xy = new int[2];
        control.getLocationInWindow(xy);
        Rect at = new Rect(xy[0], xy[1], xy[0] + control.getWidth(), xy[1] + control.getHeight());
        String name = control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " " + at + " shows on the screen", control.isShown() && !at.isEmpty() && new Rect(0, 0, W, H).contains(at));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        assertTrue(name + " takes the finger", control.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQualityDialogsCloseButtonShowsAndClosesIt() throws Exception {
        openScreen();
        Dialog quality = openPanelItem(2);
        View root = layOut(quality, "stream-quality-360x740");
        ImageView close = quality.findViewById(R.id.iv_close_dialog);
        assertNotNull("the close button has its picture", close.getDrawable());
        tap(root, close);
        assertFalse(quality.isShowing());
    }

    @Test
    public void theHangUpTimesAreOneChoiceAndEachTakesAFinger() throws Exception {
        openScreen();
        Dialog hangUp = openPanelItem(4);
        View root = layOut(hangUp, "stream-hang-up-time-360x740");
        View group = hangUp.findViewById(R.id.rg_user_setting);
        RadioButton first = hangUp.findViewById(R.id.rbtn_second_15), second = hangUp.findViewById(R.id.rbtn_second_30);
        for (int id : new int[] {R.id.rbtn_second_15, R.id.rbtn_second_30, R.id.rbtn_second_45, R.id.rbtn_second_60, R.id.rbtn_second_custom}) {
            assertSame("the time stands in the group the dialog hides and shows", group, hangUp.findViewById(id).getParent());
        }
        readable(hangUp.findViewById(R.id.tv_action_cancel));
        readable(hangUp.findViewById(R.id.tv_action_ok));
        tap(root, first);
        tap(root, second);
        assertTrue("30 seconds chosen", second.isChecked());
        assertFalse("15 seconds no longer chosen", first.isChecked());
        tap(root, hangUp.findViewById(R.id.tv_action_cancel));
        assertFalse(hangUp.isShowing());
    }
}
