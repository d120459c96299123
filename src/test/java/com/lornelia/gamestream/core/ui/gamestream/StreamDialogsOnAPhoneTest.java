package com.lornelia.gamestream.core.ui.gamestream;

import static com.lornelia.PhoneScreens.idle;
import static com.lornelia.PhoneScreens.layOut;
import static com.lornelia.PhoneScreens.oneChoice;
import static com.lornelia.PhoneScreens.readable;
import static com.lornelia.PhoneScreens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.base.PresenterActivity;
import com.lornelia.gamestream.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The stream screen's quality and hang-up time dialogs on a 360x740 dp phone, opened from its control panel: each one's closing control shows and a finger on it closes the dialog, and the hang-up times are one choice, each taking a finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class StreamDialogsOnAPhoneTest {
    private static final int QUALITY = 2, HANG_UP = 4;
    private GameStreamActivity screen;

    private void openScreen() {
        screen = StreamScreenTest.openStreamScreen();
    }

    private Dialog openPanelItem(int index) throws Exception {
        Field presenter = PresenterActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((SessionRestartState) presenter.get(screen)).showControlPanel();
        idle();
        DialogFragment panel = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ControlPanelDialog");
        ((ViewGroup) ((ViewGroup) panel.getView()).getChildAt(0)).getChildAt(index).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theQualityAndHangUpDialogsCloseByAFingerAndTheHangUpTimesAreOneChoice() throws Exception {
        openScreen();
        for (int item : new int[] {QUALITY, HANG_UP}) {
            Dialog dialog = openPanelItem(item);
            View root = layOut(dialog, item == QUALITY ? "stream-quality-360x740" : "stream-hang-up-time-360x740");
            if (item == HANG_UP) {
                View group = dialog.findViewById(R.id.rg_user_setting);
                for (int id : new int[] {R.id.rbtn_second_15, R.id.rbtn_second_30, R.id.rbtn_second_45, R.id.rbtn_second_60, R.id.rbtn_second_custom}) {
                    assertSame("the time stands in the group the dialog hides and shows", group, dialog.findViewById(id).getParent());
                }
                readable(dialog.findViewById(R.id.tv_action_cancel));
                readable(dialog.findViewById(R.id.tv_action_ok));
                oneChoice(root, dialog.findViewById(R.id.rbtn_second_15), dialog.findViewById(R.id.rbtn_second_30));
            }
            tap(root, dialog.findViewById(item == QUALITY ? R.id.iv_close_dialog : R.id.tv_action_cancel)); // with its picture or word
            assertFalse("a finger on its closing control closes panel item " + item, dialog.isShowing());
        }
    }
}
