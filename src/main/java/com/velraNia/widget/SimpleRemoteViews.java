/*
 * A RemoteViews subtype that can be rebuilt from a Parcel: its public constructor passes the
 * parcel straight to RemoteViews, and the static CREATOR serves the unparcelling.
 */
package com.velraNia.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

// RemoteViews that a widget sends through a parcel to the launcher's scrollable-widget support.
public class SimpleRemoteViews extends RemoteViews {
    public static final Parcelable.Creator<SimpleRemoteViews> CREATOR = new SimpleRemoteViewsCreator();

    public SimpleRemoteViews(Parcel in) {
        super(in);
    }
}
