/*
 * Advances the header's announcement text and banner page together, then reposts itself on the
 * launcher handler every 5000 ms while announcementShown is true, or removes itself once it is
 * false.
 */
package com.velraNia.mobilecircle;

import android.text.Html;

import com.velraNia.launcher.Launcher;

class BannerAutoScroll implements Runnable {

	final WithdrawalsHeader owner;

	BannerAutoScroll(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void run() {
		if (owner.announcementView != null && owner.announcements != null && owner.announcements.size() > 0) {
			// Announcements cycle by index modulo size: with 3 entries, scrollIndex 4 shows entry
			// 1.
			owner.announcementView.setText(Html.fromHtml(owner.announcements.get(owner.scrollIndex % owner.announcements.size())));
			owner.announcementView.startMarquee();
			owner.scrollIndex++;
		}
		if (owner.bannerPager != null && owner.bannerViews != null && owner.bannerViews.size() > 0) {
			// The pager reads scrollIndex after any increment above, so text and page move on the
			// same tick.
			owner.bannerPager.setCurrentItem(owner.scrollIndex % owner.bannerViews.size());
		}
		if (owner.announcementShown) {
			if (Launcher.getLauncher(owner.context).getHandler()!=null)
			Launcher.getLauncher(owner.context).getHandler().postDelayed(owner.scrollRunnable, 5000);
		} else {
			if (Launcher.getLauncher(owner.context).getHandler()!=null)
			Launcher.getLauncher(owner.context).getHandler().removeCallbacks(owner.scrollRunnable);
		}
	}
}
