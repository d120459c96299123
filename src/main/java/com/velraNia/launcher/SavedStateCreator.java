/*
 * The platform calls createFromParcel for each saved state it restores and newArray when it needs
 * a typed array; all parcel reading is left to the Workspace.SavedState constructor.
 */
package com.velraNia.launcher;

import android.os.Parcel;
import android.os.Parcelable;

// Rebuilds Workspace.SavedState (the page on show) from a parcel.
class SavedStateCreator implements Parcelable.Creator<Workspace.SavedState> {
    @Override
    public Workspace.SavedState createFromParcel(Parcel in) {
        return new Workspace.SavedState(in);
    }

    @Override
    public Workspace.SavedState[] newArray(int size) {
        return new Workspace.SavedState[size];
    }
}
