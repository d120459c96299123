/*
 * On a refresh click, hides the launcher menu when a launcher exists, ignoring any exception from
 * that step. It then searches the edit field's current text through the search bar.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class SearchClickListener
		implements View.OnClickListener {
	final SearchBar layout;
	final Context context;

	SearchClickListener(SearchBar layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		try {
			if (Launcher.getLauncher(this.context) != null) {
				Launcher.getLauncher(this.context).setMenuVisible(false);
			}
		} catch (Exception e) {
		}

		String text = this.layout.searchEdit.getText();
		this.layout.search(text);
	}
}
