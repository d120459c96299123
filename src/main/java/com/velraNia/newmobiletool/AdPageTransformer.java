package com.velraNia.newmobiletool;

import android.support.v4.view.ViewPager;
import android.view.View;

// Ad pages beside the current one are drawn a little smaller and paler.
class AdPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        page.setScaleY(1f - 0.1f * offset);
        page.setAlpha(1f - 0.3f * offset);
    }
}
