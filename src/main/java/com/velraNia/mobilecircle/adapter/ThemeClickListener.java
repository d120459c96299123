/*
 * Opens the detail page for one theme, looked up by its id, when the theme's grid cell is clicked.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.ThemeDetailView;
import com.ixrinix.CenterDataParser.ThemeItem;

class ThemeClickListener implements View.OnClickListener {
	final ThemeItem theme;
	final ThemeAdapter adapter;

	ThemeClickListener(ThemeAdapter adapter, ThemeItem theme) {
		this.adapter = adapter;
		this.theme = theme;
	}

	public void onClick(View view) {
		ThemeDetailView.openById(adapter.context, this.theme.id);
	}
}
