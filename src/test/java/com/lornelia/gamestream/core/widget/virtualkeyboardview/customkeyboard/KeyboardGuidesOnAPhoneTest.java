package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The key-editor guide (five pages) and the keyboard-use guide (four pages) on a 360x740 dp phone: each page shows its step word on the screen, a finger on it turns to the next page, and the last one closes the guide, its only way out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class KeyboardGuidesOnAPhoneTest {

    private static void walk(Dialog guide, String name, int[] pages, int[] steps) throws Exception {
        guide.show();
        for (int i = 0; i < pages.length; i++) {
            View root = layOut(guide, name + "-" + (i + 1) + "-360x740");
            for (int j = 0; j < pages.length; j++) {
                assertEquals(name + " shows page " + (i + 1) + " alone", i == j, guide.findViewById(pages[j]).isShown());
            }
            tap(root, guide.findViewById(steps[i])); // the step shows its word on the screen and takes the finger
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
