/*
 * Parcelable creator that rebuilds StaggeredGridView.GridItemRecord objects through their Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.velraNia.mobilecircle.show;

import android.os.Parcel;
import android.os.Parcelable;

final class GridItemRecordCreator implements
        Parcelable.Creator<StaggeredGridView.GridItemRecord> {
    @Override
    public StaggeredGridView.GridItemRecord createFromParcel(Parcel in) {
        return new StaggeredGridView.GridItemRecord(in);
    }

    @Override
    public StaggeredGridView.GridItemRecord[] newArray(int size) {
        return new StaggeredGridView.GridItemRecord[size];
    }
}
