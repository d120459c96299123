/*
 * Bitmap callback that lets AQuery finish its normal handling, then shows the fos_dc_none
 * placeholder when the image request returns a status other than 200.
 */
package com.velraNia.mobilecircle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.velraNia.R;

class PhotoFallbackCallback extends BitmapAjaxCallback {
	final ThemeDetailView owner;

	PhotoFallbackCallback(ThemeDetailView owner) {
		this.owner = owner;
	}

	@Override
	protected void callback(String url, ImageView iv, Bitmap bm,
			AjaxStatus status) {

		super.callback(url, iv, bm, status);
		if (status != null && status.getCode() != 200) {

			iv.setImageResource(R.drawable.fos_dc_none);
		}
	}
}
