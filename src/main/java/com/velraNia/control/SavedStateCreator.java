package com.velraNia.control;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LockPatternView.SavedState from a parcel; newArray returns an array of nulls of the
 * asked length.
 */
final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createState(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return createStateArray(paramInt);
  }

  public LockPatternView.SavedState createState(Parcel paramParcel)
  {
    return new LockPatternView.SavedState(paramParcel);
  }

  public LockPatternView.SavedState[] createStateArray(int paramInt)
  {
    return new LockPatternView.SavedState[paramInt];
  }
}
