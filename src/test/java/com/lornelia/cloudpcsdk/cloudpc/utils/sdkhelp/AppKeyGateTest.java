package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The licence gate: no SDK action runs unless the app-key check passes, and it never passes here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velraNia.Setting.class) // this package's tests otherwise run on a plain Application
public class AppKeyGateTest {
    private Activity activity;
    private final AtomicInteger answers = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Loopback.start(); // the application has started the SDK with the manifest's key, unset here
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneStorage.setUserType("member");
    }

    @After
    public void tearDown() {
        PhoneStorage.setUserType("visitor"); // the type is kept in a static field, which outlives this test's application
    }

    private void runEveryGatedAction() {
        PartnerUserInfo info = new PartnerUserInfo();
        info.setUserName("alice");
        CloudpcSdkProvider.loginSdk(activity, info, false, (ok, msg, d) -> answers.incrementAndGet());
        CloudpcSdkProvider.getUserInfo(activity, false, (ok, msg, d) -> answers.incrementAndGet());
        CloudpcSdkProvider.getPartnerUserInfo(activity, false, (ok, msg, d) -> answers.incrementAndGet());
        CloudpcSdkProvider.loginOut(activity, false, (ok, msg) -> answers.incrementAndGet());
        CloudpcSdkProvider.getConnectStatus(activity, "PRODUCT103", false, (code, msg) -> answers.incrementAndGet());
        CloudpcSdkProvider.partnerOpenVipStatus(activity, "alice", "", false, (ok, msg, s) -> answers.incrementAndGet());
        CloudpcSdkProvider.toNewSettingPage(activity, false);
        CloudpcSdkProvider.toTestNetDelayPage(activity);
        CloudpcSdkProvider.toServiceInfoPage(activity, "PRODUCT103");
    }

    private static final int GATED_ACTIONS = 9;

    @Test
    public void refusedKeyBlocksEveryActionAndShowsTheServerMessage() throws Exception {
        Loopback.reply("check_appkey", "{\"status\":101,\"msg\":\"licence refused\"}");
        runEveryGatedAction();
        Loopback.await(() -> Loopback.requests("check_appkey").size() == GATED_ACTIONS);
        Loopback.settle(300);

        assertEquals("only the key check reaches the server", GATED_ACTIONS, Loopback.seen.size());
        assertEquals("no caller hears an answer", 0, answers.get());
        assertNull("no page opens", shadowOf(activity).getNextStartedActivity());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last.isShowing());
        TextView content = last.findViewById(R.id.dialog_onebtn_content);
        assertEquals("licence refused", content.getText().toString());
        assertTrue(dialogs.size() >= GATED_ACTIONS);

        // the check itself: package, protocol version 6 and a signature over the sorted fields
        TreeMap<String, String> form = new TreeMap<>();
        for (String kv : Loopback.requests("check_appkey").get(0).substring("check_appkey?".length()).split("&")) {
            String[] p = kv.split("=", 2);
            form.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
        }
        assertEquals(activity.getPackageName(), form.get("pkg"));
        assertEquals("6", form.get("version"));
        assertEquals(PartnerStore.createToken(activity), form.get("token"));
        String auth = form.remove("auth");
        assertEquals(StringCodec.md5(SignUtils.buildSignString(form)), auth);
    }

    @Test
    public void serverFailureAndNoNetworkOnlyToast() throws Exception {
        Loopback.reply("check_appkey", 500);
        CloudpcSdkProvider.getConnectStatus(activity, "PRODUCT103", false, (code, msg) -> answers.incrementAndGet());
        Loopback.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.dl_server_err), ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Loopback.seen.clear();
        CloudpcSdkProvider.loginOut(activity, false, (ok, msg) -> answers.incrementAndGet());
        assertEquals(activity.getString(R.string.dl_no_net), ShadowToast.getTextOfLatestToast());
        Loopback.settle(200);
        assertTrue("offline: nothing is sent", Loopback.seen.isEmpty());
        assertEquals(0, answers.get());
    }

    @Test
    public void internalLoginStopsAtTheRefusedKey() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Loopback.reply("check_appkey", "{\"status\":104,\"msg\":\"bad key\"}");
        Loopback.reply("PartnerCheckUserApi.php", "{\"status\":100,\"data\":{}}");
        int[] code = {0};
        String[] msg = {null};
        new SdkLoginHelper(activity).fetchWithParam("alice", "chan-1", (c, m, d) -> { code[0] = c; msg[0] = m; });
        Loopback.await(() -> code[0] != 0);
        assertEquals(102, code[0]);
        assertEquals("bad key", msg[0]);
        Loopback.settle(200);
        assertTrue(Loopback.requests("PartnerCheckUserApi.php").isEmpty());
    }

    @Test
    public void userCheckWithAnotherStatusEndsTheWaitAsAFailure() throws Exception {
        Loopback.reply("PartnerCheckUserApi.php", "{\"status\":104,\"msg\":\"try later\"}");
        SdkLoginHelper helper = new SdkLoginHelper(activity);
        RequestData requestData = new RequestData("", "");
        requestData.setUserName("alice");
        int[] code = {0};
        String[] msg = {null};
        helper.loadingDialog.show();
        helper.checkUserExist2(requestData, (c, m, d) -> { code[0] = c; msg[0] = m; }, true);
        Loopback.await(() -> code[0] != 0);
        assertEquals(102, code[0]);
        assertEquals("try later", msg[0]);
        assertFalse(helper.loadingDialog.isShowing());
    }

    @Test
    public void refusedPartnerInfoUpdateEndsTheWaitAsAFailure() throws Exception {
        Loopback.reply("PartnerSetInfoApi.php", "{\"status\":101,\"msg\":\"refused\"}");
        SdkLoginHelper helper = new SdkLoginHelper(activity);
        RequestData requestData = new RequestData("", "");
        requestData.setUserName("alice");
        int[] code = {0};
        helper.loadingDialog.show();
        helper.setPartnerInfo2(requestData, (c, m, d) -> code[0] = c);
        Loopback.await(() -> code[0] != 0);
        assertEquals(102, code[0]);
        assertFalse(helper.loadingDialog.isShowing());
    }

    @Test
    public void partnerInfoLostOnTheNetworkEndsTheWaitAsAFailure() {
        SdkLoginHelper helper = new SdkLoginHelper(activity);
        int[] code = {0};
        helper.loadingDialog.show();
        new SetPartnerInfoCallback(helper, (c, m, d) -> code[0] = c, new RequestData("", ""))
                .onFailure(null, new java.io.IOException("connection reset"));
        assertEquals(102, code[0]);
        assertFalse(helper.loadingDialog.isShowing());
    }

    @Test
    public void argumentErrorsAnswerWithoutAnyRequest() throws Exception {
        PartnerUserInfo nameless = new PartnerUserInfo();
        boolean[] failed = {false};
        CloudpcSdkProvider.loginSdk(activity, nameless, false, (ok, m, d) -> failed[0] = !ok);
        int[] code = {-1};
        CloudpcSdkProvider.getConnectStatus(activity, "", false, (c, m) -> code[0] = c);
        CloudpcSdkProvider.connectServer(activity, "", "tok", "PRODUCT103", null, false, false, (c, m) -> code[0] += 10 + c);
        Loopback.settle(200);
        assertTrue(failed[0]);
        assertEquals(10, code[0]);
        assertTrue(Loopback.seen.isEmpty());
    }
}
