/*
 * ContentObserver that forwards each onChange to an optional ChangeListener, whatever selfChange
 * is, delivering through the given Handler.
 */
package com.velraNia.widget;

import android.database.ContentObserver;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {
	ChangeListener listener;
	public ContentChangeObserver(Handler h, ChangeListener listen) {
		super(h);
		listener=listen;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (listener!=null){
			listener.onChanged();
		}
	}
}
