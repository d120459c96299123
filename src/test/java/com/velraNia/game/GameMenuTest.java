package com.velraNia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.game2048.Game2048Window;
import com.velraNia.game.grid.GridGame;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A game window's menu: the ranking and "my games" from the server, and a challenge with a coin bet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", instrumentedPackages = "com.velraNia.game")
public class GameMenuTest {
    private static final String SCORES = "<BestRanking>3</BestRanking><BestScore>2048</BestScore><Count>7</Count>"
            + "<ScoreInfo><id>91</id><Ranking>1</Ranking><UserName>bob</UserName><NickName>Bob</NickName>"
            + "<Score>4096</Score><Coins>5</Coins></ScoreInfo>"
            + "<ScoreInfo><id>92</id><Ranking>2</Ranking><UserName>carol</UserName><Score>1024</Score></ScoreInfo>";
    private Launcher launcher;
    private Game2048Window game;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        Loopback.reply("RinkGame.aspx", "<Root>" + SCORES.replaceFirst("<ScoreInfo>", "<ScoreList><ScoreInfo>")
                + "</ScoreList></Root>");
        Loopback.reply("GameDetails.aspx", "<Root>" + SCORES.replaceFirst("<ScoreInfo>", "<CurUserScoreList><ScoreInfo>")
                + "</CurUserScoreList></Root>");
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
        GameConfig config = new GameConfig();
        config.gameType = 2;
        GameUtils.openGame(launcher, config);
        game = (Game2048Window) TopMenuActions.getWindow(launcher, "2048").getContent();
    }

    private void login() {
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        user.MoBi = 100;
        Setting.saveUserInfo(launcher, user);
    }

    // Game > item i of the window's menu bar
    private void menu(int item) {
        ((ViewGroup) game.getChildAt(0)).getChildAt(0).performClick();
        launcher.menuLayer.findViewWithTag("menuButton_" + item).performClick();
    }

    private static void confirm() throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theMenuBarShowsGameAndHelpWhole() {
        View window = TopMenuActions.getWindow(launcher, "2048"); // as the 1920x1080 screen lays it out
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        for (int i = 0; i < 2; i++) {
            TextView label = (TextView) ((ViewGroup) game.getChildAt(0)).getChildAt(i);
            com.velraNia.Windows.assertOneLine(label);
        }
    }

    @Test
    public void rankingLoadsThePlayersOfThisGame() throws Exception {
        login();
        menu(1);
        GameRankView rank = (GameRankView) TopMenuActions.getWindow(launcher, "GameRankControl").getContent();
        Loopback.await(() -> rank.page == 1);
        String sent = Loopback.requests("RinkGame.aspx").get(0);
        assertTrue(sent, sent.contains("GameType=2048") && sent.contains("PageIndex=0") && sent.contains("UserName=alice"));
        assertEquals(2, rank.items.size());
        assertEquals("bob", rank.items.get(0).userName);
        assertEquals("1", rank.items.get(0).rank);
        // a row with an id can be challenged: its id is the opponent
        assertEquals("91", rank.items.get(0).userId);

        // pulling up asks for the next page and adds to the list
        rank.loadRank(false);
        Loopback.await(() -> rank.page == 2);
        assertTrue(Loopback.requests("RinkGame.aspx").get(1).contains("PageIndex=1"));
        assertEquals(4, rank.items.size());

        // the first page is kept: a ranking opened while the server fails shows it at once
        Loopback.reply("RinkGame.aspx", null);
        GameRankView again = new GameRankView(launcher, launcher.getWindowParams(), 2);
        assertEquals(2, again.items.size());
        Loopback.await(() -> Loopback.requests("RinkGame.aspx").size() == 3);
        assertEquals(0, again.page);
    }

    @Test
    public void myGamesAskForLoginFirstThenShowMyRecords() throws Exception {
        menu(2);
        assertEquals(launcher.getString(R.string.ex_task_need_login), messageOf(ShadowDialog.getLatestDialog()));
        assertNull(TopMenuActions.getWindow(launcher, "GameMineControl"));

        login();
        menu(2);
        MineGameView mine = (MineGameView) TopMenuActions.getWindow(launcher, "GameMineControl").getContent();
        Loopback.await(() -> mine.pageIndex == 1);
        assertTrue(Loopback.requests("GameDetails.aspx").get(0).contains("GameType=2048"));
        assertEquals(2, mine.scoreList.size());
        assertTrue(mine.bestScoreView.getText().toString().startsWith("2048\n"));
    }

    @Test
    public void aChallengeBetsNoMoreThanTheCoinsOwned() throws Exception {
        login();
        GameConfig record = new GameConfig();
        record.gameType = 2;
        record.userId = "91";
        record.userName = "bob";
        record.coins = "5";
        new ShareOrChallengeListener(new GameListAdapter(launcher, 2), record).onClick(null);
        CustomAlertDialog bet = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field view = CustomAlertDialog.class.getDeclaredField("customView");
        view.setAccessible(true);
        EditText stake = (EditText) view.get(bet);

        stake.setText("");
        confirm();
        assertEquals(launcher.getString(R.string.game_input_modou), ShadowToast.getTextOfLatestToast());
        stake.setText("500");
        confirm();
        assertEquals(launcher.getString(R.string.not_enough_bean), ShadowToast.getTextOfLatestToast());
        assertEquals("5", record.coins);

        stake.setText("20");
        confirm();
        // the open 2048 window starts over as a challenge of bob's record with the stake
        assertEquals("20", record.coins);
        assertTrue(((GridGame) game.getChildAt(1)).isOnlineGame());
    }

    private static String messageOf(Object dialog) throws Exception {
        Field field = CustomAlertDialog.class.getDeclaredField("message");
        field.setAccessible(true);
        return (String) field.get(dialog);
    }
}
