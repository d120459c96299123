/*
 * Handles a click on the toolbar's file button: it first stores the clicked view as the popup
 * anchor and then opens the page menu, which is placed at that anchor.
 */
package com.velraNia.control;

import android.view.View;

class FileButtonClickListener implements View.OnClickListener{
	

	FileButtonClickListener(ToolMenuLayout toolMenuLayout) {
		this.menu=toolMenuLayout;
	}

	final ToolMenuLayout menu;

	@Override
	public void onClick(View v) {
		
		menu.saveLayoutState(v);
		menu.showPageMenu();
	}

}
