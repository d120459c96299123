/*
 * Toggles the favourite state of the shown theme: a logged-in user adds or removes it depending on
 * themeInfo.isFavorites, while anyone else gets a yes/no login prompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;

class PurchaseClickListener implements View.OnClickListener {
	final ThemeDetailView owner;

	PurchaseClickListener(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		// While themeInfo is null the click is ignored.
		if (ThemeDetailView.themeInfo == null)
			return;

		// When isLoggedIn is false, a dialog asking the user to log in is shown.
		if (Setting.isLoggedIn(owner.context)) {

			// Only an isFavorites of 0 calls collectTheme; any other value, such as 1, calls
			// cancelCollect.
			if (ThemeDetailView.themeInfo.isFavorites == 0) {

				owner.collectTheme();

			} else {

				owner.cancelCollect();

			}

		} else {
			new CustomAlertDialog(
					owner.context)
					.setTitle(
							owner.context
									.getString(R.string.Tips))
					.setMessage(
							owner.context.getResources().getString(
									R.string.ex_task_need_login))
					.setPositiveButton(owner.context.getString(R.string.yes),
							new LoginNavigateListener(this))
					.setNegativeButton(owner.context.getString(R.string.no),
							new CancelLoginDialogListener(this)).show();
		}

	}
}
