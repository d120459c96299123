/*
 * Handles the results of a mobile API request for a CircleMenuView. It shows or hides the owner's
 * hongbaoHint from the cached article count and starts the delayed hint loop. When the owner holds
 * no ranges, it reloads the circle.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;

class CircleDataCallback implements MobileApi.ResultCallback {

    final CircleMenuView owner;

    CircleDataCallback(CircleMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        // A null cache counts as zero, and the hint shows only for more than one article, so a
        // count of exactly 1 hides it. The first hintRunnable run is posted 3000 ms later on the
        // launcher UI handler, which needs owner.context to be a Launcher.
        int canCount = (null == Setting.cachedArticles ? 0 : Setting.cachedArticles.size());

        if (canCount > 1) {

            owner.hongbaoHint.setVisibility(View.VISIBLE);
            ((Launcher) owner.context).getUiHandler().postDelayed(owner.hintRunnable, 3000);

        } else {

            owner.hongbaoHint.setVisibility(View.GONE);
        }

    }

    @Override
    public void onMessage(String message) {

        // Reloads only when rangeList is null or has no entries.
        if (null == Setting.rangeList || Setting.rangeList.size() == 0) {

            owner.loadMyCircle();
        }
    }

    @Override
    public void onFailure(String errorCode) {

        // A failed request always hides the hint.
        owner.hongbaoHint.setVisibility(View.GONE);
    }
}
