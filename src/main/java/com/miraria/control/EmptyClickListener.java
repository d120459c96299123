/*
 * A click listener that does nothing, so clicks on the owning view are absorbed without any
 * action.
 */
package com.miraria.control;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final DownloadView owner;

	EmptyClickListener(DownloadView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
