/*
 * Pauses a banner's auto-scroll while it is touched: a press removes any pending message 1000 from
 * the banner's handler, and a release or cancel posts it again after BannerView.autoScrollDelay.
 */
package com.velraNia.mobilecircle.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {

	final BannerView banner;

	BannerTouchListener(BannerView cycleView) {
		this.banner = cycleView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (banner.autoScrollHandler != null && banner.autoScrollHandler.hasMessages(1000)) {
				banner.autoScrollHandler.removeMessages(1000);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (banner.autoScrollHandler != null)
				banner.autoScrollHandler.sendEmptyMessageDelayed(1000, BannerView.autoScrollDelay);
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
