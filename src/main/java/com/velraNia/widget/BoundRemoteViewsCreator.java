/*
 * Parcelable creator that rebuilds a BoundRemoteViews through its Parcel constructor and allocates
 * typed arrays; the two interface methods forward to public helpers that behave the same.
 */
package com.velraNia.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class BoundRemoteViewsCreator implements
        Parcelable.Creator<BoundRemoteViews> {
    @Override
    public BoundRemoteViews createFromParcel(Parcel in) {
        return readRemoteViews(in);
    }

    @Override
    public BoundRemoteViews[] newArray(int size) {
        return newRemoteViewsArray(size);
    }

    public BoundRemoteViews readRemoteViews(Parcel in) {
        return new BoundRemoteViews(in);
    }

    public BoundRemoteViews[] newRemoteViewsArray(int size) {
        return new BoundRemoteViews[size];
    }

}
