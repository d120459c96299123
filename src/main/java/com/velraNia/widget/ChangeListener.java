/*
 * Single-method callback that ContentChangeObserver invokes each time its observed content
 * changes.
 */
package com.velraNia.widget;

public interface ChangeListener {
	public void onChanged();
}
