/*
 * Handles a tap on a quick-settings tile. It first closes any launcher popups, then finds the
 * tapped tile's image view and its ItemInfo2 by list position. It hands both to the panel's
 * onItemToggle, which advances the state and redraws that image.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final QuickSettingsPanel owner;

	GridItemClickListener(QuickSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Launcher.getLauncher(this.owner.context) != null) {
			Launcher.getLauncher(this.owner.context).dismissPopups();
		}

		View imgView = view.findViewById(R.id.item_image);
		ItemInfo2 item = this.owner.items.get(position);

		this.owner.onItemToggle(imgView, item, this.owner.context);
	}
}
