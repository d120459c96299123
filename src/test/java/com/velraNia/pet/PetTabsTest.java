/*
 * Drives CoinTab and RankTab against the Loopback fake server. setUp builds a Launcher and saves
 * alice as the current user. Each test then scripts a reply for one endpoint, shows a tab, and
 * polls until the request or its visible outcome arrives.
 */
package com.velraNia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.miraria.data.UserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The desktop pet's tabs ask the server for the pet and the ranking of the logged-in user. (The pet
 * window itself cannot open yet: res' pet_tab_view lacks its tab indicator, reported.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.game")
public class PetTabsTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        Setting.saveUserInfo(launcher, user);
    }

    @Test
    public void thePetTabAsksForThePetOfTheUser() throws Exception {
        Loopback.reply("GetPetDetail.aspx", "<Root><Status>1</Status></Root>");
        new CoinTab(launcher, 600).onShow();
        // The request is sent asynchronously, so the test polls Loopback until exactly one call is
        // recorded.
        Loopback.await(() -> Loopback.requests("GetPetDetail.aspx").size() == 1);
        String detail = Loopback.requests("GetPetDetail.aspx").get(0);
        assertTrue(detail, detail.contains("UserName=alice&FingerPrint=" + UserInfo.getFingerPrint("alice")));
    }

    @Test
    public void theRankTabLoadsEachTimeItShowsAndTellsAnEmptyOrFailedAnswer() throws Exception {
        Loopback.reply("GetAbilityRankList.aspx", "<Root><Status>1</Status></Root>");
        RankTab tab = new RankTab(launcher, 600);
        tab.onShow();
        // A Status 1 reply with no entries leaves the list empty, so its empty view shows no_data.
        Loopback.await(() -> launcher.getString(R.string.no_data).equals(((TextView) tab.listView.getEmptyView()).getText().toString()));
        String rank = Loopback.requests("GetAbilityRankList.aspx").get(0);
        // Unlike the pet tab, the fingerprint is taken over "alice10", not over the bare name.
        assertTrue(rank, rank.contains("UserName=alice&IsAll=1&Page=0&PageSize=20&FingerPrint="
                + UserInfo.getFingerPrint("alice10")));

        // A null reply makes the call fail: the tab toasts net_error, and the count of two below
        // shows that each onShow asks the server again.
        Loopback.reply("GetAbilityRankList.aspx", null);
        tab.onShow();
        Loopback.await(() -> launcher.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Loopback.requests("GetAbilityRankList.aspx").size());
    }
}
