/*
 * Places a page's children on a grid of equal cells, which onMeasure sizes from the padded size
 * and countX by countY, and keeps occupied[x][y] in step as children are added, dragged, dropped
 * or the grid is resized. A touch down is hit-tested in onInterceptTouchEvent into the shared
 * cellInfo, which is also set as the view's tag, but the touch itself is never taken. Placement
 * searches work on a flat row-by-row snapshot from getOccupiedCells, wrapped in a CellTarget.
 * dispatchDraw applies the page transition set by applyTransitionEffect.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// One desktop page: a countX by countY grid whose children sit in cells by CellLayout.LayoutParams.
public class CellLayout extends ViewGroup {
    private int countX;
    private int countY;
    private int cellWidth;
    private int cellHeight;
    /**
     * Indexed [x][y], unlike the flat snapshots, which use x + y * countX.
     */
    private boolean[][] occupied;
    /**
     * Scratch array reused by onInterceptTouchEvent and findNearestVacantCell; its values last
     * only until the next call.
     */
    private final int[] tmpCell = new int[2];
    private int effectType;
    private float effectProgress;
    private int effectIndex = -1;
    /**
     * The same object is reused for every touch down and set as the tag, so anyone holding it sees
     * the next touch's values.
     */
    public final CellTarget cellInfo = new CellTarget();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // GestureSettings values below 1 are raised to 1, so the grid always has at least one
        // cell.
        setGridSize(Math.max(1, GestureSettings.getCellCountX()), Math.max(1, GestureSettings.getCellCountY()));
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        // The new array drops the old marks, so children are marked again to keep their cells
        // taken, except those that markCells skips as hidden or dragged.
        occupied = new boolean[countX][countY];
        for (int i = 0; i < getChildCount(); i++) {
            markCells(getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getLeftPadding() {
        return getPaddingLeft();
    }

    public int getTopPadding() {
        return getPaddingTop();
    }

    public int getRightPadding() {
        return getPaddingRight();
    }

    public int getBottomPadding() {
        return getPaddingBottom();
    }

    public int getScreen() {
        return cellInfo.screen;
    }

    public void setScreen(int screen) {
        cellInfo.screen = screen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The scroll offsets turn the touch into content coordinates, the space that child
            // bounds use.
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            CellTarget info = cellInfo;
            info.cell = null;
            // Children are tested last-added first, so the topmost of overlapping items wins.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    info.cell = child;
                    info.cellX = lp.cellX;
                    info.cellY = lp.cellY;
                    info.spanX = lp.cellHSpan;
                    info.spanY = lp.cellVSpan;
                    info.valid = true;
                    break;
                }
            }
            // On an empty spot it records the cell under the touch with a 1 by 1 span, and valid
            // is false when that cell is taken.
            if (info.cell == null) {
                pointToCell(x, y, tmpCell);
                info.cellX = tmpCell[0];
                info.cellY = tmpCell[1];
                info.spanX = 1;
                info.spanY = 1;
                info.valid = tmpCell[0] >= 0 && tmpCell[1] >= 0 && tmpCell[0] < countX
                        && tmpCell[1] < countY && !occupied[tmpCell[0]][tmpCell[1]];
            }
            setTag(info);
        }
        // Never intercepts, so the touch still goes on to the children.
        return false;
    }

    void pointToCell(int x, int y, int[] result) {
        // Integer division picks the cell and the result is clamped to the grid: padding 10, cell
        // width 100 and x 255 give (255 - 10) / 100 = 2. A zero cell size, as before measuring,
        // gives 0.
        result[0] = cellWidth == 0 ? 0 : Math.max(0, Math.min((x - getPaddingLeft()) / cellWidth, countX - 1));
        result[1] = cellHeight == 0 ? 0 : Math.max(0, Math.min((y - getPaddingTop()) / cellHeight, countY - 1));
    }

    /** The top-left pixel of a cell. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        // There is no clamping, so cells outside the grid give points outside it.
        result[0] = getPaddingLeft() + cellX * cellWidth;
        result[1] = getPaddingTop() + cellY * cellHeight;
    }

    /** The cells a width by height pixel item needs, at least one each way. */
    public int[] rectToCell(int width, int height) {
        // Rounds up, so 250 px with 100 px cells needs 3 cells; the result is then held between 1
        // and the grid size.
        int spanX = cellWidth == 0 ? 1 : (width + cellWidth - 1) / cellWidth;
        int spanY = cellHeight == 0 ? 1 : (height + cellHeight - 1) / cellHeight;
        return new int[] { Math.max(1, Math.min(spanX, countX)), Math.max(1, Math.min(spanY, countY)) };
    }

    /** The occupied cells, row by row (index x + y * countX). */
    public boolean[] getOccupiedCells() {
        boolean[] flat = new boolean[countX * countY];
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                // A new array is built on each call, so callers may change it.
                flat[x + y * countX] = occupied[x][y];
            }
        }
        return flat;
    }

    /** The free cells of this page (from occupiedCells when given), not counting ignoreView. */
    public CellTarget findAllVacantCells(boolean[] occupiedCells, View ignoreView) {
        boolean[] cells = occupiedCells;
        if (cells == null) {
            // ignoreView's cells are freed only for the snapshot and marked again right after, so
            // for a visible, undragged view the live grid ends as it was.
            if (ignoreView != null && ignoreView.getParent() == this) {
                markCells(ignoreView, false);
                cells = getOccupiedCells();
                markCells(ignoreView, true);
            } else {
                cells = getOccupiedCells();
            }
        }
        CellTarget info = new CellTarget();
        info.screen = cellInfo.screen;
        // The array is kept, not copied, so later changes to it show in the result.
        info.setOccupied(cells, countX, countY);
        return info;
    }

    /** The free spanX by spanY block whose top-left corner lies nearest to pixel (x, y), or null. */
    public int[] findNearestVacantCell(int pixelX, int pixelY, int spanX, int spanY, CellTarget vacant, int[] recycle) {
        int[] best = recycle != null ? recycle : new int[2];
        double bestDistance = Double.MAX_VALUE;
        // Only blocks fully inside the snapshot's grid are tried. The distance is squared and
        // measured from the block's top-left pixel, and on a tie the first block in row order
        // stays.
        for (int y = 0; y + spanY <= vacant.countY; y++) {
            for (int x = 0; x + spanX <= vacant.countX; x++) {
                if (!vacant.isFree(x, y, spanX, spanY)) {
                    continue;
                }
                // cellToPoint uses this page's cell size and padding, whatever grid the snapshot
                // came from.
                cellToPoint(x, y, tmpCell);
                double dx = tmpCell[0] - pixelX;
                double dy = tmpCell[1] - pixelY;
                double distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best[0] = x;
                    best[1] = y;
                }
            }
        }
        // The result is null when no block fits, which is also the case when the snapshot was
        // cleared.
        return bestDistance < Double.MAX_VALUE ? best : null;
    }

    public void markCellsVacant(View child) {
        markCells(child, false);
    }

    private void markCells(View child, boolean value) {
        if (child == null || !(child.getLayoutParams() instanceof LayoutParams) || occupied == null) {
            return;
        }
        // Items of the other desktop mode (hidden) and a lifted item hold no cell; a dropped item
        // does, though the drag shows it again only after the drop.
        if (value && ((child.getVisibility() == INVISIBLE && !((LayoutParams) child.getLayoutParams()).dropped)
                || ((LayoutParams) child.getLayoutParams()).isDragging)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Spans are clipped to the grid, so an item lying partly off the grid marks only its cells
        // inside.
        for (int x = Math.max(0, lp.cellX); x < Math.min(countX, lp.cellX + lp.cellHSpan); x++) {
            for (int y = Math.max(0, lp.cellY); y < Math.min(countY, lp.cellY + lp.cellVSpan); y++) {
                occupied[x][y] = value;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each new child takes its cells at once, subject to markCells' rules for hidden and
        // dragged children.
        markCells(child, true);
    }

    /** The child is being dragged away: its cells count as free until it is dropped. */
    public void onDragChild(View child) {
        markCells(child, false);
        ((LayoutParams) child.getLayoutParams()).isDragging = true;
    }

    public void onDropChild(View child, int[] targetXY) {
        if (child == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The old place is unmarked before the move, or the old cells would stay taken.
        markCells(child, false);
        if (targetXY != null) {
            lp.cellX = targetXY[0];
            lp.cellY = targetXY[1];
        }
        // isDragging is cleared and dropped is set before marking, so the new cells are taken even
        // while the child is still hidden; onLayout clears dropped.
        lp.isDragging = false;
        lp.dropped = true;
        markCells(child, true);
        child.requestLayout();
        invalidate();
    }

    public void onDropAborted(View child) {
        if (child != null) {
            ((LayoutParams) child.getLayoutParams()).isDragging = false;
            // A visible child takes back its old cells, since its LayoutParams were not changed.
            markCells(child, true);
            invalidate();
        }
    }

    /** Sets the page transition drawn next: type 0 zoom, 2 stack, 3 rotate, -1 camera turn. */
    public void applyTransitionEffect(int type, float progress, int index) {
        effectType = type;
        effectProgress = progress;
        effectIndex = index;
    }

    public void setLayoutState(int type, float progress, int index) {
        applyTransitionEffect(type, progress, index);
        invalidate();
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With progress 0 nothing is transformed, and the children draw as usual.
        if (effectProgress == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // save and restoreToCount keep the transition from reaching anything drawn after this
        // page.
        int save = canvas.save();
        if (effectType == 3) {
            PageTransformHelper.applyRotate(this, canvas, effectProgress);
        } else if (effectType == -1) {
            PageTransformHelper.applyCameraRotate(this, canvas, effectProgress);
        } else {
            // Types other than 3 and -1, including 0 and 2, scale by the absolute progress, so
            // -0.5 and 0.5 look the same.
            PageTransformHelper.applyScale(this, canvas, Math.abs(effectProgress));
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops remainders: 480 px, no padding and 4 columns give 120 px cells,
        // and any leftover pixels stay empty at the right or bottom.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, countX);
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, countY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Full-screen children cover the whole page, padding included.
            if (lp.fillsScreen) {
                lp.x = 0;
                lp.y = 0;
                lp.width = width;
                lp.height = height;
            } else if (lp.snapsToGrid) {
                // Grid children get their box with no gaps and no mirroring, then shift by the
                // padding.
                lp.setup(cellWidth, cellHeight, 0, 0, false, countX);
                lp.x += getPaddingLeft();
                lp.y += getPaddingTop();
            }
            // Every child is measured exactly; a negative size, such as MATCH_PARENT on a non-grid
            // child, becomes 0.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Children go exactly where onMeasure put them, and non-grid children keep the x
                // and y their params already hold.
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                // Once placed, a child no longer needs the dropped exception in markCells.
                lp.dropped = false;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params converted from another type do not snap, so their x, y and size are used as
        // given.
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The default is a 1 by 1 item in cell (0, 0).
        return new LayoutParams(0, 0, 1, 1);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        public int x;
        public int y;
        public boolean isDragging;
        public boolean dropped;
        /**
         * Params built from cell values or XML snap to the grid; converted ones set this to false.
         */
        public boolean snapsToGrid = true;
        public boolean fillsScreen;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            snapsToGrid = false;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /** Works out x, y, width and height from the cell; mirrored when invertHorizontally. */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
                boolean invertHorizontally, int colCount) {
            // Span 2 with 120 px cells, gap 0 and no margins gives width 240, with x = cellX *
            // 120.
            width = cellHSpan * cellWidth + (cellHSpan - 1) * widthGap - leftMargin - rightMargin;
            height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap - topMargin - bottomMargin;
            // Mirroring counts from the right: 4 columns, cellX 0 and span 2 give column 2.
            int column = invertHorizontally ? colCount - cellX - cellHSpan : cellX;
            x = column * (cellWidth + widthGap) + leftMargin;
            y = cellY * (cellHeight + heightGap) + topMargin;
        }
    }

    /** A cell of a page: the item there (cell, null when empty) or a snapshot of the free cells. */
    public static class CellTarget {
        public View cell;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX = 1;
        public int spanY = 1;
        public int screen;
        public int direction;
        public int orientation;
        public int index;
        public boolean valid;
        public boolean isAdd;
        public String sortId;
        public String groupId;
        // the title and tag a shortcut placed here gets
        public String title;
        public String tag;
        // the background a shortcut placed here gets
        public String iconBackground;
        /**
         * The snapshot's grid size, which may differ from a page's once that page is resized.
         */
        int countX;
        int countY;
        private boolean[] occupied;

        /** occupiedCells is row by row, index x + y * countX. */
        public void setOccupied(boolean[] occupiedCells, int countX, int countY) {
            this.occupied = occupiedCells;
            this.countX = countX;
            this.countY = countY;
        }

        boolean isFree(int x, int y, int spanX, int spanY) {
            // With no snapshot, or one already cleared, nothing counts as free.
            if (occupied == null) {
                return false;
            }
            // There are no bounds checks here; callers keep x + spanX and y + spanY within the
            // grid.
            for (int i = x; i < x + spanX; i++) {
                for (int j = y; j < y + spanY; j++) {
                    if (occupied[i + j * countX]) {
                        return false;
                    }
                }
            }
            return true;
        }

        public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
            // This form always clears the snapshot, so a second search on the same target finds
            // nothing.
            return findCellForSpan(cellXY, spanX, spanY, true);
        }

        /** The first free spanX by spanY block, row by row; clear drops the snapshot after. */
        public boolean findCellForSpan(int[] cellXY, int spanX, int spanY, boolean clear) {
            boolean found = false;
            // The outer loop stops once found, and the break leaves the inner one, so the first
            // free block in row order wins, for example (0, 0) on an empty grid.
            for (int y = 0; !found && y + spanY <= countY; y++) {
                for (int x = 0; x + spanX <= countX; x++) {
                    if (isFree(x, y, spanX, spanY)) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                        found = true;
                        break;
                    }
                }
            }
            // The snapshot is cleared whether or not a block was found.
            if (clear) {
                clearVacantCells();
            }
            return found;
        }

        public void clearVacantCells() {
            occupied = null;
        }
    }

    /** The name some callers give a CellTarget. */
    public static class CellInfo extends CellTarget {
    }
}
