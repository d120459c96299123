/*
 * When a tile in the selected-apps grid is clicked, opens a one-item popup menu on the launcher's
 * root layout. The menu's callback keeps the clicked position and performs the removal once the
 * command arrives.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

// 移除已选择的应用程序
class RemoveAppItemClickListener implements AdapterView.OnItemClickListener {

	RemoveAppItemClickListener(StartMenuAppListView start, Context context){
		this.owner = start;
		this.context = context;
	}
	final StartMenuAppListView owner;
	final Context context;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The item text is the label, a colon, then the command name the callback compares
		// against.
		Object[] menuItems = new Object[] {
				context.getString(R.string.MenuRemoveAppToStartmenu)
						+ ":RemoveAppToStartmenu1" };

		PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
		menuPanel.setTag("MenuPanel_1");
		// The clicked position is captured here because the removal happens later, when the menu
		// command fires.
		menuPanel.setEventListener(new RemoveAppEventCallback(this, new EventPool(), position));

		// If no launcher instance exists, the panel is built but never shown, and any exception is
		// swallowed.
		try {
			if (Launcher.getInstance(context) != null)
				Launcher.getInstance(context).rootLayout.addView(menuPanel);
		} catch (Exception ex) {
		}
	}

}
