/*
 * Callback for a settings request. Only the object result is acted on: it reloads the range
 * adapter from Setting.rangeList. Failure and the other callbacks do nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;

class SettingsResponseHandler implements MobileApi.ResultCallback {
    final PublishView publishView;

    SettingsResponseHandler(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onFailure(String method) {
    }

    @Override
    public void onObjectResult(Object result) {
        // The adapter may not exist yet, so the update is skipped when it is null.
        if (this.publishView.rangeAdapter != null) {
            this.publishView.rangeAdapter.setRanges(Setting.rangeList);
        }
    }

    @Override
    public void onResult(String method) {
    }

    @Override
    public void onMessage(String method) {
    }
}
