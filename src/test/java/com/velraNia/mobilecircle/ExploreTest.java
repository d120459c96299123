package com.velraNia.mobilecircle;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class ExploreTest {
    interface Op { void run() throws Exception; }
    void tryIt(String name, Op op) {
        try { op.run(); System.out.println("OK1 " + name); } catch (Throwable t) { System.out.println("FAIL1 " + name + " " + t + " @ " + where(t)); }
        try { shadowOf(Looper.getMainLooper()).idle(); System.out.println("OK2 " + name); } catch (Throwable t) { System.out.println("FAIL2 " + name + " " + t + " @ " + where(t)); }
    }
    static String where(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        StringBuilder b = new StringBuilder();
        for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.")) { b.append(e).append(" < "); if (b.length() > 300) break; }
        return b.toString();
    }
    @Test
    public void explore() throws Exception {
        CircleServer.start();
        Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
        tryIt("circle0", () -> TopMenuActions.openMobileCircle(l, 0));
        tryIt("circle1", () -> TopMenuActions.openMobileCircle(l, 1));
        tryIt("circle4", () -> TopMenuActions.openMobileCircle(l, 4));
        tryIt("control", () -> TopMenuActions.openMobileCircleControl(l));
        tryIt("theme", () -> TopMenuActions.openThemeCenter(l));
        tryIt("rank", () -> TopMenuActions.openRankWindow(l));
        tryIt("make", () -> TopMenuActions.openMakeThemeWindow(l));
        tryIt("font", () -> TopMenuActions.openFontCenter(l));
        tryIt("wall", () -> TopMenuActions.openWallpaperCenter(l));
        tryIt("video", () -> TopMenuActions.openVideoWallpaperCenter(l));
        tryIt("recharge", () -> TopMenuActions.openRechargeWindow(l));
        tryIt("members", () -> TopMenuActions.openMembersWindow(l));
        tryIt("income", () -> TopMenuActions.openIncomeDetail(l));
        tryIt("group", () -> TopMenuActions.openGroupSaleDefault(l));
        tryIt("collage", () -> TopMenuActions.openMyCollageDetail(l, "1"));
        tryIt("result", () -> TopMenuActions.openCollageResultDefault(l, "1"));
        tryIt("commit", () -> TopMenuActions.openCommitGroupDefault(l));
        tryIt("address", () -> TopMenuActions.openAddressManager(l, false));
        tryIt("account", () -> TopMenuActions.openFindAccount(l));
        tryIt("pet", () -> TopMenuActions.openPetWindow(l));
        tryIt("petlist", () -> TopMenuActions.openPetListWindow(l));
        System.out.println("SEEN " + CircleServer.seen);
    }
}
