/*
 * Starts sharing the shown theme with an empty text and the theme image URL built from its
 * packageName; does nothing while themeInfo is null.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.ixrinix.CenterDataParser.UrlBuilder;

class ShareClickListener implements View.OnClickListener {
	final ThemeDetailView owner;

	ShareClickListener(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		if (ThemeDetailView.themeInfo != null) {

			owner.share(
					(Activity) owner.context, "",
					UrlBuilder
							.getThemeImageUrl(ThemeDetailView.themeInfo.packageName));
		}

	}
}
