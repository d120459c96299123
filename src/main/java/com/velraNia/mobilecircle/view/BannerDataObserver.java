/*
 * Keeps a banner's indicator in step with its adapter: each data-set change notification calls the
 * banner's updateIndicator.
 */
package com.velraNia.mobilecircle.view;

import android.database.DataSetObserver;

class BannerDataObserver extends DataSetObserver {

	final BannerView banner;

	BannerDataObserver(BannerView banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		banner.updateIndicator();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}
}
