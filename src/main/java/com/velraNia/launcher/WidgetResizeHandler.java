/*
 * Resize listener for a widget on a cell layout. Each callback converts the rectangle to a cell
 * position and span, asks the launcher model whether that area is occupied, and marks the
 * launcher's resize overlay to match. When the area is free and differs from the current
 * placement, it writes the new values into the shared startCell and span arrays, the view's layout
 * params, the launcher's dialog holder and the view tag. It then broadcasts the intent with the
 * new span.
 */
package com.velraNia.launcher;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

class WidgetResizeHandler
        implements ResizeViewHandler.ResizeListener {
    final Launcher launcher;
    final int cellWidth;
    final int cellHeight;
    final Rect cellRect;
    final CellLayout layout;
    final int screen;
    /**
     * startCell and span are caller-owned arrays updated in place, so they hold the last applied
     * cell and span used for the comparison below.
     */
    final int[] startCell;
    final int[] span;
    final CellLayout.LayoutParams layoutParams;
    final View view;
    final Intent intent;

    WidgetResizeHandler(Launcher launcher, int cellWidth, int cellHeight, Rect cellRect, CellLayout layout, int screen, int[] startCell, int[] span, CellLayout.LayoutParams layoutParams, View view, Intent intent) {
        this.launcher = launcher;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellRect = cellRect;
        this.layout = layout;
        this.screen = screen;
        this.startCell = startCell;
        this.span = span;
        this.layoutParams = layoutParams;
        this.view = view;
        this.intent = intent;
    }

    // Converts the resized rectangle to cells and applies it to the widget when the target cells are free.
    @Override
    public void onResize(RectF rect) {
        // Any exception during conversion, the model lookup or the broadcast is swallowed, and
        // steps already applied stay as they are.
        try {
            // Spans round to the nearest whole cell with a minimum of 1. With 100px cells, width
            // 260 gives span 3, and width 40 gives 1 instead of 0.
            int[] newSpan = {Math.max(Math.round(rect.width() / this.cellWidth), 1), Math.max(Math.round(rect.height() / this.cellHeight), 1)};
            // Left and top round independently; with 100px cells, left 149 is column 1 and left
            // 150 is column 2.
            int[] newCell = {Math.round(rect.left / this.cellWidth), Math.round(rect.top / this.cellHeight)};
            // cellRect is reused and set in cell units, with right and bottom equal to the start
            // plus the span.
            this.cellRect.set(newCell[0], newCell[1], newCell[0] + newSpan[0], newCell[1] + newSpan[1]);
            boolean occupied = Launcher.getModel().isOccupied(this.layout.getScreen(), this.screen, this.cellRect);
            if (!occupied) {
                ((ResizeViewHandler) this.launcher.emptyView).setOccupied(false);
            } else {
                ((ResizeViewHandler) this.launcher.emptyView).setOccupied(true);
            }
            // Placement changes only when something differs and the area is free. An occupied
            // target leaves the widget where it was, while the overlay shows the occupied state.
            if (((newCell[0] != this.startCell[0]) || (newCell[1] != this.startCell[1]) || (newSpan[0] != this.span[0]) || (newSpan[1] != this.span[1])) && (!occupied)) {
                this.startCell[0] = newCell[0];
                this.startCell[1] = newCell[1];
                this.span[0] = newSpan[0];
                this.span[1] = newSpan[1];
                this.layoutParams.cellX = this.startCell[0];
                this.layoutParams.cellY = this.startCell[1];
                this.layoutParams.cellHSpan = this.span[0];
                this.layoutParams.cellVSpan = this.span[1];
                this.view.setLayoutParams(this.layoutParams);
                this.launcher.dialogHolder.cellX = this.layoutParams.cellX;
                this.launcher.dialogHolder.cellY = this.layoutParams.cellY;
                this.launcher.dialogHolder.spanX = this.layoutParams.cellHSpan;
                this.launcher.dialogHolder.spanY = this.layoutParams.cellVSpan;
                // The dialog holder gets the new cells and span before being set as the view tag,
                // so the tag reflects the applied placement.
                this.view.setTag(this.launcher.dialogHolder);
                this.intent.putExtra("spanX", this.span[0]);
                this.intent.putExtra("spanY", this.span[1]);
                // The broadcast intent carries spanX and spanY only, not the new cell position.
                this.launcher.sendBroadcast(this.intent);
            }
        } catch (Exception ignored) {
        }
    }
}
