/*
 * Draws a 3x3 grid of dots and turns a finger drag across them into an ordered list of cells.
 * onTouchEvent maps each touch point to a cell through hitCell. addCell then appends that cell,
 * plus any middle cell it jumped over, to pattern while marking it in selected. onDraw paints from
 * those two structures and from the last touch point. A registered OnPatternListener hears start,
 * clear, each added cell and the finished pattern on lift, and patternToString/stringToPattern
 * convert patterns for storage and saved state.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// 3x3 unlock pad; patterns are stored as one char per cell, row * 3 + column.
public class LockPatternView extends View {
    /**
     * There is exactly one shared instance per grid position, built once in the static block.
     * Cells can therefore be compared with ==, and building patterns never allocates new cells.
     */
    public static class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];
        final int row;
        final int column;

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must each be 0 to 2; anything else throws ArrayIndexOutOfBoundsException
         * from the table lookup.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Carries the pattern string, the DisplayMode ordinal and the input flag across view
     * recreation.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        final String pattern;
        final int displayMode;
        final boolean inputEnabled;

        SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled) {
            super(superState);
            this.pattern = pattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
        }

        SavedState(Parcel in) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
        }

        /**
         * Fields are written in the same order the Parcel constructor reads them. Changing one
         * side alone would misread the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(pattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
        }
    }

    /**
     * pattern keeps the visiting order for drawing and reporting, while selected answers "already
     * taken?" in constant time. addCell, clearPattern and onRestoreInstanceState keep the two in
     * step.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * A negative touchX means no finger is down, so onDraw skips the trailing line; touchY is only
     * read while touchX is set.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Each char's numeric value is a cell index, with row = value / 3 and column = value % 3. For
     * example, the char with value 5 becomes row 1, column 2. Values above 8 throw from Cell.of,
     * and a null string throws on length().
     */
    public static List<Cell> stringToPattern(String patternString) {
        List<Cell> result = new ArrayList<Cell>();
        for (int i = 0; i < patternString.length(); i++) {
            int index = patternString.charAt(i);
            result.add(Cell.of(index / 3, index % 3));
        }
        return result;
    }

    /**
     * This is the inverse of stringToPattern: cell (1, 2) becomes the char with value 5. A null
     * pattern gives an empty string, the same as an empty list.
     */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            sb.append((char) (cell.row * 3 + cell.column));
        }
        return sb.toString();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Also resets the display mode to Correct, so a Wrong state shown after a failed attempt
     * disappears on the next touch-down.
     */
    public void clearPattern() {
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                selected[r][c] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        touchX = -1;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Uses the smaller inner side so cells stay square. For example, a 300 by 400 view with no
     * padding gives 100 per cell, with the grid anchored at the top-left padding corner.
     */
    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /** The cell whose dot (radius a third of the cell) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // The int cast truncates toward zero, so a point slightly left of or above the padding
        // maps to column or row 0. The distance test below then rejects it, because it lies
        // outside the dot.
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // Squared distances are compared to avoid a square root. With size 90 the limit is 8100 /
        // 9 = 900, which is a radius of 30 pixels.
        return dx * dx + dy * dy <= size * size / 9 ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // A straight jump over a dot takes the dot between as well.
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0) {
                // Both sums being even means the two cells are two apart or level in each
                // direction. For example, (0,0) to (2,2) gives the middle (1,1) and (0,0) to (0,2)
                // gives (0,1). An adjacent step such as (0,0) to (0,1) has an odd column sum and
                // adds nothing.
                int midRow = (last.row + cell.row) / 2;
                int midColumn = (last.column + cell.column) / 2;
                // A middle cell already in the pattern is not added twice.
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(Cell.of(midRow, midColumn));
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener receives the live list, not a copy, so it also sees later additions.
            listener.onPatternCellAdded(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while input is off lets the touch fall through to parent views instead
        // of being consumed.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        Cell cell = hitCell(event.getX(), event.getY());
        // getAction is not masked, so multi-touch pointer events fall to the default branch, which
        // only drops the trailing line.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press always starts from an empty pattern, and the listener hears that the
                // old pattern was cleared before the new one starts.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                    listener.onPatternStart();
                }
                if (cell != null) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The selected check stops a drag back over a taken dot from adding it again.
                if (cell != null && !selected[cell.row][cell.column]) {
                    addCell(cell);
                }
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                // A press that never hit a dot reports nothing. Otherwise the listener gets a
                // copy, so the clearing on the next touch-down doesn't empty the list it holds.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                break;
            // This branch also covers ACTION_CANCEL: no pattern is reported, and the drawn cells
            // stay until the next press or clearPattern.
            default:
                touchX = -1;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Only Wrong changes the colour; Correct and Animate both draw white.
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.WHITE;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 30);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // A free dot is a light grey ring. A taken dot is drawn in the mode colour, with a
                // filled centre a tenth of the cell across.
                paint.setColor(selected[r][c] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), size / 3, paint);
                if (selected[r][c]) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(c), centerY(r), size / 10, paint);
                    // The style goes back to STROKE so the next ring isn't drawn filled.
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(size / 15);
        // Connector lines run between consecutive cells, so a single-cell pattern draws none.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (touchX >= 0 && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The display mode is stored as its ordinal, so reordering the DisplayMode constants would
        // restore a different mode.
        return new SavedState(super.onSaveInstanceState(), patternToString(pattern), displayMode.ordinal(), inputEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // clearPattern empties both structures and resets the mode before the saved values are
        // copied in. No listener is notified while restoring.
        clearPattern();
        for (Cell cell : stringToPattern(saved.pattern)) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        displayMode = DisplayMode.values()[saved.displayMode];
        inputEnabled = saved.inputEnabled;
    }
}
