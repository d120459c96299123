package com.velraNia.mobiletool;

import android.os.Parcel;
import android.os.Parcelable;

// A theme handed over in an Intent: its name, its package and its description.
public class ThemeData implements Parcelable {
    public static final Parcelable.Creator<ThemeData> CREATOR = new ThemeDataCreator();

    public String name;
    public String packageName;
    public String info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(info);
    }
}
