/*
 * A SimpleRemoteViews subtype with its own static CREATOR, so a parcel can rebuild this exact type
 * through the Parcel constructor.
 */
package com.velraNia.widget;

import android.os.Parcel;
import android.os.Parcelable;

// SimpleRemoteViews bound to the rows of a scrollable widget's data.
public class BoundRemoteViews extends SimpleRemoteViews {
    /**
     * Android looks up this static field by the name CREATOR when it unparcels the object.
     */
    public static final Parcelable.Creator<BoundRemoteViews> CREATOR = new BoundRemoteViewsCreator();

    public BoundRemoteViews(Parcel in) {
        super(in);
    }
}
