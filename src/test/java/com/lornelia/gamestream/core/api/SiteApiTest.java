/*
 * Checks that SiteApi's cancelRequestByTag drops one pending getTimeOff request while a second one
 * goes on. The loopback answers after 300 ms, so the cancel lands while both requests are in
 * flight. The tag is the listener's toString(). The final settle leaves time for a late answer to
 * reach the cancelled listener before the lists are compared.
 */
package com.lornelia.gamestream.core.api;

import static org.junit.Assert.assertEquals;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Session requests are tagged by their listener, so a closed screen can cancel them without hearing back. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {

    private static OnGetTimeOffListener recorder(List<String> heard) {
        return new OnGetTimeOffListener() {
            // Records "type" plus the response type, so the reply with type 3 is recorded as
            // type3.
            public void onGetTimeOffSuccess(GetTimeOffRes res) { heard.add("type" + res.getType()); }
            public void onGetTimeOffFailed(DLFailLog log) { heard.add("failed"); }
        };
    }

    @Test
    public void aCancelledRequestReportsNothingWhileOthersGoOn() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        Loopback.replySlowly("list_user_off_time", "{\"success\":true,\"type\":3}", 300);
        List<String> cancelled = new ArrayList<>();
        List<String> kept = new ArrayList<>();
        OnGetTimeOffListener gone = recorder(cancelled);
        SiteApi.getInstance().getTimeOff("s-1", gone);
        SiteApi.getInstance().getTimeOff("s-2", recorder(kept));
        SiteApi.getInstance().cancelRequestByTag(gone.toString());
        Loopback.await(() -> kept.size() == 1);
        Loopback.settle(500);
        assertEquals(List.of("type3"), kept);
        assertEquals(List.of(), cancelled);
    }
}
