/*
 * Parcelable creator for LockPatternView.SavedState. The untyped interface methods delegate to
 * typed helpers: one rebuilds a state from a Parcel, and one allocates an array of the given size
 * whose slots start null.
 */
package com.velraNia.control;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return createState(source);
  }

  @Override
  public Object[] newArray(int size)
  {
    return createStateArray(size);
  }

  public LockPatternView.SavedState createState(Parcel source)
  {
    return new LockPatternView.SavedState(source);
  }

  public LockPatternView.SavedState[] createStateArray(int size)
  {
    return new LockPatternView.SavedState[size];
  }
}
