/*
 * Opens the top menu through TopMenuActions.showMenu with the header's context whenever the
 * attached view is tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class TopMenuClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	TopMenuClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		TopMenuActions.showMenu(owner.context);
	}
}
