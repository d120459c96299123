/*
 * Parcelable creator for StaggeredGridView.GridListSavedState. Restoring from a Parcel goes
 * through the state's Parcel constructor, and newArray returns a typed array of the given size.
 */
package com.velraNia.mobilecircle.show;

import android.os.Parcel;
import android.os.Parcelable;

final class GridListSavedStateCreator implements
        Parcelable.Creator<StaggeredGridView.GridListSavedState> {
    @Override
    public StaggeredGridView.GridListSavedState createFromParcel(Parcel in) {
        return new StaggeredGridView.GridListSavedState(in);
    }

    @Override
    public StaggeredGridView.GridListSavedState[] newArray(int size) {
        return new StaggeredGridView.GridListSavedState[size];
    }
}
