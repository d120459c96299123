package com.velraNia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.AppKeyVerifier;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleServer;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own servers are reached through the server setting: one loopback server sees every job's requests. */
@RunWith(RobolectricTestRunner.class)
public class ServerAddressesTest {
    private Launcher launcher;

    @After
    public void logOut() {
        Setting.clearLoginState(launcher);
    }

    private static void awaitSeen(String... pages) throws Exception {
        CircleServer.await(() -> java.util.Arrays.stream(pages).allMatch(p -> CircleServer.count(p) > 0));
    }

    @Test
    public void everyJobReachesTheServerOfTheSetting() throws Exception {
        CircleServer.start();
        launcher = Windows.start();
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"MoBi\":100,\"MemberType\":0}");

        launcher.handleCommand("BackToFileNet", true);
        launcher.handleCommand("RestoreFromFileNet", true);
        awaitSeen("saveconfigure.aspx", "getconfigure.aspx");

        TopMenuActions.openMobileCircleDefault(launcher);
        BaseWindow circle = TopMenuActions.getWindow(launcher, "MobileCircle");
        Windows.press(circle, launcher.getString(R.string.mobilecircle_withdrawals));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its choice after 400 ms
        circle.findViewById(R.id.tv_exchange).performClick();
        awaitSeen("GetNewExchangeInfos.aspx");
        circle.findViewById(R.id.ll_inviteapprentice).performClick();
        awaitSeen("GetInviteInfo.aspx");

        launcher.toggleQQPanel(); // the buddy panel: find friends, then find
        Windows.await(() -> launcher.getChatHome() != null);
        Windows.press(launcher.getChatHome(), launcher.getString(R.string.BtnQQFindFriends));
        Windows.press(launcher.desktopLayout, launcher.getString(R.string.find));
        awaitSeen("searchFriends.aspx");

        TopMenuActions.openVideoWallpaperCenter(launcher);
        awaitSeen("GetCategoryList.aspx");

        CloudpcSdkProvider.init(launcher, "no-licence", "partner-7", "chan-1", "self", true);
        AppKeyVerifier.checkAppKey(launcher, (code, msg) -> { });
        awaitSeen("check_appkey");
    }
}
