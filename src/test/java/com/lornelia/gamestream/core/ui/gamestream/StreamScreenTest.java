package com.lornelia.gamestream.core.ui.gamestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lornelia.base.PresenterActivity;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.binding.input.driver.USBDriverService;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The stream screen opens with the stored stream settings, and its control panel sets the mouse speed. */
@RunWith(RobolectricTestRunner.class)
public class StreamScreenTest {
    @Test
    public void theScreenOpensAndTheControlPanelSavesTheMouseSpeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameStreamInit.init(app);
        // Robolectric hands bindService a null binder unless the service is named here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBDriverService.class),
                Robolectric.buildService(USBDriverService.class).create().get().onBind(null));
        GStreamApp session = new GStreamApp();
        session.setHost("127.0.0.1");
        session.setCid("c-1");
        session.setUserName("alice");
        GameStreamActivity screen = Robolectric.buildActivity(GameStreamActivity.class,
                new Intent(app, GameStreamActivity.class).putExtra(GSIntent.KEY_GSTREAM_KEY, session)).setup().get();
        assertFalse(screen.isFinishing());
        assertNotNull("stream settings loaded", SPController.getInstance().config);

        SPController.getInstance().setIntValue(SPController.id.KEY_MOUSE_SPPED_INDEX, 10);
        Field presenter = PresenterActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((SessionRestartState) presenter.get(screen)).showControlPanel();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) screen.getFragmentManager().findFragmentByTag("ControlPanelDialog");
        ViewGroup items = (ViewGroup) ((ViewGroup) panel.getView()).getChildAt(0);
        items.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment speed = (DialogFragment) screen.getFragmentManager().findFragmentByTag("MouseSpeedDialog");
        speed.getView().findViewById(R.id.tv_dialog_action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2.0f, SPController.getInstance().config.mouseSpeed, 0.001f);
        assertNull(screen.getFragmentManager().findFragmentByTag("MouseSpeedDialog"));
    }
}
