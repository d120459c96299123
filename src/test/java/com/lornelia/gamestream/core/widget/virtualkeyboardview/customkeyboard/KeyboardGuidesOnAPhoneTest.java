package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The key-editor guide (five pages) and the keyboard-use guide (four pages) on a 360x740 dp phone: each page shows its step word on the screen, a finger on it turns to the next page, and the last one closes the guide, its only way out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class KeyboardGuidesOnAPhoneTest {
    private static final int W = 1080, H = 2220;

    private static void walk(Dialog guide, String name, int[] pages, int[] steps) throws Exception {
        guide.show();
        for (int i = 0; i < pages.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = guide.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, W, H);
            Bitmap shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/" + name + "-" + (i + 1) + "-360x740.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            for (int j = 0; j < pages.length; j++) {
                assertTrue(name + " shows page " + (i + 1) + " alone", guide.findViewById(pages[j]).isShown() == (i == j));
            }
            TextView step = guide.findViewById(steps[i]);
            int[] at = new int[2];
            step.getLocationInWindow(at);
            Rect box = new Rect(at[0], at[1], at[0] + step.getWidth(), at[1] + step.getHeight());
            assertTrue(name + " step " + (i + 1) + " " + box + " shows its word on the screen",
                    step.isShown() && step.length() > 0 && !box.isEmpty() && new Rect(0, 0, W, H).contains(box));
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0));
            assertTrue(name + " step " + (i + 1) + " takes the finger", step.isPressed());
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY(), 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(name + " closes after its last step", guide.isShowing());
    }

    @Test
    public void eachGuideIsWalkedToItsEndByAFinger() throws Exception {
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
}
