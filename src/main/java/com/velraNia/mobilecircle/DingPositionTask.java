/*
 * Places the download-count badge over the ding button once the detail layout has been measured;
 * DecorWallpaperDetail posts it to dingView for that reason, and it also records baseWidth.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.RelativeLayout;

import com.velraNia.R;

class DingPositionTask implements Runnable {
    final DecorWallpaperDetail owner;

    DingPositionTask(DecorWallpaperDetail decorWallpaperDetail) {
        owner = decorWallpaperDetail;
    }

    @Override
    public void run() {
        View dingcountView = owner.rootView.findViewById(R.id.detail_dingcount);
        View bottomView = owner.rootView.findViewById(R.id.main_bottom);
        owner.baseWidth = owner.rootView.findViewById(R.id.base).getWidth();
        RelativeLayout.LayoutParams dingcountParams = (RelativeLayout.LayoutParams) dingcountView.getLayoutParams();
        int[] location = new int[2];
        owner.dingView.getLocationInWindow(location);
        // The badge's left edge sits at the ding button's horizontal centre; for example x = 100
        // and width 60 give 130.
        dingcountParams.leftMargin = location[0] + owner.dingView.getWidth() / 2;
        // Example: bottom bar top 800, button top 10, ding height 40 and top padding 4 give a top
        // margin of 800 + 10 - 40 + 4 = 774.
        dingcountParams.topMargin = bottomView.getTop() + owner.dingView.getTop() - owner.resources.getDimensionPixelSize(R.dimen.decor_detail_ding_height) + owner.dingView.getPaddingTop();
        dingcountView.setLayoutParams(dingcountParams);
    }
}
