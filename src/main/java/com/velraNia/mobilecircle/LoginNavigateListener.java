/*
 * Positive-button handler for PurchaseClickListener's login prompt; it opens a LoginView in a
 * launcher window keyed "UserLogin" with the WndUserLogin title.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class LoginNavigateListener implements DialogInterface.OnClickListener {
	final PurchaseClickListener owner;

	LoginNavigateListener(PurchaseClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {

		// Without a launcher for the context the click does nothing.
		if (Launcher.getLauncher(owner.owner.context) != null)
			Launcher
					.getLauncher(owner.owner.context)
					.openWindow(new LoginView(owner.owner.context, Launcher.getLauncher(
							owner.owner.context).getWindowParams()),
							"UserLogin",
							owner.owner.context.getString(R.string.WndUserLogin),
							"");

	}
}
