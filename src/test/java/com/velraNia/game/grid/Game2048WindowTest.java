package com.velraNia.game.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.miraria.control.CustomAlertDialog;
import com.velraNia.R;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
import com.velraNia.game.Loopback;
import com.velraNia.game.game2048.Game2048Window;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** 2048 as the desktop opens it: swipes move the tiles, a stuck board asks for a new game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", instrumentedPackages = "com.velraNia.game")
public class Game2048WindowTest {
    private Game2048Window window;
    private GridGame grid;

    @Before
    public void setUp() throws Exception {
        Loopback.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        GameConfig config = new GameConfig();
        config.gameType = 2;
        GameUtils.openGame(launcher, config);
        window = (Game2048Window) TopMenuActions.getWindow(launcher, "2048").getContent();
        grid = (GridGame) window.getChildAt(1);
        grid.layout(0, 0, 400, 400);
    }

    private void swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    private void board(int[][] rows) {
        grid.cells = new GridCell[GridGame.SIZE][GridGame.SIZE];
        for (int r = 0; r < GridGame.SIZE; r++) {
            for (int c = 0; c < GridGame.SIZE; c++) {
                if (rows[r][c] != 0) grid.cells[r][c] = new GridCell(c, r, rows[r][c]);
            }
        }
    }

    @Test
    public void aSwipeMovesTheTilesItsWayAndATapDoesNot() {
        board(new int[][]{{0, 2, 0, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        swipe(5, 0);
        assertNotNull(grid.cells[0][1]);
        swipe(-150, 20);
        assertEquals(4, grid.cells[0][0].getColor());
        assertEquals(4, grid.score);
    }

    @Test
    public void aStuckBoardEndsTheGameAndYesStartsANewOne() throws Exception {
        board(new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}});
        swipe(0, 150);
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field message = CustomAlertDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        assertEquals(window.getContext().getString(R.string.game_end), message.get(dialog));
        Field yes = CustomAlertDialog.class.getDeclaredField("confirmListener");
        yes.setAccessible(true);
        ((DialogInterface.OnClickListener) yes.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        int tiles = 0;
        for (GridCell[] row : grid.cells) for (GridCell c : row) tiles += c == null ? 0 : 1;
        assertEquals(2, tiles);
        assertEquals(0, grid.score);
        assertTrue(Loopback.requests("CommitMessageGame.aspx").isEmpty());
    }
}
