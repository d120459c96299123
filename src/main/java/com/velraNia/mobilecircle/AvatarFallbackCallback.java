/*
 * Bitmap callback that lets AQuery handle the loaded image first, then swaps in the fos_dc_none
 * drawable when the request reports a status other than 200.
 */
package com.velraNia.mobilecircle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.velraNia.R;

class AvatarFallbackCallback extends BitmapAjaxCallback {
	final ThemeDetailView owner;

	AvatarFallbackCallback(ThemeDetailView owner) {
		this.owner = owner;
	}

	@Override
	protected void callback(String url, ImageView iv, Bitmap bm,
			AjaxStatus status) {

		super.callback(url, iv, bm, status);
		// A null status skips the fallback.
		if (status != null && status.getCode() != 200) {

			iv.setImageResource(R.drawable.fos_dc_none);
		}
	}
}
