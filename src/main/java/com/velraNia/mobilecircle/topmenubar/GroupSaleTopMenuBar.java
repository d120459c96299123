/*
 * Top bar for the group-sale window with a single button that opens a four-item filter popup.
 * Construction resets the saved filter option to "all". A tap reaches showFilterPanel through
 * GroupSaleFilterClickListener, and the popup's choices come back through GroupSaleFilterListener.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

public class GroupSaleTopMenuBar extends CommonTopMenuBar {


	public GroupSaleTopMenuBar(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		setLayoutParams(params);
		Setting.saveOption("all,groupsale_on,groupsale_success,groupsale_fail", "all");
	}

	private OnClickListener[] createClickListeners() {
		OnClickListener[] listeners = new OnClickListener[1];
		listeners[0] = new GroupSaleFilterClickListener(this);
		return listeners;
	}

	public void showFilterPanel(Context context) {
		Object[] items = new Object[4];
		// Each item is a localized label followed by a colon and the key that
		// GroupSaleFilterListener compares against.
		items[0] = (context.getString(R.string.all) + ":all");
		items[1] = (context.getString(R.string.groupsale_on) + ":groupsale_on");
		items[2] = (context.getString(R.string.groupsale_success) + ":groupsale_success");
		items[3] = (context.getString(R.string.groupsale_fail) + ":groupsale_fail");

		try {
			PopupMenuPanel menuPanel = new PopupMenuPanel(context, items);
			menuPanel.setTag("MenuPanel_1");
			menuPanel.setListener(new GroupSaleFilterListener(this, new EventPool()));
			// The panel is attached only when a Launcher is found for this context. Any exception
			// while building or adding it is caught and dropped, and then no popup appears.
			if (Launcher.getLauncher(context) != null)
				Launcher.getLauncher(context).rootLayout.addView(menuPanel);
		} catch (Exception e) {
		}
	}

	@Override
	public String[] getMenuTitles() {
		String[] titles = new String[1];
		titles[0] = this.context.getString(R.string.filter);
		return titles;
	}

	@Override
	public OnClickListener[] getMenuListeners() {
		return createClickListeners();
	}

}
