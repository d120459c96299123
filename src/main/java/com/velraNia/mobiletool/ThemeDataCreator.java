package com.velraNia.mobiletool;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ThemeData from a parcel, reading the fields in the order name, packageName, info.
 */
final class ThemeDataCreator implements Parcelable.Creator<ThemeData> {
    @Override
    public ThemeData createFromParcel(Parcel source) {
        ThemeData data = new ThemeData();
        // The reads must keep the same order as the writes, or the fields are swapped.
        data.name = source.readString();
        data.packageName = source.readString();
        data.info = source.readString();
        return data;
    }

    @Override
    public ThemeData[] newArray(int size) {
        return new ThemeData[size];
    }
}
