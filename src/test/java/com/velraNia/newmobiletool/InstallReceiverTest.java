/*
 * Checks that the package-install watcher reports the red-packet reward only once. Once the
 * launcher's desktop set-up has run, the test saves a user and puts the offered package and its ID
 * into Setting.decorWallpaper and Setting.lockWallpaper. It then broadcasts installs of an
 * unrelated package, the offered package, and the offered package again. Loopback records the
 * addcoins.aspx requests, and rewards counts those carrying a given TaskCode.
 */
package com.velraNia.newmobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.miraria.data.UserInfo;
import com.velraNia.Setting;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Installing the app of a red packet earns its reward once: the install watcher reports the task to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.game")
public class InstallReceiverTest {
    @Test
    public void installingTheOfferedAppReportsItsRewardOnce() throws Exception {
        Loopback.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        // the desktop set-up, run after the launcher's background start, registers the watcher
        Loopback.await(() -> launcher.getAppBar() != null);
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        Setting.saveUserInfo(launcher, user);
        // as the red-packet list sets them when its app is downloaded
        Setting.decorWallpaper = "com.example.game";
        Setting.lockWallpaper = "77";
        // Reset so that the wait below shows the watcher has handled the unrelated install before
        // the offered package is broadcast.
        Setting.appListInvalidated = false;

        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        Loopback.await(() -> Setting.appListInvalidated);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Loopback.await(() -> rewards("AppRedPackage") == 1);
        for (String sent : Loopback.requests("addcoins.aspx")) {
            // Any AppRedPackage report must carry the offered ID 77 and the saved user alice.
            assertTrue(sent, !sent.contains("TaskCode=AppRedPackage") || sent.contains("AppID=77") && sent.contains("UserName=alice"));
        }

        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Loopback.await(() -> true);
        // a report sent after the second install would come before this one
        MobileApi.runTask(launcher, "alice", "Later");
        Loopback.await(() -> rewards("Later") == 1);
        // The second install of the same package must not have added a second report.
        assertEquals(1, rewards("AppRedPackage"));
    }

    /**
     * Counts the recorded addcoins.aspx requests containing "TaskCode=" plus the task. For
     * example, "Later" counts only the marker task sent by runTask.
     */
    private static int rewards(String task) {
        int n = 0;
        for (String s : Loopback.requests("addcoins.aspx")) n += s.contains("TaskCode=" + task) ? 1 : 0;
        return n;
    }
}
