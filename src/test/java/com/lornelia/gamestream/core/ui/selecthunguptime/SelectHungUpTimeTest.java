/*
 * Tests the screen for choosing how long an idle session waits before hanging up, using Loopback
 * to serve canned replies and record each request. Each test registers its replies first and then
 * opens the activity with user name "u-1", which the requests carry as session_id. The first test
 * loads a saved choice, checks which row is marked, taps a row and waits for the success text in
 * the loading dialog. The second test makes the load fail, swaps in a good reply and checks that
 * tapping the retry view loads again.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.cloudpc.utils.Loopback;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.init.GameStreamInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing after how long an idle cloud PC hangs up: load the setting, pick one, save it. */
@RunWith(RobolectricTestRunner.class)
public class SelectHungUpTimeTest {
    /**
     * Set by open(); the helper methods read the view tree through this field, so open() must run
     * before them.
     */
    private SelectHungUpTimeActivity activity;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        GameStreamInit.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The user name passed in the extra is the one the tests later expect to see as session_id=u-1
     * in every request.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHungUpTimeActivity.class)
                .putExtra(SelectHungUpTimeActivity.KEY_USER_NAME, "u-1");
        activity = Robolectric.buildActivity(SelectHungUpTimeActivity.class, intent).setup().get();
    }

    /**
     * Searches again on every call instead of caching, so it always returns the list currently in
     * the window.
     */
    private RecyclerView list() {
        return find((ViewGroup) activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, descending
     * into each group before moving to its next sibling. It returns null when no view matches.
     */
    private static <T> T find(ViewGroup g, Class<T> type) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof ViewGroup) {
                T t = find((ViewGroup) c, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Builds and binds a fresh holder for the position instead of reading an on-screen row. The
     * answer then comes from the adapter's binding alone and does not depend on which rows have
     * been laid out.
     */
    @SuppressWarnings("unchecked")
    private boolean selected(int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list().getAdapter();
        RecyclerView.ViewHolder vh = a.createViewHolder(list(), 0);
        a.bindViewHolder(vh, position);
        return ((ImageView) vh.itemView.findViewById(R.id.iv_select)).isSelected();
    }

    @Test
    public void savedChoiceIsShownAndANewOneIsSent() throws Exception {
        // A reply of type 1 and value 0 is expected to mark row 1 and not row 0. The set reply
        // only needs success so that the save step can finish.
        Loopback.reply("list_user_off_time", "{\"success\":true,\"type\":1,\"value\":0}");
        Loopback.reply("set_user_off_time", "{\"success\":true}");
        open();
        // The load runs asynchronously. Waiting for a visible list with at least one row ensures
        // the reply has been applied before anything is asserted.
        Loopback.await(() -> list().getVisibility() == View.VISIBLE && list().getAdapter().getItemCount() > 0);
        // RecyclerView creates attached holders only during layout. Without this measure and
        // layout, findViewHolderForAdapterPosition(0) below would return null.
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 1920);
        int items = activity.getResources().getStringArray(R.array.dl_hung_up_time).length;
        assertEquals(items, list().getAdapter().getItemCount());
        assertTrue(selected(1));
        assertTrue(!selected(0));
        assertEquals(activity.getString(R.string.dl_tip_default),
                ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_select_tip)).getText().toString());
        assertTrue(Loopback.requests("list_user_off_time").get(0).contains("session_id=u-1"));

        // Tapping row 0 is expected to send time_off=0 with platform_token=0 for the same session.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Loopback.await(() -> !Loopback.requests("set_user_off_time").isEmpty());
        String sent = Loopback.requests("set_user_off_time").get(0);
        assertTrue(sent, sent.contains("session_id=u-1") && sent.contains("platform_token=0") && sent.contains("time_off=0"));
        Loopback.await(() -> activity.getLoadingDialog().isShowing()
                && textIn(activity.getLoadingDialog().getWindow().getDecorView(), activity.getString(R.string.dl_set_up_successfully)));
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. A partial
     * match does not count.
     */
    private static boolean textIn(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (textIn(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        // A bare 500 status stands for a failed load. The screen should then show the busy message
        // and leave the list invisible.
        Loopback.reply("list_user_off_time", 500);
        open();
        Loopback.await(() -> textIn(activity.getWindow().getDecorView(), activity.getString(R.string.dl_the_server_is_busy)));
        assertEquals(View.INVISIBLE, list().getVisibility());

        // The good reply is registered before the retry tap so that the second request receives
        // it.
        Loopback.reply("list_user_off_time", "{\"success\":true,\"type\":0,\"value\":0}");
        View shown = null;
        // The loop keeps the last touchable view in traversal order, which this screen is expected
        // to make the retry TextView.
        for (View v : activity.getWindow().getDecorView().getTouchables()) shown = v;
        assertTrue(shown instanceof TextView);
        shown.performClick();
        Loopback.await(() -> list().getVisibility() == View.VISIBLE);
        // The count covers both requests, the failed one and the retry, which shows that the retry
        // issued a new request.
        assertEquals(2, Loopback.requests("list_user_off_time").size());
    }
}
