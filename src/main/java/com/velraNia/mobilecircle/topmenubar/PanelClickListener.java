/*
 * Hands a tap to CircleMenuView.showTopMenu, using the owning CategoryMenuBar's context.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.CircleMenuView;

class PanelClickListener implements View.OnClickListener {
	final CategoryMenuBar menuBar;

	PanelClickListener(CategoryMenuBar categoryMenuBar) {
		this.menuBar = categoryMenuBar;
	}

	@Override
	public void onClick(View view) {
		CircleMenuView.showTopMenu(menuBar.context);
	}
}
