/*
 * A Parcelable record holding the window fields plus an int named which. writeToParcel and CREATOR
 * must keep the same field order: key, action, title, which.
 */
package com.miraria.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储窗口信息
 * 1.key 窗口key
 * 2.action 应用广播
 * 3.title 窗口标题
 */
public class ActivityData implements Parcelable {


    public static final Creator<ActivityData> CREATOR = new Creator<ActivityData>() {
        @Override
        public ActivityData createFromParcel(Parcel parcel) {
            ActivityData data = new ActivityData();
            // Fields are read back in exactly the order writeToParcel writes them; changing one
            // side alone shifts every later field.
            data.key = parcel.readString();
            data.action = parcel.readString();
            data.title = parcel.readString();
            data.which = parcel.readInt();
            return data;
        }

        @Override
        public ActivityData[] newArray(int i) {
            return new ActivityData[i];
        }
    };
    /**
     * Defaults of empty strings and which = 1 apply only to new instances; an unparcelled instance
     * takes whatever was written.
     */
    public String key = "";
    public String action = "";
    public String title = "";
    public int which = 1;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(action);
        parcel.writeString(title);
        parcel.writeInt(which);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
