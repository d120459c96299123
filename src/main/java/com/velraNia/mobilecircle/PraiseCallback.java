/*
 * Receives the response to a praise report. Every callback body is empty, so the local toggle made
 * by PraiseClickListener stays the same whether the server call succeeds or fails.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

// Callback for reporting a praise; the result is ignored
class PraiseCallback implements MobileApi.ResultCallback {
    final PraiseClickListener parent;

    PraiseCallback(PraiseClickListener p) { parent = p; }

    @Override
    public void onObjectResult(Object result) {

    }

    @Override
    public void onResult(String message) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onMessage(String msg) {

    }
}
