/*
 * Tests ServerListPresenter with a view implemented in place that records what it is told.
 * loadServerList fetches the rooms from the loopback server_list reply, merges them with the
 * delays already stored in CloudpcCache, and hands the result to showDelayResult. testServerDelays
 * then probes each room by UDP, reports every room through showServerMessage, calls
 * onTestComplete, and stores the new delays back in the cache. The room helper is shared with
 * ConnectFlowTest.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Server rooms: the list comes from the server, keeps earlier delays, and a delay test probes each room. */
@RunWith(RobolectricTestRunner.class)
public class ServerListPresenterTest {
    @Before
    public void setUp() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        CloudpcCache.init(RuntimeEnvironment.getApplication());
    }

    static TestServerInfo room(String id, int port) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"ip\":\"127.0.0.1\",\"port\":\"" + port + "\",\"title\":\"" + id + "\"}", TestServerInfo.class);
    }

    @Test
    public void listKeepsEarlierDelaysAndTheDelayTestProbesEachRoom() throws Exception {
        int echoPort = Loopback.udpEcho();
        int closedPort = Loopback.udpClosed();
        // Stores a delay of 30 for "near", which the loaded list must show before any test runs.
        TestDelayServerData cached = new Gson().fromJson("{\"status\":100,\"data\":[{\"id\":\"near\",\"delay\":\"30\"}]}", TestDelayServerData.class);
        CloudpcCache.saveTestDelayServerData(cached);
        Loopback.reply("server_list", "{\"status\":100,\"data\":[" + new Gson().toJson(room("near", echoPort))
                + "," + new Gson().toJson(room("far", closedPort)) + "]}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TestServerInfo> shown = new ArrayList<>();
        Map<String, String> measured = new ConcurrentHashMap<>();
        // A one-element array lets the anonymous view set the flag.
        boolean[] complete = {false};
        ServerListPresenter presenter = new ServerListPresenter();
        presenter.attachView(new Contracts.TestServerView() {
            public Context getContext() { return activity; }
            public void showToast(String msg) { }
            // Records each reported delay by room and also writes it into the shown row.
            public void showServerMessage(String id, String delay) { measured.put(id, delay); byId(shown, id).setDelay(delay); }
            public void showErrorMessage(String msg) { }
            // Replaces the shown rooms with the presenter's merged list.
            public void showDelayResult(TestDelayServerData data) { shown.clear(); shown.addAll(data.getData()); }
            public List<TestServerInfo> getTestServers() { return shown; }
            public void onTestComplete() { complete[0] = true; }
        });
        presenter.loadServerList();
        Loopback.await(() -> shown.size() == 2);
        assertEquals("30", byId(shown, "near").getDelay());

        // A copy is passed so that later changes to shown do not reach the list being probed.
        presenter.testServerDelays(new ArrayList<>(shown));
        Loopback.await(() -> complete[0]);
        // Both rooms are reported, including the unreachable one.
        assertEquals(2, measured.size());
        String near = measured.get("near");
        assertTrue("measured: " + near, near.matches("\\d+"));
        // An unreachable room reports an empty delay.
        assertEquals("an unreachable room is unusable", "", measured.get("far"));
        // The measured delay replaces the stored 30 in the cache.
        assertNotEquals("30", byId(CloudpcCache.getTestDelayServerData().getData(), "near").getDelay());
    }

    private static TestServerInfo byId(List<TestServerInfo> list, String id) {
        // Throws instead of returning null, so a missing room fails with its id.
        for (TestServerInfo i : list) if (id.equals(i.getId())) return i;
        throw new AssertionError("no room " + id);
    }
}
