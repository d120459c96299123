package com.velraNia.game.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Tetris: rotation through the four turns of a piece, blocked rotation, and line clears with their score. */
@RunWith(RobolectricTestRunner.class)
public class TetrisBoardTest {
    private TetrisBoard board;
    private int[][] grid;

    @Before
    public void setUp() throws Exception {
        board = new TetrisBoard(RuntimeEnvironment.getApplication(), new AbsoluteLayout.LayoutParams(
                10 * Setting.cP, Setting.dq + 24 * (Setting.cP + Setting.cB), 0, 0));
        board.reset();
        grid = (int[][]) field("board").get(board);
    }

    private Field field(String name) throws Exception {
        Field f = TetrisBoard.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    // Puts piece `shape` with its 4x4 box at (row, column), as spawn and placeShape do.
    private void piece(int shape, int row, int column) throws Exception {
        field("shapeIndex").setInt(board, shape);
        field("row").setInt(board, row);
        field("column").setInt(board, column);
        board.placeShape();
    }

    private int filled() {
        int n = 0;
        for (int[] r : grid) {
            for (int v : r) {
                n += v;
            }
        }
        return n;
    }

    @Test
    public void rotateTurnsThePieceWithinItsGroup() throws Exception {
        assertEquals(10, board.columns);
        assertEquals(24, board.rows);
        // The T piece (shapes 8..11), pointing up: its top cell at (10, 5).
        piece(8, 10, 4);
        assertEquals(1, grid[10][5]);
        assertTrue(board.rotate());
        assertEquals(11, field("shapeIndex").getInt(board));
        board.redraw();
        assertEquals(4, filled());
        // Turned, it points right: its left cell moved down to (12, 5).
        assertEquals(0, grid[11][4]);
        assertEquals(1, grid[12][5]);
        assertEquals(1, grid[11][6]);
        for (int i = 0; i < 3; i++) {
            assertTrue(board.rotate());
            board.redraw();
        }
        assertEquals(8, field("shapeIndex").getInt(board));
        assertEquals(1, grid[10][5]);
        assertEquals(4, filled());
    }

    @Test
    public void blockedRotationPutsThePieceBack() throws Exception {
        // The I piece lying flat in a one-row gap between full rows cannot stand up.
        for (int c = 0; c < 10; c++) {
            grid[19][c] = 1;
            grid[21][c] = 1;
            grid[18][c] = c == 9 ? 0 : 1;
            grid[22][c] = c == 9 ? 0 : 1;
        }
        for (int c = 0; c < 10; c++) {
            grid[20][c] = 0;
        }
        piece(0, 19, 3);
        int before = filled();
        assertFalse(board.rotate());
        assertEquals(0, field("shapeIndex").getInt(board));
        assertEquals(before, filled());
        for (int c = 3; c < 7; c++) {
            assertEquals(1, grid[20][c]);
        }
    }

    @Test
    public void fullRowsClearAndScore() throws Exception {
        // Two bottom rows full but for columns 4 and 5, where an O piece lands.
        for (int r = 22; r < 24; r++) {
            for (int c = 0; c < 10; c++) {
                grid[r][c] = c == 4 || c == 5 ? 0 : 1;
            }
        }
        grid[21][0] = 1;
        piece(4, 4, 3);
        while (board.canFall()) {
            board.moveDown();
        }
        board.lockAndClear();
        assertEquals(2, board.lines);
        assertEquals(300, board.score);
        // The lone block above fell two rows into the bottom row.
        assertEquals(1, grid[23][0]);
        assertEquals(1, filled());
    }
}
