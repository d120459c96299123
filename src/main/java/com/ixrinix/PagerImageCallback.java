/*
 * Bitmap callback for the image pager: it keeps the default handling and shows a placeholder
 * drawable whenever the download gives no bitmap.
 */
package com.ixrinix;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.velraNia.R;

class PagerImageCallback extends BitmapAjaxCallback {

	final ImageReview.ImagePagerAdapter adapter;

	PagerImageCallback(ImageReview.ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void callback(String url, ImageView imageView, Bitmap bm, AjaxStatus status) {
		// The default handling runs first, so the placeholder set below replaces whatever it left
		// in the view.
		super.callback(url, imageView, bm, status);
		if (bm == null) {
			imageView.setImageResource(R.drawable.fos_dc_none);
		}
	}
}
