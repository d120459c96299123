/*
 * Builds NewSettingActivity, lays out its list so the four rows exist as child views, then clicks
 * rows and reads the intents Robolectric recorded. Row 1 opens TestServerListActivity. That screen
 * is built from the recorded intent, loads one room from the loopback server_list reply and, when
 * its retest control is clicked, measures the room's delay against a UDP echo port. Row 2 opens
 * SelectHungUpTimeActivity. Layout must come before rows or sizes are read, because until then a
 * ListView has no children and views have no size.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud-PC settings: room selection, speed test (with its retest control), hang-up time and root rows, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Test
    public void theRowsShowAndOpenTheServerListAndTheHangUpTime() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
        PhoneStorage.setAutoSelectIdc(false);
        // The single room points at a loopback echo port, so the delay test gets an answer.
        Loopback.reply("server_list", "{\"status\":100,\"data\":[{\"id\":\"near\",\"ip\":\"127.0.0.1\",\"port\":\""
                + Loopback.udpEcho() + "\",\"title\":\"near\"}]}");
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.settingAct_listView);
        // Without measure and layout the ListView creates no child rows, and getChildCount would
        // be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        assertEquals(4, list.getChildCount());
        assertEquals("root row has its switch", View.VISIBLE, list.getChildAt(3).findViewById(R.id.settingAct_item_checkBox).getVisibility());

        // getNextStartedActivity returns and removes the most recent start, so each click is
        // checked right after it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TestServerListActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps whatever extras the settings screen passed.
        TestServerListActivity rooms = Robolectric.buildActivity(TestServerListActivity.class, next).setup().get();
        Loopback.await(() -> rooms.getTestServers().size() == 1);
        // the retest control shows its word and, pressed, measures the room's delay again
        TextView retest = rooms.findViewById(R.id.testServerAct_Retest_NetDelay);
        assertEquals(rooms.getString(R.string.dl_retest_netDelay), retest.getText().toString());
        View screen = rooms.getWindow().getDecorView();
        // The decor view is laid out so the retest control gets a nonzero size and counts as
        // shown.
        screen.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 800, 1200);
        assertTrue(retest.isShown() && retest.getWidth() > 0 && retest.getHeight() > 0);
        retest.performClick();
        // The progress dialog is taken right after the click, before it can be dismissed.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Loopback.await(() -> !progress.isShowing()); // the test is complete: the room stays, with its delay
        // A completed test leaves the room with a delay made of digits only.
        assertTrue(String.valueOf(rooms.getTestServers().get(0).getDelay()).matches("\\d+"));

        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(SelectHungUpTimeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
