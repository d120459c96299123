/*
 * Parcelable creator that rebuilds a SimpleRemoteViews through its Parcel constructor and
 * allocates typed arrays; createFromParcel and newArray forward to public helpers that behave the
 * same.
 */
package com.velraNia.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleRemoteViewsCreator implements
        Parcelable.Creator<SimpleRemoteViews> {
    @Override
    public SimpleRemoteViews createFromParcel(Parcel in) {
        return readSimpleRemoteViews(in);
    }

    @Override
    public SimpleRemoteViews[] newArray(int size) {
        return newSimpleRemoteViewsArray(size);
    }

    public SimpleRemoteViews readSimpleRemoteViews(Parcel in) {
        return new SimpleRemoteViews(in);
    }

    public SimpleRemoteViews[] newSimpleRemoteViewsArray(int size) {
        return new SimpleRemoteViews[size];
    }


}
