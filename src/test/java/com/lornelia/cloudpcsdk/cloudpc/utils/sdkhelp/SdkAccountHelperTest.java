package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Silent sign-in, logout and connect status of the partner account, against the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountHelperTest {
    private Application app;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        app = RuntimeEnvironment.getApplication();
        CloudpcCache.init(app);
        PartnerStore.savePartnerData(app, new PartnerData("no-licence", "partner-7", "chan-1", "self", true));
        PhoneStorage.setUserType("visitor");
        Loopback.reply("PartnerRegisterApi.php", "{\"status\":100,\"data\":{\"uname\":\"u-1\",\"password\":\"p-1\",\"mobile\":\"13800000000\"}}");
        Loopback.reply("login", "{\"status\":100,\"msg\":\"ok\",\"data\":{\"token\":\"T-1\"}}");
        Loopback.reply("PartnerSetInfoApi.php", "{\"status\":100}");
        Loopback.reply("MobanUserMoneyTransferApi.php", "{\"status\":100}");
    }

    @After
    public void tearDown() {
        PhoneStorage.setUserType("visitor"); // a sign-in made the type member, kept in a static field and the SDK's disk cache, which outlive this test's application
    }

    private void signIn(String name) throws Exception {
        PartnerUserInfo info = new PartnerUserInfo();
        info.setUserName(name);
        info.setNickName("Al");
        int before = results.size();
        new SdkAccountHelper(app).login(info, false, (ok, msg, d) -> results.add(ok + ":" + msg));
        Loopback.await(() -> results.size() > before);
    }

    @Test
    public void firstSignInRegistersLogsInAndTheNextReusesTheAccount() throws Exception {
        signIn("alice");
        assertEquals("true:", results.get(0));
        assertEquals(1, Loopback.requests("PartnerRegisterApi.php").size());
        assertTrue(Loopback.requests("login").get(0).matches(".*uname=u-1.*") && Loopback.requests("login").get(0).contains("token=p-1"));
        assertTrue(Loopback.requests("PartnerSetInfoApi.php").get(0).contains("nickname=Al"));
        assertEquals(1, Loopback.requests("MobanUserMoneyTransferApi.php").size());
        assertEquals("member", PhoneStorage.getUserType());
        assertTrue(CloudpcSdkProvider.isLogin());
        assertEquals("alice", SpUtils.get(app, "SDK_PartnerUserName", ""));
        assertEquals("T-1", SpUtils.get(app, "UserToken", ""));

        Loopback.seen.clear();
        signIn("alice");
        assertEquals("true:", results.get(1));
        assertTrue("same account: no second registration", Loopback.requests("PartnerRegisterApi.php").isEmpty());
        String relogin = Loopback.requests("login").get(0);
        assertTrue(relogin, relogin.contains("uname=u-1") && relogin.contains("token=p-1"));
    }

    @Test
    public void refusedRegistrationOrLoginLeavesAVisitor() throws Exception {
        Loopback.reply("PartnerRegisterApi.php", "{\"status\":105,\"msg\":\"closed\"}");
        signIn("bob");
        assertEquals("false:closed", results.get(0));
        assertTrue(Loopback.requests("login").isEmpty());

        Loopback.reply("PartnerRegisterApi.php", "{\"status\":100,\"data\":{\"uname\":\"u-2\",\"password\":\"p-2\"}}");
        Loopback.reply("login", "{\"status\":102,\"msg\":\"wrong\"}");
        signIn("bob");
        assertEquals("false:wrong", results.get(1));
        assertEquals("visitor", PhoneStorage.getUserType());
        assertEquals("", SpUtils.get(app, "SDK_PartnerUserName", ""));
        assertTrue(Loopback.requests("PartnerSetInfoApi.php").isEmpty());
    }

    @Test
    public void failedAutoLoginAtStartDemotesTheMember() throws Exception {
        signIn("dave");
        int[] code = {0};
        CloudpcSdkProvider.setCommonCallBack((c, m) -> code[0] = c);
        Loopback.reply("login", "{\"status\":102,\"msg\":\"expired\"}");
        Loopback.seen.clear();
        CloudpcSdkProvider.onCreate(app);
        Loopback.await(() -> code[0] != 0);
        assertEquals(201, code[0]);
        assertFalse(CloudpcSdkProvider.isLogin());
        String sent = Loopback.requests("login").get(0);
        assertTrue(sent, sent.contains("uname=u-1") && sent.contains("token=p-1"));
        CloudpcSdkProvider.setCommonCallBack(null);
        CloudpcSdkProvider.onDestroy(app);
    }

    @Test
    public void memberGradeComesWithTheUsedTimeWhichIsOptional() throws Exception {
        signIn("erin");
        Loopback.reply("PartnerUserInfoApi.php", "{\"status\":100,\"data\":{\"vipGrade\":3,\"ext2\":\"120\","
                + "\"info\":{\"nickname\":\"Er\",\"mobile\":\"13800000001\"}}}");
        Loopback.reply("used_time", "{\"status\":100,\"data\":{\"todayUseTime\":15,\"useTime\":300}}");
        List<UserDetail> details = new ArrayList<>();
        new SdkAccountHelper(app).getPartnerDetail(false, true, (ok, msg, d) -> details.add(ok ? d : null));
        Loopback.await(() -> details.size() == 1);
        UserDetail d = details.get(0);
        assertEquals("3", d.getUserGrade());
        assertEquals("120", d.getYundou());
        assertEquals("15", d.getTodayUsedTime());
        assertEquals("300", d.getAllUsedTime());
        assertEquals("3", PhoneStorage.getUserVip());
        assertTrue(Loopback.requests("PartnerUserInfoApi.php").get(0).contains("account=erin"));

        Loopback.reply("used_time", 500);
        new SdkAccountHelper(app).getPartnerDetail(false, true, (ok, msg, x) -> details.add(ok ? x : null));
        Loopback.await(() -> details.size() == 2);
        assertEquals("3", details.get(1).getUserGrade());
        assertNull("used time left out when its request fails", details.get(1).getAllUsedTime());
    }

    @Test
    public void logoutClearsTheSessionOnlyWhenTheServerAgrees() throws Exception {
        signIn("carol");
        boolean[] done = {false, false};
        Loopback.reply("login_out", "{\"status\":103,\"msg\":\"busy\"}");
        new SdkAccountHelper(app).logout(false, (ok, msg) -> { done[0] = true; done[1] = ok; });
        Loopback.await(() -> done[0]);
        assertFalse(done[1]);
        assertEquals("member", PhoneStorage.getUserType());
        assertTrue(Loopback.requests("login_out").get(0).contains("token=T-1"));

        done[0] = false;
        Loopback.reply("login_out", "{\"status\":100}");
        new SdkAccountHelper(app).logout(false, (ok, msg) -> { done[0] = true; done[1] = ok; });
        Loopback.await(() -> done[0]);
        assertTrue(done[1]);
        assertFalse(CloudpcSdkProvider.isLogin());
        assertEquals("", SpUtils.get(app, "UserPhoneNum", ""));
        assertEquals("", SpUtils.get(app, "SDK_PartnerUserName", ""));
    }

    @Test
    public void connectStatusCodes() throws Exception {
        List<String> codes = new ArrayList<>();
        SdkAccountHelper helper = new SdkAccountHelper(app);
        Loopback.reply("connect_status", "{\"status\":100,\"msg\":\"free\"}");
        helper.queryConnectStatus(app, "PRODUCT103", false, (c, m) -> codes.add(c + m));
        Loopback.await(() -> codes.size() == 1);
        Loopback.reply("connect_status", "{\"status\":110,\"msg\":\"in use\"}");
        helper.queryConnectStatus(app, "PRODUCT103", false, (c, m) -> codes.add(c + m));
        Loopback.await(() -> codes.size() == 2);
        Loopback.reply("connect_status", 502);
        helper.queryConnectStatus(app, "PRODUCT103", false, (c, m) -> codes.add(c + ""));
        Loopback.await(() -> codes.size() == 3);
        assertEquals(List.of("100free", "101in use", "102"), codes);
        assertTrue(Loopback.requests("connect_status").get(0).contains("productcode=PRODUCT103"));
    }
}
