/*
 * Parcelable factory for QuitSessionAppResponse: createFromParcel calls its protected Parcel
 * constructor, which is reachable because both classes share this package. newArray returns an
 * array of nulls of the requested size.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import android.os.Parcel;
import android.os.Parcelable;

class QuitSessionAppResponseCreator implements Parcelable.Creator<QuitSessionAppRes.QuitSessionAppResponse> {
    @Override
    public QuitSessionAppRes.QuitSessionAppResponse createFromParcel(Parcel source) {
        return new QuitSessionAppRes.QuitSessionAppResponse(source);
    }

    @Override
    public QuitSessionAppRes.QuitSessionAppResponse[] newArray(int size) {
        return new QuitSessionAppRes.QuitSessionAppResponse[size];
    }
}
