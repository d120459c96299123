package com.velraNia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miraria.data.UserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The desktop pet window: its tabs ask the server for the pet, the income and the ranking of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", instrumentedPackages = "com.velraNia.game")
public class PetWindowTest {
    private Launcher launcher;
    private PetWindow pet;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        Loopback.reply("GetPetDetail.aspx", "<Root><Status>1</Status></Root>");
        Loopback.reply("GetIncomeDetail.aspx", "<Root><Status>1</Status></Root>");
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
        // the task bar's top is still 0 in Setting (reported), which leaves windows no height
        Setting.taskBarTop = Setting.screenHeight - Setting.taskBarHeight;
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        Setting.saveUserInfo(launcher, user);
        TopMenuActions.openPetWindow(launcher);
        pet = (PetWindow) TopMenuActions.getWindow(launcher, "PetWindow").getContent();
    }

    private void selectTab(int index) {
        PetTabScrollView tabs = (PetTabScrollView) pet.findViewById(R.id.tab);
        ArrayList<View> found = new ArrayList<>();
        tabs.findViewsWithText(found, launcher.getResources().getStringArray(R.array.pet_tabs)[index], View.FIND_VIEWS_WITH_TEXT);
        tabs.onClick(found.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void openingShowsThePetOfTheUserAndTheRankTabLoadsTheRanking() throws Exception {
        Loopback.await(() -> Loopback.requests("GetPetDetail.aspx").size() == 1);
        String detail = Loopback.requests("GetPetDetail.aspx").get(0);
        assertTrue(detail, detail.contains("UserName=alice&FingerPrint=" + UserInfo.getFingerPrint("alice")));

        Loopback.reply("GetAbilityRankList.aspx", "<Root><Status>1</Status></Root>");
        selectTab(3);
        Loopback.await(() -> Loopback.requests("GetAbilityRankList.aspx").size() == 1);
        String rank = Loopback.requests("GetAbilityRankList.aspx").get(0);
        assertTrue(rank, rank.contains("UserName=alice&IsAll=1&Page=0&PageSize=20&FingerPrint="
                + UserInfo.getFingerPrint("alice10")));
        // the reply has no rows: the list says so
        RankTab tab = (RankTab) tabOf(3);
        Loopback.await(() -> launcher.getString(R.string.no_data).equals(((TextView) tab.listView.e()).getText().toString()));
    }

    @Test
    public void aRankingTheServerCannotGiveShowsTheNetworkError() throws Exception {
        selectTab(3);
        Loopback.await(() -> launcher.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(launcher.getString(R.string.no_data), ((TextView) ((RankTab) tabOf(3)).listView.e()).getText().toString());
    }

    private BaseTab tabOf(int index) throws Exception {
        java.lang.reflect.Field f = PetWindow.class.getDeclaredField("tabs");
        f.setAccessible(true);
        return ((java.util.List<BaseTab>) f.get(pet)).get(index);
    }
}
