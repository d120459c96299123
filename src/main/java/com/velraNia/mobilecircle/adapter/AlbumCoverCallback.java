/*
 * Finishes each album cover load with AQuery's default bitmap handling. When the load returned a
 * status code other than 200, it then replaces the image with a fallback drawable.
 */
package com.velraNia.mobilecircle.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.velraNia.R;

class AlbumCoverCallback extends BitmapAjaxCallback {
	final AlbumAdapter adapter;

	AlbumCoverCallback(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
		super.callback(url, iv, bm, status);
        if (status != null && status.getCode() != 200) {
            iv.setImageResource(R.drawable.fos_dc_none);
        }
	}
}
