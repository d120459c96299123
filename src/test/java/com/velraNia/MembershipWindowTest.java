/*
 * Exercises the gold membership window against a loopback MockWebServer that records every
 * request's path and body, serves one price entry from GetMemberPriceList.aspx and answers 404 to
 * everything else. The single test waits for the price to show, then taps the pay button three
 * times: as a guest, as a logged-in user with too few coins, and with enough coins. Only the last
 * may send an upgrade request carrying the user name and flag. Because the mock never answers the
 * upgrade with success, the local user state must still claim no membership even after a user-info
 * refresh event. logout clears the saved login after each test.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The gold membership window: prices from the server, and paying never makes a member by itself. */
@RunWith(RobolectricTestRunner.class)
public class MembershipWindowTest {
    private static MockWebServer server;
    /**
     * Holds "path body" strings appended by the server thread and read by upgradeAsked, hence the
     * copy-on-write list.
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recording comes before routing, so the upgrade request, which is answered 404,
                // is still seen by the test.
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().startsWith("/api/DaLong/GetMemberPriceList.aspx")) {
                    // One entry costing 3000 coins or 30.0 in money, with flag 6; that flag must
                    // come back as Flag=6 in the upgrade request.
                    return new MockResponse().setBody("{\"MemberPriceList\":[{\"Coins\":3000,\"Price\":30.0,"
                            + "\"Name\":\"Gold\",\"flag\":6}],\"AdList\":[]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void logout() {
        // Drops the login saved by saveUserInfo, so a later test starts as a guest.
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks the view and drains the main looper, so work the click posted, such as showing a
     * dialog, is done before the caller checks.
     */
    private static void click(MembersIntroductionWindow window, int id) {
        window.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once any recorded path or body names MemberUpgradeByCoins.
     */
    private static boolean upgradeAsked() {
        return asked.stream().anyMatch(path -> path.contains("MemberUpgradeByCoins"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void payingNeedsLoginAndEnoughCoinsAndNeverSetsMembership() throws Exception {
        Launcher launcher = Windows.start();
        Setting.setServerHost(server.url("/").toString());
        MembersIntroductionWindow window = new MembersIntroductionWindow(launcher, launcher.getWindowParams());
        launcher.openWindow(window, "MembersIntroduction", "", "");
        TextView money = window.findViewById(R.id.tv_money);
        // The price list loads asynchronously; the wait ends when the mock's 30.0 is shown with
        // the currency sign, as "￥30.0".
        Windows.await(() -> "￥30.0".equals(money.getText().toString()));
        Windows.assertReadable(Windows.draw(launcher, "members"), window.findViewById(R.id.tv_pay_sure), window);
        Windows.assertInside(window, window.findViewById(R.id.iv_coinpay));

        // Each dialog check compares the newest dialog before and after a click; a different
        // object means the click showed a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(window, R.id.tv_pay_sure);
        assertNotSame("a guest is asked to log in", before, ShadowDialog.getLatestDialog());

        UserInfo user = new UserInfo();
        user.UserName = "ann";
        // 100 coins are fewer than the entry's 3000, so paying must stop at the coin check without
        // any request.
        user.MoBi = 100;
        Setting.saveUserInfo(launcher, user);
        click(window, R.id.iv_coinpay);
        // Switching to coin payment changes the shown amount from the 30.0 price to the entry's
        // 3000 coins followed by the mobi string.
        assertEquals("3000" + launcher.getString(R.string.mobi), money.getText().toString());
        before = ShadowDialog.getLatestDialog();
        click(window, R.id.tv_pay_sure);
        assertNotSame("too few coins", before, ShadowDialog.getLatestDialog());
        assertFalse(upgradeAsked());

        // With 3000 coins, exactly the entry's cost, the next pay click is expected to reach the
        // server.
        Setting.getUserInfo(launcher).MoBi = 3000;
        click(window, R.id.tv_pay_sure);
        Windows.await(MembershipWindowTest::upgradeAsked);
        String upgrade = asked.stream().filter(path -> path.contains("MemberUpgradeByCoins")).findFirst().get();
        // The request text must carry both the logged-in name and the entry's flag.
        assertTrue(upgrade, upgrade.contains("UserName=ann") && upgrade.contains("Flag=6"));
        // Posts the refresh-success event and drains the looper so any subscriber runs; the mock
        // answered the upgrade with 404, so gold, paid and vip must all stay off.
        EventBus.getDefault().post("RERESHUSERINFO_SUCCESS");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("only the server's answer can make a member",
                Setting.getUserInfo(launcher).isGoldenMember() || Setting.isPaidUser || Setting.isVip);
    }
}
