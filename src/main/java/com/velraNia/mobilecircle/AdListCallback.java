/*
 * Acts only on the object result of the ads request, showing the search centre's download ad;
 * string results, messages and failures are ignored.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

/** Once the ads are loaded the search shows its download ad. */
class AdListCallback implements MobileApi.ResultCallback {
    final NewSearchCenter searchCenter;

    AdListCallback(NewSearchCenter searchCenter) {
        this.searchCenter = searchCenter;
    }

    @Override
    public void onObjectResult(Object result) {
        // If the search centre has no root view when the ads arrive, nothing is shown.
        if (searchCenter.rootView != null) {
            searchCenter.showDownloadAd();
        }
    }

    @Override
    public void onResult(String url) {
    }

    @Override
    public void onMessage(String url) {
    }

    @Override
    public void onFailure(String message) {
    }
}
