/*
 * Resize listener that snaps a dragged rectangle, in place, onto a grid of cells of the given
 * width and height.
 */
package com.velraNia.launcher;

import android.graphics.RectF;

class RectSnapResizeHandler
        implements ResizeViewHandler.ResizeListener {
    final Launcher launcher;
    final int cellWidth;
    final int cellHeight;

    RectSnapResizeHandler(Launcher launcher, int cellWidth, int cellHeight) {
        this.launcher = launcher;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    // Snaps the rectangle to the cell grid, keeping at least one cell in each direction.
    @Override
    public void onResize(RectF rect) {
        // Example with 100x80 cells: left 130, top 170 and size 160x30 become left 100, top 160
        // and a 2x1 span, because a span that rounds to 0 is raised to 1. That gives the rectangle
        // 100,160 to 300,240.
        float left = Math.round(rect.left / this.cellWidth) * this.cellWidth;
        float top = Math.round(rect.top / this.cellHeight) * this.cellHeight;
        int spanX = Math.max(Math.round(rect.width() / this.cellWidth), 1);
        int spanY = Math.max(Math.round(rect.height() / this.cellHeight), 1);
        rect.set(left, top, left + spanX * this.cellWidth, top + spanY * this.cellHeight);
    }
}
