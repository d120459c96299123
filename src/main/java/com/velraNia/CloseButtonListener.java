/*
 * Closes the find-rooms window: a click removes the view two levels above the clicked button from
 * the launcher's desktop layout, then clears the logo image if a logo bitmap was loaded.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class CloseButtonListener implements View.OnClickListener {
	CloseButtonListener(QQFindRoomsView owner,Context context) {
		this.context=context;
		this.owner=owner;
	}

	final QQFindRoomsView owner;
	final Context context;

    @Override
	public void onClick(View v) {
		// The launcher lookup is null-checked first, so without a launcher only the logo is
		// cleared.
		if (Launcher.getLauncher(this.context) != null) 
            Launcher.getLauncher(this.context).desktopLayout
		           .removeView((View) v.getParent().getParent());
		if (this.owner.qqLogoBitmap != null)this.owner.logoView.setImageBitmap(null);
	}
}
