package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about, help and control panel windows of the desktop menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoWindowsTest {

    @After
    public void logout() {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aboutOffersLoginThenUpgradeButNeverShowsActivated() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("AboutMe", true);
        AboutUsView about = Windows.content(launcher, "AboutPhone");
        TextView activation = about.findViewById(R.id.tv_activation);
        assertEquals(launcher.getString(R.string.click_to_login), activation.getText().toString());
        assertEquals(1, ((Spanned) activation.getText()).getSpans(0, 1, LoginLinkSpan.class).length);
        launcher.closeWindow("AboutPhone");

        UserInfo user = new UserInfo();
        user.UserName = "ann";
        user.NickName = "Ann";
        Setting.saveUserInfo(launcher, user);
        AboutUsView again = new AboutUsView(launcher, launcher.getWindowParams());
        TextView offer = again.findViewById(R.id.tv_no_activation);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertTrue(offer.getText().toString().startsWith(launcher.getString(R.string.activation_tips)));
        assertTrue(offer.getText().toString().contains("Ann"));
        assertEquals("an ordinary member is offered the upgrade",
                1, ((Spanned) offer.getText()).getSpans(0, 1, UpgradeClickSpan.class).length);
    }

    @Test
    public void usageHelpClosesOnConfirm() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("Usage", true);
        UsageHelpView help = Windows.content(launcher, "Usage");
        assertNotNull(Windows.find(help, TextView.class, launcher.getString(R.string.ImportantHelpAlarm)));
        Windows.press(help, launcher.getString(R.string.Confirm));
        assertNull(TopMenuActions.getWindow(launcher, "Usage"));
    }

    @Test
    public void controlPanelOpensWithItsSettings() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("DeskControlPanel", true);
        ControlPanelView panel = Windows.content(launcher, "ControlPanel");
        assertNotNull(Windows.find(panel, TextView.class, launcher.getString(R.string.ControlAdjust)));
        assertTrue(panel.getChildCount() >= 3);
    }
}
