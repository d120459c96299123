/*
 * Toggles one shortcut row's selection: its position, as a decimal string such as "3", is removed
 * from the editor's selectedShortcuts if present and appended otherwise.
 */
package com.velraNia;

import android.view.View;

@SuppressWarnings({ "rawtypes", "hiding" })
class ShortcutItemClickListener
implements android.view.View.OnClickListener
{
	final DesktopIconEditor.ShortcutAdapter adapter;
	final int position;

	ShortcutItemClickListener(DesktopIconEditor.ShortcutAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view)
	{
		if(adapter.getEditor().selectedShortcuts.contains((new StringBuilder()).append(position).append("").toString()))
		{
			adapter.getEditor().selectedShortcuts.remove((new StringBuilder()).append(position).append("").toString());
		} else
		{
			// Appending keeps click order, which is the order save writes.
			adapter.getEditor().selectedShortcuts.add((new StringBuilder()).append(position).append("").toString());
	 	}
		// Rebinding makes getView redraw each checkbox from the updated list.
		adapter.notifyDataSetChanged();
	}
}
