/*
 * Turns the list into a two-column grid by overriding the column hooks. Each placed item's column
 * and height are recorded by position. On later rebuilds, a recorded position returns to its old
 * column instead of going to the shortest one. The records are saved and restored together with
 * the scroll offset, so items keep their columns after the view is recreated.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

// Two columns of items of their own heights; an item keeps its column when the data changes.
public class StaggeredGridView extends ExtendableListView {
    /**
     * Keyed by adapter position, so a different item later shown at the same position still takes
     * that position's old column.
     */
    private SparseArray<GridItemRecord> records = new SparseArray<GridItemRecord>();

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int columnCount() {
        return 2;
    }

    @Override
    protected int columnFor(int position, int[] heights) {
        GridItemRecord record = records.get(position);
        // The range check keeps a record from pointing past the existing columns: a record for
        // column 1 is used, while one for column 3 falls back to the shortest column.
        return record != null && record.column < heights.length ? record.column : super.columnFor(position, heights);
    }

    @Override
    protected void onItemPlaced(int position, int column, int height) {
        // A new record replaces any earlier one for that position, so the stored height is always
        // the latest measurement.
        GridItemRecord record = new GridItemRecord();
        record.column = column;
        record.height = height;
        records.put(position, record);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is unpacked and repacked as the grid's own type, so scrollY and the
        // records travel in one Parcelable.
        ListSavedState list = (ListSavedState) super.onSaveInstanceState();
        GridListSavedState state = new GridListSavedState(list.getSuperState());
        state.scrollY = list.scrollY;
        // The live map is assigned, not copied, so placements made before the state is written
        // also end up in it.
        state.records = records;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof GridListSavedState) {
            // The records are swapped in before the parent restores the scroll, so the next
            // rebuild places items according to them.
            records = ((GridListSavedState) state).records;
        }
        super.onRestoreInstanceState(state);
    }

    public static class GridListSavedState extends ListSavedState {
        public static final Creator<GridListSavedState> CREATOR = new GridListSavedStateCreator();
        SparseArray<GridItemRecord> records = new SparseArray<GridItemRecord>();

        GridListSavedState(Parcelable superState) {
            super(superState);
        }

        GridListSavedState(Parcel in) {
            super(in);
            // Reads a count, then that many position-and-record pairs, in the order writeToParcel
            // writes them.
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                int position = in.readInt();
                records.put(position, (GridItemRecord) in.readParcelable(GridItemRecord.class.getClassLoader()));
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(records.size());
            for (int i = 0; i < records.size(); i++) {
                out.writeInt(records.keyAt(i));
                out.writeParcelable(records.valueAt(i), flags);
            }
        }
    }

    public static class GridItemRecord implements Parcelable {
        public static final Creator<GridItemRecord> CREATOR = new GridItemRecordCreator();
        int column;
        int height;

        GridItemRecord() {
        }

        GridItemRecord(Parcel in) {
            // Column first, then height, in the order writeToParcel writes them.
            column = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(column);
            out.writeInt(height);
        }
    }
}
