/*
 * A mutable column and row pair; the constructor takes the column first, while GridGame's arrays
 * index the row first.
 */
package com.velraNia.game.grid;

// A column and row on a game grid.
public class GridPosition {
    private int column;
    private int row;

    public GridPosition(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
