/*
 * Parcelable creator for ExtendableListView.ListSavedState: rebuilds a saved state through its
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.velraNia.mobilecircle.show;

import android.os.Parcel;
import android.os.Parcelable;

final class ListSavedStateCreator implements Parcelable.Creator {
    @Override
    public ExtendableListView.ListSavedState createFromParcel(Parcel in) {
        return new ExtendableListView.ListSavedState(in);
    }

    @Override
    public ExtendableListView.ListSavedState[] newArray(int size) {
        return new ExtendableListView.ListSavedState[size];
    }
}
