/*
 * Keeps the static tabIndex in step with the pager, and calls hide on the page controller at the
 * newly selected position.
 */
package com.velraNia.mobilecircle;

import android.support.v4.view.ViewPager;

/** A selected category tab is remembered and loads its videos on first selection. */
class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoWallpaperView owner;

    VideoPageChangeListener(VideoWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // tabIndex is static, so every VideoWallpaperView shares one value.
        VideoWallpaperView.tabIndex = position;
        owner.pageControllers.get(position).hide();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
