package com.velraNia.game.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.miraria.data.UserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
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

/** Minesweeper as the desktop opens it: start, clear the board or hit mines, and the score sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", instrumentedPackages = "com.velraNia.game")
public class MinesweeperWindowTest {
    private Launcher launcher;
    private MinesweeperView game;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        Loopback.reply("CommitMessageGame.aspx", "<Root><Status>1</Status><Tips>You won 5 coins</Tips></Root>");
        // created, not yet shown: the board's cells are not drawn (item_img is no ImageView yet)
        launcher = Robolectric.buildActivity(Launcher.class).create().get();
        UserInfo user = new UserInfo();
        user.UserName = "alice";
        Setting.saveUserInfo(launcher, user);
    }

    private void open(GameConfig config) {
        assertTrue(Setting.isLandscape());
        GameUtils.openGame(launcher, config);
        game = (MinesweeperView) TopMenuActions.getWindow(launcher, "ClearanceWnd").getContent();
        grid = (GridView) game.findViewById(R.id.gv);
        game.findViewById(R.id.startbtn).performClick();
    }

    private void tap(int position) {
        grid.performItemClick(null, position, position);
    }

    @Test
    public void clearingTheBoardWinsAndSendsTheTime() throws Exception {
        open(new GameConfig());
        for (int p = 0; p < 13 * 13 && game.playing; p++) {
            if (!game.adapter.cellAt(p).isMine() && !game.adapter.cellAt(p).isRevealed()) {
                tap(p);
            }
        }
        assertTrue(game.adapter.isSolved());
        assertFalse(game.playing);
        Loopback.await(() -> Loopback.requests("CommitMessageGame.aspx").size() == 1);
        String sent = Loopback.requests("CommitMessageGame.aspx").get(0);
        assertTrue(sent, sent.contains("GameType=MineClearance") && sent.contains("UserName=alice")
                && sent.contains("Score=" + game.seconds));
    }

    @Test
    public void aMineEndsTheGameUntilRestarted() throws Exception {
        open(new GameConfig());
        int mine = 0;
        while (!game.adapter.cellAt(mine).isMine()) mine++;
        tap(mine);
        assertFalse(game.playing);
        assertEquals(game.getContext().getString(R.string.game_over), ShadowToast.getTextOfLatestToast());
        // every mine shows; further taps do nothing until the start button
        assertTrue(game.adapter.cellAt(mine).isRevealed());
        int safe = 0;
        while (game.adapter.cellAt(safe).isMine()) safe++;
        tap(safe);
        assertFalse(game.adapter.cellAt(safe).isRevealed());
        game.findViewById(R.id.startbtn).performClick();
        assertTrue(game.playing);
        assertFalse(game.adapter.cellAt(mine).isRevealed());
        assertTrue(Loopback.requests("CommitMessageGame.aspx").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void inPortraitOnlyATipShows() {
        GameUtils.openGame(launcher, new GameConfig());
        assertEquals(launcher.getString(R.string.vertical_game_tips), ShadowToast.getTextOfLatestToast());
        assertNull(TopMenuActions.getWindow(launcher, "ClearanceWnd"));
    }
}
