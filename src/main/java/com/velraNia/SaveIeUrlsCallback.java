/*
 * Implements MobileApi.ResultCallback with empty handlers for results and messages. Only onFailure
 * has an effect: a warning logged under the WindowsIE tag.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;

/**
 * Result of uploading the browser's addresses; the upload runs in the background, so only a
 * failure is logged.
 */
class SaveIeUrlsCallback implements MobileApi.ResultCallback {
    @Override
    public void onObjectResult(Object result) {
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String message) {
        android.util.Log.w("WindowsIE", "saveIeUrls: " + message);
    }
}
