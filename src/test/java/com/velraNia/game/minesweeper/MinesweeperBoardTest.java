package com.velraNia.game.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;

/** Minesweeper: mine count, flood reveal that stops at numbers, the win count, and the end of a lost game. */
public class MinesweeperBoardTest {
    private static final int SIZE = 5;
    private MinesweeperBoard board;

    // A 5x5 board whose middle column (positions 2, 7, 12, 17, 22) holds its five mines.
    @Before
    public void setUp() throws Exception {
        board = new MinesweeperBoard(SIZE);
        for (int x = 1; x <= SIZE; x++) {
            for (int y = 1; y <= SIZE; y++) {
                board.grid[x][y] = new MinesweeperCell();
                board.grid[x][y].setMine(y == 3);
            }
        }
        Method count = MinesweeperBoard.class.getDeclaredMethod("countNeighbours", MinesweeperCell.class, int.class, int.class);
        count.setAccessible(true);
        for (int x = 1; x <= SIZE; x++) {
            for (int y = 1; y <= SIZE; y++) {
                count.invoke(board, board.grid[x][y], x, y);
            }
        }
    }

    private int revealed() {
        int n = 0;
        for (int p = 0; p < SIZE * SIZE; p++) {
            n += board.cellAt(p).isRevealed() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aNewBoardHasOneMineInFiveCells() {
        MinesweeperBoard fresh = new MinesweeperBoard(13);
        int mines = 0;
        for (int p = 0; p < 13 * 13; p++) {
            mines += fresh.cellAt(p).isMine() ? 1 : 0;
        }
        assertEquals(33, mines);
    }

    @Test
    public void floodRevealStopsAtNumberedCellsAndAllSafeCellsWin() {
        assertEquals(0, board.cellAt(0).getAdjacent());
        assertEquals(3, board.cellAt(6).getAdjacent());
        assertEquals(2, board.cellAt(1).getAdjacent());
        assertFalse(board.isWon());

        board.revealCell(0);
        // The two left columns open; the mine column walls off the right.
        assertEquals(10, revealed());
        for (int p = 0; p < SIZE * SIZE; p++) {
            assertEquals("position " + p, p % SIZE < 2, board.cellAt(p).isRevealed());
        }
        assertFalse(board.isWon());

        board.revealCell(SIZE * SIZE - 1);
        assertEquals(20, revealed());
        assertTrue(board.isWon());
    }

    @Test
    public void aNumberedCellRevealsOnlyItself() {
        board.revealCell(1);
        assertEquals(1, revealed());
        board.revealCell(SIZE * SIZE);
        board.revealCell(-1);
        assertEquals(1, revealed());
    }

    @Test
    public void lostGameShowsMinesAndQuestionsWrongFlags() {
        board.cellAt(2).setFlagged(true);
        board.cellAt(0).setFlagged(true);
        board.revealMines();
        board.toggleQuestionMarks();
        for (int p = 2; p < SIZE * SIZE; p += SIZE) {
            assertTrue(board.cellAt(p).isRevealed());
        }
        assertTrue(board.cellAt(7).isExploded());
        assertFalse(board.cellAt(0).isRevealed());
        assertTrue(board.cellAt(0).isQuestioned());
        assertFalse(board.cellAt(2).isQuestioned());
    }
}
