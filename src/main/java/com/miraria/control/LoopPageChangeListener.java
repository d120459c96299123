/*
 * Translates page events from the padded adapter positions of a LoopViewPager into real positions
 * for the pager's own pageChangeListener. It also jumps the pager from an edge copy page to its
 * matching real page once scrolling rests. Between calls it keeps the last selected page and the
 * last scroll offset.
 */
package com.miraria.control;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
	final LoopViewPager pager;
	private float lastSelectedPage, lastPositionOffset;

	LoopPageChangeListener(LoopViewPager pager) {
		this.pager = pager;
		lastPositionOffset = -1;
		lastSelectedPage = -1;
	}

	@Override
	public void onPageSelected(int position) {
		// Repeated selections of the same real page are reported once; the -1 start value lets the
		// first selection through.
		position = pager.loopWrapper.toRealPosition(position);
		if (lastSelectedPage != position) {
			lastSelectedPage = position;
			if (pager.pageChangeListener != null) {
				pager.pageChangeListener.onPageSelected(position);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pager.loopWrapper != null) {
			int realPosition = pager.loopWrapper.toRealPosition(position);
			// Jump from an edge page back to the matching real page
			if (positionOffset == 0 && lastPositionOffset == 0 && (position == 0 || position == pager.loopWrapper.getCount() - 1)) {
				// Needs two calls in a row at offset 0 on the first or last adapter page, and the
				// jump is made without animation.
				pager.setCurrentItem(realPosition, false);
			}
			position = realPosition;
		}

		lastPositionOffset = positionOffset;
		if (pager.pageChangeListener != null) {
			// On the last real page, past half way toward the wrap the callback hears page 0 at
			// offset 0, otherwise the last page at offset 0. Example: with 5 real pages, position
			// 4 at offset 0.7 reports 0,0,0.
			if (position != pager.loopWrapper.getRealCount() - 1) {
				pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			} else if (positionOffset > .5) {
				pager.pageChangeListener.onPageScrolled(0, 0, 0);
			} else {
				pager.pageChangeListener.onPageScrolled(position, 0, 0);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pager.loopWrapper != null) {
			int position = LoopViewPager.superCurrentItem(pager);
			int realPosition = pager.loopWrapper.toRealPosition(position);
			// Resting on an edge copy page, the pager jumps without animation to the real page.
			if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == pager.loopWrapper.getCount() - 1)) {
				pager.setCurrentItem(realPosition, false);
			}
		}
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
