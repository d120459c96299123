package com.velraNia.game.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velraNia.game.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 2048: slides, one merge per tile per move, the score, a new tile after a move, and game over. */
@RunWith(RobolectricTestRunner.class)
public class GridGameTest {
    private GridGame game;

    @Before
    public void setUp() {
        game = new GridGame(RuntimeEnvironment.getApplication(), new GameConfig());
    }

    // Rows of numbers, 0 for empty.
    private void board(int[][] rows) {
        game.cells = new GridCell[GridGame.SIZE][GridGame.SIZE];
        game.score = 0;
        for (int r = 0; r < GridGame.SIZE; r++) {
            for (int c = 0; c < GridGame.SIZE; c++) {
                if (rows[r][c] != 0) {
                    game.cells[r][c] = new GridCell(c, r, rows[r][c]);
                }
            }
        }
    }

    private int value(int r, int c) {
        return game.cells[r][c] == null ? 0 : game.cells[r][c].getColor();
    }

    private int tiles() {
        int n = 0;
        for (int r = 0; r < GridGame.SIZE; r++) {
            for (int c = 0; c < GridGame.SIZE; c++) {
                n += game.cells[r][c] == null ? 0 : 1;
            }
        }
        return n;
    }

    @Test
    public void newGameHasTwoTiles() {
        assertEquals(2, tiles());
        assertEquals(0, game.score);
    }

    @Test
    public void leftMergesEachTileOnceAndScoresTheSums() {
        board(new int[][]{{2, 2, 2, 2}, {2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        assertTrue(game.move(-1, 0));
        assertEquals(4, value(0, 0));
        assertEquals(4, value(0, 1));
        // The 4 made from 2+2 does not merge again with the 4 that slides onto it.
        assertEquals(4, value(1, 0));
        assertEquals(4, value(1, 1));
        assertEquals(4 + 4 + 4, game.score);
        // Four tiles are left and one new tile comes.
        assertEquals(5, tiles());
    }

    @Test
    public void rightAndDownStartFromTheFarEdge() {
        board(new int[][]{{2, 0, 2, 4}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        assertTrue(game.move(1, 0));
        assertEquals(4, value(0, 3));
        assertEquals(4, value(0, 2));
        assertEquals(4, game.score);

        board(new int[][]{{8, 0, 0, 0}, {8, 0, 0, 0}, {8, 0, 0, 0}, {0, 0, 0, 0}});
        assertTrue(game.move(0, 1));
        assertEquals(16, value(3, 0));
        assertEquals(8, value(2, 0));
        assertEquals(16, game.score);
    }

    @Test
    public void aMoveThatChangesNothingAddsNoTile() {
        board(new int[][]{{2, 4, 0, 0}, {4, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        assertFalse(game.move(-1, 0));
        assertFalse(game.move(0, -1));
        assertEquals(4, tiles());
        assertNull(game.cells[3][3]);
        assertEquals(0, game.score);
    }

    @Test
    public void fullBoardWithoutEqualNeighboursIsOver() {
        board(new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}});
        assertFalse(game.canMove());
        assertFalse(game.move(1, 0));
        // One equal pair, across rows at the bottom right, keeps the game going.
        game.cells[3][3] = new GridCell(3, 3, 4);
        assertTrue(game.canMove());
        game.cells[3][3] = null;
        assertTrue(game.canMove());
    }
}
