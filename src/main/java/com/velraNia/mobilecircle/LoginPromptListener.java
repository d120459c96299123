/*
 * Dialog button handler for ThemeDetailView that opens a LoginView in a launcher window keyed
 * "UserLogin", titled WndUserLogin, using the launcher's window parameters.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class LoginPromptListener implements DialogInterface.OnClickListener {
	final ThemeDetailView owner;

	LoginPromptListener(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {

		// Nothing happens when no launcher is found for the context.
		if (Launcher.getLauncher(owner.context) != null)
			Launcher.getLauncher(owner.context).openWindow(
					new LoginView(owner.context,
							Launcher.getLauncher(owner.context).getWindowParams()), "UserLogin",
					owner.context.getString(R.string.WndUserLogin), "");
	}
}
