/*
 * Receives the result of the praise request sent by ArticlePraiseClickListener. All four callback
 * methods have empty bodies, so no response, failure or message changes what the click already
 * applied.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

class PraiseCallback2 implements MobileApi.ResultCallback {
    final ArticlePraiseClickListener parent;

    PraiseCallback2(ArticlePraiseClickListener listener) {
        parent = listener;
    }

    @Override
    public void onObjectResult(Object data) {
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String msg) {
    }
}
