/*
 * Extends a grid position with a color fixed at construction and an optional array of sub-cells,
 * which stays null until setSubCells stores one by reference. The position-based constructor and
 * setPosition copy column and row from another GridPosition, so a cell can move while keeping its
 * color.
 */
package com.velraNia.game.grid;

public class GridCell extends GridPosition {
    // 子格对象
    private GridCell[] subCells = null;
    private int color;

    public GridCell(int c, int r, int color) {
        super(c, r);
        this.color = color;
    }

    public GridCell(GridPosition cell, int color) {
        super(cell.getColumn(), cell.getRow());
        this.color = color;
    }

    public void setPosition(GridPosition pos) {
        this.setColumn(pos.getColumn());
        this.setRow(pos.getRow());
    }

    public int getColor() {
        return color;
    }

    public GridCell[] getSubCells() {
        return subCells;
    }

    public void setSubCells(GridCell[] subCells) {
        this.subCells = subCells;
    }
}
