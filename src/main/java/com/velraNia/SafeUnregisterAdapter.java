/*
 * Base adapter whose unregisterDataSetObserver ignores a null observer and passes only non-null
 * observers on to BaseAdapter.
 */
package com.velraNia;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeUnregisterAdapter extends BaseAdapter {
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer == null) {
            return;
        } else {
            super.unregisterDataSetObserver(observer);
        }
    }
}
