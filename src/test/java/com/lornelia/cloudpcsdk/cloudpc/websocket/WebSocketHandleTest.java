package com.lornelia.cloudpcsdk.cloudpc.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewWaitActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ProcessingNotificationActivity;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Push messages of the queue and billing, from a loopback websocket to observers, broadcasts and notices. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketHandleTest {
    private Application app;
    private WebSocketHandle handle;
    private okhttp3.mockwebserver.MockWebServer server;
    private final List<String> fromClient = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Loopback.start();
        app = RuntimeEnvironment.getApplication();
        GameStreamInit.init(app);
        handle = new WebSocketHandle(app);
        WebSocketClientWrapper.getInstance().setWebSocketHandleStub(handle);
        WebSocketClientWrapper.getInstance().initOkhttpClient(new OkHttpClient());
    }

    @After
    public void tearDown() {
        WebSocketClientWrapper.getInstance().disConnect();
        handle.destroyKeepAliveThread();
    }

    private void serverSends(String... messages) {
        Loopback.upgrade("ws", new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                for (String m : messages) ws.send(m);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                fromClient.add(text);
            }
        });
        String url = server.url("/ws").toString().replaceFirst("^http", "ws");
        WebSocketClientWrapper.getInstance().connect(url + "?uname=u-1");
    }

    private static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("condition not met in time", cond.getAsBoolean());
    }

    @Test
    public void queuePositionReachesObserversAndBillingNoticesReachTheStream() throws Exception {
        List<HashMap<String, Object>> seen = new CopyOnWriteArrayList<>();
        handle.addObserver("wait", new BackgroundDataObserver() {
            public void preRefresh(int type) { }
            public void refresh(int type, HashMap<String, Object> map) { if (map != null && !map.isEmpty()) seen.add(map); }
        }, 0);
        List<Intent> toStream = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { toStream.add(i); }
        }, new IntentFilter("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION"));

        serverSends("{\"type\":\"queueing_order\",\"data\":{\"order\":\"7\",\"time\":\"120\"}}",
                "not json",
                "{\"type\":\"push_time_msg\",\"data\":{\"msgid\":41,\"msg\":\"5 minutes left\",\"cid\":\"c-9\"}}",
                "{\"type\":\"notify_user_delay\",\"data\":{\"msgid\":42,\"msg\":\"now per hour\",\"cid\":\"c-9\"}}",
                "{\"type\":\"notify_user_charge\",\"data\":{\"msgid\":43,\"msg\":\"no money\",\"cid\":\"c-9\"}}");
        await(() -> toStream.size() == 3 && !seen.isEmpty());

        DataBean<?> queued = (DataBean<?>) seen.get(0).get(DataBean.Type_Queueing);
        assertEquals("7", ((DataBean.UserNum) queued.getData()).getOrder());
        StringBuilder types = new StringBuilder();
        for (Intent i : toStream) types.append(i.getStringExtra("com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE"));
        assertEquals("billing notice types: time running out, billing changed, no money", "012", types.toString());
        assertEquals("c-9", toStream.get(0).getStringExtra("com.lornelia.gamestream.KEY_GAMESTREAM_CID"));
        assertEquals("5 minutes left", toStream.get(0).getStringExtra("com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG"));
        await(() -> fromClient.size() == 3);
        assertTrue("each notice is confirmed by its id", fromClient.get(0).contains("confirm_msgid") && fromClient.get(0).contains("41"));
    }

    @Test
    public void aConnectionThatFailsReachesTheObserversAsAClose() throws Exception {
        List<HashMap<String, Object>> seen = new CopyOnWriteArrayList<>();
        handle.addObserver("wait", new BackgroundDataObserver() {
            public void preRefresh(int type) { }
            public void refresh(int type, HashMap<String, Object> map) { if (map != null && !map.isEmpty()) seen.add(map); }
        }, 0);
        // no websocket at this path: the server answers 404 and the upgrade fails
        WebSocketClientWrapper.getInstance().connect(server.url("/nows").toString().replaceFirst("^http", "ws"));
        await(() -> !seen.isEmpty());
        assertEquals(7, seen.get(0).get("close_code"));
    }

    @Test
    public void freeMachineWithNobodyWaitingOnScreenPostsANotification() throws Exception {
        serverSends("{\"type\":\"push_single_queueing\",\"data\":{\"msgid\":50,\"productcode\":\"PRODUCT103\",\"txt\":\"ready\"}}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(n.contentIntent);
        assertEquals("PRODUCT103", handle.getWaitSucData().getProductcode());
        await(() -> fromClient.size() == 1);
        assertTrue(fromClient.get(0).contains("50"));
    }

    @Test
    public void theWaitScreenShowsPushedQueuePositionsAndOpensTheConnectPromptWhenAMachineIsFree() throws Exception {
        Intent start = new Intent(app, NewWaitActivity.class).putExtra("ProductName", "PC").putExtra("ServiceCode", "S1").putExtra("UserNum", "9");
        ActivityController<NewWaitActivity> wait = Robolectric.buildActivity(NewWaitActivity.class, start).setup();
        TextView num = wait.get().findViewById(R.id.wait_num);
        assertEquals("9", num.getText().toString());
        serverSends("{\"type\":\"queueing_order\",\"data\":{\"order\":\"4\",\"time\":\"60\"}}",
                "{\"type\":\"push_single_queueing\",\"data\":{\"msgid\":51,\"productcode\":\"PRODUCT104\"}}");
        await(() -> "4".equals(num.getText().toString()));
        await(() -> wait.get().isFinishing());
        Intent next = shadowOf(wait.get()).getNextStartedActivity();
        assertEquals(ProcessingNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PRODUCT104", handle.getWaitSucData().getProductcode());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("the screen, not a notification, takes it", shadowOf(nm).getAllNotifications().isEmpty());
        wait.destroy();
    }

    @Test
    public void aReopenedWaitScreenStillGetsQueuePositionsAfterTheOldOneCloses() throws Exception {
        Intent start = new Intent(app, NewWaitActivity.class).putExtra("ProductName", "PC").putExtra("ServiceCode", "S1").putExtra("UserNum", "9");
        ActivityController<NewWaitActivity> old = Robolectric.buildActivity(NewWaitActivity.class, start).setup();
        ActivityController<NewWaitActivity> wait = Robolectric.buildActivity(NewWaitActivity.class, start).setup();
        old.destroy();
        serverSends("{\"type\":\"queueing_order\",\"data\":{\"order\":\"4\",\"time\":\"60\"}}");
        TextView num = wait.get().findViewById(R.id.wait_num);
        await(() -> "4".equals(num.getText().toString()));
        wait.destroy();
    }
}
