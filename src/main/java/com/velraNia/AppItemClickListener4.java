/*
 * Handles a click on one row of the desktop icon editor's app list. The click toggles that row in
 * the editor's shared selection, which stores positions as strings.
 */
package com.velraNia;

import android.view.View;

@SuppressWarnings("rawtypes")
class AppItemClickListener4
implements android.view.View.OnClickListener
{
	/**
	 * There is one listener per row, and the adapter and position are fixed when it is created, so
	 * a row that shows another position needs a new listener.
	 */
	final DesktopIconEditor.AppAdapter adapter;
	final int position;

	AppItemClickListener4(DesktopIconEditor.AppAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Toggles this row's position string in selectedApps, then rebinds the rows so the check boxes
	 * follow the list.
	 */
	public void onClick(View view)
	{
		// Position 3 is stored as "3"; contains, remove and add all build the same string form so
		// that the toggle finds its own entry.
		if(adapter.getEditor().selectedApps.contains((new StringBuilder()).append(position).append("").toString()))
		{
			adapter.getEditor().selectedApps.remove((new StringBuilder()).append(position).append("").toString());
		} else
		{
			adapter.getEditor().selectedApps.add((new StringBuilder()).append(position).append("").toString());
		}
		adapter.notifyDataSetChanged();
	}
}
