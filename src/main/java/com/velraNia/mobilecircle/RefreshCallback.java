/*
 * Callback that shows the search center's download ad when its request finishes, whether it
 * succeeds or fails, as long as rootView is still set.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

class RefreshCallback implements MobileApi.ResultCallback {
    final NewSearchCenter searchCenter;

    RefreshCallback(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        // The result itself is ignored; only completion matters.
        if (searchCenter.rootView != null) {
            searchCenter.showDownloadAd();
        }
    }

    @Override
    public void onFailure(String error) {
        if (searchCenter.rootView != null) {
            searchCenter.showDownloadAd();
        }
    }

    @Override
    public void onMessage(String message) {
    }
}
