package com.lornelia.cloudpcsdk.cloudpc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewWaitActivity;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Starting a cloud PC: the connect request, then the stream screen, the queue, or a refusal. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {
    private Activity activity;
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudpcSdkProvider.init(activity, "no-licence", "partner-7", "chan-1", "self", true);
        PhoneStorage.setUserType("member");
        PhoneStorage.setAutoSelectIdc(false);
        SpUtils.put(activity, "UserPhoneNum", "u-1");
        SpUtils.put(activity, "UserToken", "T-1");
        Loopback.reply("check_update", "{\"status\":100,\"is_update\":0}");
    }

    @After
    public void tearDown() {
        PhoneStorage.setUserType("visitor"); // the type is kept in a static field and the SDK's disk cache, which outlive this test's application
    }

    private Intent connect(String reply) throws Exception {
        Loopback.reply("connect_service", reply);
        CloudpcSdkProvider.connectServer(activity, "u-1", "tok", "PRODUCT103", "", false, true, (c, m) -> codes.add(c));
        Loopback.await(() -> !Loopback.requests("connect_service").isEmpty());
        Loopback.settle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void oneReadyMachineOpensTheStreamWithItsAddress() throws Exception {
        Intent started = connect("{\"status\":100,\"data\":{\"ser_data\":[{\"pcode\":\"dlflow\",\"ip\":\"127.0.0.1\","
                + "\"centport\":47989,\"videoport\":47998,\"audioport\":48000,\"session_key\":\"k\",\"cid\":\"c-1\",\"c_type\":\"1\",\"game_mark\":\"12,34\"}]}}");
        String sent = Loopback.requests("connect_service").get(0);
        assertTrue(sent, sent.contains("productcode=PRODUCT103") && sent.contains("uname=u-1")
                && sent.contains("token=T-1") && sent.contains("time_slot_notice=1"));
        assertEquals(GameStreamActivity.class.getName(), started.getComponent().getClassName());
        GStreamApp app = started.getParcelableExtra(GSIntent.KEY_GSTREAM_KEY);
        assertEquals("127.0.0.1", app.getHost());
        assertEquals(47998, app.getVideoPort());
        assertEquals("c-1", app.getCid());
        assertEquals(12, app.getAppId());
        assertEquals("u-1", app.getUserName());
        assertEquals(List.of(200), codes);
    }

    @Test
    public void aBusyServiceOpensTheQueueAndAnIncompleteMachineOpensNothing() throws Exception {
        Intent queue = connect("{\"status\":103,\"data\":{\"que_data\":{\"order\":5}}}");
        assertEquals(NewWaitActivity.class.getName(), queue.getComponent().getClassName());
        assertEquals("5", queue.getStringExtra("UserNum"));
        assertEquals("PRODUCT103", SpUtils.get(activity, "Wait_ProductCode", ""));
        NewWaitActivity waiting = Robolectric.buildActivity(NewWaitActivity.class, queue).setup().get();
        assertEquals("5", ((android.widget.TextView) waiting.findViewById(com.lornelia.cloudpcsdk.R.id.wait_num)).getText().toString());
        waiting.findViewById(com.lornelia.cloudpcsdk.R.id.wait_finish).performClick();
        assertTrue("closing the queue screen", waiting.isFinishing());

        Loopback.seen.clear();
        assertNull(connect("{\"status\":100,\"data\":{\"ser_data\":[{\"pcode\":\"dlflow\",\"ip\":\"127.0.0.1\",\"cid\":\"c-1\"}]}}"));
    }

    @Test
    public void autoRoomSelectionProbesTheRoomsBeforeConnecting() throws Exception {
        // clearAll only closes the store, so the earlier results are removed by key
        com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache.removeKey("UsableIdc_Key");
        com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache.removeKey("UserIpList_Key");
        PhoneStorage.setUserType("member");
        PhoneStorage.setAutoSelectIdc(true);
        Loopback.reply("user_ip", "{\"status\":100,\"data\":\"192.0.2.7\"}");
        Loopback.reply("server_list", "{\"status\":100,\"data\":["
                + new com.google.gson.Gson().toJson(ServerListPresenterTest.room("near", Loopback.udpEcho())) + ","
                + new com.google.gson.Gson().toJson(ServerListPresenterTest.room("far", Loopback.udpClosed())) + "],"
                + "\"extra\":{\"max_idc\":5,\"delay_param\":{\"excellent\":30,\"medium\":40,\"inferior\":67},"
                + "\"netWork_param\":{\"excellent\":0,\"medium\":0,\"inferior\":65}}}");
        Intent queue = connect("{\"status\":103,\"data\":{\"que_data\":{\"order\":1}}}");
        assertEquals(NewWaitActivity.class.getName(), queue.getComponent().getClassName());
        List<String> order = new ArrayList<>();
        for (String r : Loopback.seen) order.add(r.substring(0, r.indexOf('?')));
        assertEquals(List.of("check_update", "user_ip", "server_list", "connect_service"), order);
        List<com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc> usable = com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache.getUsableIdcs();
        assertEquals("only the room that answered", 1, usable.size());
        assertEquals("near", usable.get(0).getId());
        assertEquals("192.0.2.7", com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache.getUserIpList().get(0));
    }

    @Test
    public void aRefusalShowsThePriceInThePartnersCurrency() throws Exception {
        CloudpcSdkProvider.addCopywritingParams("coins", 10);
        assertNull(connect("{\"status\":104,\"msg\":\"raw\",\"data\":{},"
                + "\"mould_data\":{\"mould\":\"vip_mould\",\"notvip_price\":\"30\",\"vip_price\":\" 20\"}}"));
        String expected = String.format(activity.getString(com.lornelia.cloudpcsdk.R.string.dl_hind_msgTemplate_normal), 200, "coins");
        Loopback.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("a VIP price: 20 minutes at 10 coins", expected, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", SpUtils.get(activity, "timeslotintag", ""));
    }

    @Test
    public void aVisitorIsAskedToLogInFirst() throws Exception {
        PhoneStorage.setUserType("visitor");
        CloudpcSdkProvider.connectServer(activity, "u-1", "tok", "PRODUCT103", "", false, false, (c, m) -> codes.add(c));
        Loopback.settle(200);
        assertTrue(Loopback.seen.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        android.app.Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(com.lornelia.cloudpcsdk.R.id.dialog_hint_rightBtn).performClick();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("the launcher is asked to log in", CloudpcSdkProvider.Action_Login, sent.get(sent.size() - 1).getAction());
    }
}
