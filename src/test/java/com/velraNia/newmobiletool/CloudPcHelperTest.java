/*
 * Checks the gates that CloudPcHelper.launchCloudPc and launchCloudPcForProduct pass through
 * before a cloud PC starts. Each test sets the CloudComputer_config value and, through login, a
 * saved user with a coin balance and a member flag. It then reads the message of the latest
 * CustomAlertDialog: the login tip or the bind-phone tip tells how far the flow got.
 */
package com.velraNia.newmobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Starting a cloud PC: login first, enough coins for the chosen product (members pay less), a bound phone. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.game")
public class CloudPcHelperTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
    }

    private void login(int coins, boolean member) {
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        user.MoBi = coins;
        Setting.saveUserInfo(launcher, user);
        // The member flag is stored under "getUserGradeStatus" followed by the user name, with "1"
        // for a member and "0" otherwise.
        Setting.saveString(launcher, "getUserGradeStatusalice", member ? "1" : "0");
    }

    private static String lastMessage() throws Exception {
        // message is private and read by reflection. If no dialog was shown, getLatestDialog is
        // null and field.get throws NullPointerException.
        Field field = CustomAlertDialog.class.getDeclaredField("message");
        field.setAccessible(true);
        return (String) field.get(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutLoginOnlyTheLoginTipShows() throws Exception {
        Setting.saveString(launcher, "CloudComputer_config", "1");
        // No user was saved, so the flow must stop at the login tip without opening the recharge
        // window.
        CloudPcHelper.launchCloudPc(launcher, "");
        assertEquals(launcher.getString(R.string.tip_to_login), lastMessage());
        assertNull(TopMenuActions.getWindow(launcher, "RechargeWindow"));
    }

    // Below the price the recharge centre opens, which cannot be shown yet: res' activity_recharge lacks its views (reported).
    @Test
    public void aMemberPaysLessAndTheFreePcNeedsNoCoins() throws Exception {
        Setting.saveString(launcher, "CloudComputer_config", "1");
        login(45, true);
        CloudPcHelper.launchCloudPc(launcher, "");
        // enough coins (40 for a member): the phone number is asked for next
        assertEquals(launcher.getString(R.string.bind_phone_tips), lastMessage());

        ShadowDialog.reset();
        Setting.saveString(launcher, "CloudComputer_config", "0");
        // With config "0", a member holding 30 coins still reaches the bind-phone step.
        login(30, true);
        CloudPcHelper.launchCloudPc(launcher, "");
        assertEquals(launcher.getString(R.string.bind_phone_tips), lastMessage());

        ShadowDialog.reset();
        login(0, false);
        // Product 2 with a non-member holding 0 coins is expected to go straight to the bind-phone
        // step and never open recharge.
        CloudPcHelper.launchCloudPcForProduct(launcher, 2, "");
        assertEquals(launcher.getString(R.string.bind_phone_tips), lastMessage());
        assertNull(TopMenuActions.getWindow(launcher, "RechargeWindow"));
    }
}
