package com.velraNia.game.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.velraNia.Setting;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Tetris as the desktop opens it: a stacked board ends the game, the score goes to the server, the menu starts anew. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", instrumentedPackages = "com.velraNia.game")
public class TetrisWindowTest {
    private Launcher launcher;
    private TetrisWindow game;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        Loopback.reply("CommitMessageGame.aspx", "<Root><Status>1</Status><Tips>ok</Tips></Root>");
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        Setting.saveUserInfo(launcher, user);
        GameConfig config = new GameConfig();
        config.gameType = 1;
        GameUtils.openGame(launcher, config);
        game = (TetrisWindow) TopMenuActions.getWindow(launcher, "GameTetris").getContent();
    }

    @After
    public void tearDown() {
        game.destroy();
    }

    // Every row below the first visible one has two holes half a row apart, each row in other columns:
    // no piece gets through or fills both holes of a row, so no row clears, and the next piece that lands
    // does so in the first visible row, which ends the game. (That row stays free: a piece that had just
    // spawned would otherwise lock in the hidden top row, where the board's row check runs off the grid.)
    private void stack() throws Exception {
        Field f = TetrisBoard.class.getDeclaredField("board");
        f.setAccessible(true);
        int[][] grid = (int[][]) f.get(game.board);
        for (int r = 5; r < grid.length; r++) {
            int w = grid[r].length;
            for (int c = 0; c < w; c++) {
                grid[r][c] = c == r % w || c == (r % w + w / 2) % w ? 0 : 1;
            }
        }
    }

    private static void choose(boolean yes) throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field field = CustomAlertDialog.class.getDeclaredField(yes ? "confirmListener" : "cancelListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, yes ? DialogInterface.BUTTON_POSITIVE
                : DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void aFullBoardEndsTheGameAndDecliningSendsTheScore() throws Exception {
        assertTrue(game.running);
        game.board.score = 1200;
        stack();
        Loopback.await(() -> !game.running && ShadowDialog.getLatestDialog() != null);
        int score = game.board.score;
        choose(false);
        Loopback.await(() -> Loopback.requests("CommitMessageGame.aspx").size() == 1);
        String sent = Loopback.requests("CommitMessageGame.aspx").get(0);
        assertTrue(sent, sent.contains("GameType=Tetris") && sent.contains("Score=" + score) && sent.contains("UserName=alice"));
        Loopback.await(() -> game.board.score == 0);

        // Game > New game from the window's menu bar plays again, and does not end at once
        ViewGroup menuBar = (ViewGroup) game.getChildAt(0);
        menuBar.getChildAt(0).performClick();
        launcher.menuLayer.findViewWithTag("menuButton_0").performClick();
        assertTrue(game.running);
        assertEquals(0, game.gameOver);
    }

    @Test
    public void playingAgainAfterGameOverSendsNothingBelowAThousand() throws Exception {
        stack();
        Loopback.await(() -> !game.running && ShadowDialog.getLatestDialog() != null);
        choose(true);
        assertTrue(game.running);
        assertEquals(0, game.gameOver);
        assertEquals(0, game.board.score);
        assertTrue(Loopback.requests("CommitMessageGame.aspx").isEmpty());
    }
}
