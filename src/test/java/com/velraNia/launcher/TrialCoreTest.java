/*
 * Checks the trial counter held in Setting.themeOpacity and persisted under "themeModou". One test
 * starts the launcher against Loopback: a version-check reply that carries TrialCount sets the
 * counter at start-up. The other test sends desktop-menu commands through a DesktopEventHandler
 * for a user who is neither registered nor a golden member. Each command spends one unit. It is
 * applied while the counter stays above 0 and refused when the counter reaches or is already at 0.
 * A refused command leaves UnlockType unchanged, starts no activity and shows a recharge dialog.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.miraria.control.EventPool;
import com.velraNia.FlashWnd;
import com.velraNia.Setting;
import com.velraNia.game.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The trial counter: the start's version check grants it; an unregistered user's desktop-menu actions use it up and are refused at 0. */
@RunWith(RobolectricTestRunner.class)
public class TrialCoreTest {
    private Launcher launcher;

    /**
     * Sends command the way the desktop menu does: a fresh EventPool's inner dispatcher, created
     * with pool.new, hands it to a DesktopEventHandler bound to the current launcher.
     */
    private void menu(String command) {
        EventPool pool = new EventPool();
        EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
        dispatcher.setListener(new DesktopEventHandler(launcher, pool));
        dispatcher.dispatch(command);
    }

    @Test
    public void theStartsVersionCheckGrantsTheTrial() throws Exception {
        // a server on this machine that grants nothing: the start has no trial
        Loopback.start();
        launcher = DesktopWindowsTest.start();
        // Waits until exactly one version check has arrived; with no reply registered for it, the
        // counter stays 0.
        Loopback.await(() -> Loopback.requests("CheckVersion.aspx").size() == 1);
        assertEquals(0, Setting.themeOpacity);
        // Finishing the first launcher means the next start is a new instance that runs the
        // version check again.
        launcher.finish();

        Loopback.reply("CheckVersion.aspx", "<Root><TrialCount>50</TrialCount></Root>");
        try {
            launcher = DesktopWindowsTest.start();
            Loopback.await(() -> Setting.themeOpacity == 50);
        } finally {
            // Cleared in finally so the grant does not outlive this test even if the wait fails.
            Loopback.reply("CheckVersion.aspx", null);
        }
        // The granted count is also persisted; -9 is the default, so a missing value would read as
        // -9.
        assertEquals(50, Setting.getInt(launcher, "themeModou", -9));
        menu("UnlockByDrag");
        // One allowed command spends one unit: 50 becomes 49, and its setting is applied.
        assertEquals(49, Setting.themeOpacity);
        assertEquals("UnlockByDrag", Setting.getConfig(launcher, "UnlockType", ""));
    }

    @Test
    public void actionsUseUpTheTrialAndAreRefusedAtZero() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // commands wait for the task bar, which LauncherInitTask sets up off the main thread
        for (int i = 0; i < 300 && launcher.getAppBar() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains the activities started during setup, so later getNextStartedActivity calls see
        // only what the commands start.
        while (shadowOf(launcher).getNextStartedActivity() != null) { }
        // The trial rules under test apply only to this user state, so it is asserted first.
        assertTrue(!Setting.isRegistered && !Setting.getUserInfo(launcher).isGoldenMember());
        Setting.themeOpacity = 5;
        menu("UnlockByDrag");
        assertEquals(4, Setting.themeOpacity);
        assertEquals(4, Setting.getInt(launcher, "themeModou", -9));
        assertEquals("UnlockByDrag", Setting.getConfig(launcher, "UnlockType", ""));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // An allowed command also starts FlashWnd.
        assertEquals(FlashWnd.class.getName(), started.getComponent().getClassName());

        // Worked case: from 1 the command takes the counter to 0 and is refused, so UnlockType
        // keeps the value set above.
        Setting.themeOpacity = 1;
        menu("UnlockByPass");
        assertEquals(0, Setting.themeOpacity);
        assertEquals(0, Setting.getInt(launcher, "themeModou", -9));
        assertEquals("refused: nothing changed", "UnlockByDrag", Setting.getConfig(launcher, "UnlockType", ""));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertNotNull("the recharge dialog is offered", recharge);
        assertTrue(recharge.isShowing());

        // At 0 a further command leaves the counter at 0 and is refused the same way.
        menu("UnlockByGesture");
        assertEquals("stays at 0", 0, Setting.themeOpacity);
        assertEquals("UnlockByDrag", Setting.getConfig(launcher, "UnlockType", ""));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
