/*
 * Forwards slider movement to the detail page: onSlide passes the percent to
 * wallpaperView.setOffset only once an image has loaded, and slide start and end call setSliding
 * with true and false.
 */
package com.velraNia.mobilecircle;

import com.ixrinix.WallpaperSlider;

class WallpaperSliderListener implements WallpaperSlider.OnSlideListener {
    final DecorWallpaperDetail owner;

    WallpaperSliderListener(DecorWallpaperDetail decorWallpaperDetail) {
        owner = decorWallpaperDetail;
    }

    @Override
    public void onSlide(float percent) {
        if (owner.wallpaperLoaded) {
            owner.wallpaperView.setOffset(percent);
        }
    }

    @Override
    public void onSlideStart() {
        owner.setSliding(true);
    }

    @Override
    public void onSlideEnd () {
        owner.setSliding(false);
    }
}
