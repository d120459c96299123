/*
 * Delivers the parsed XML answer unchanged, null included, with no failure of its own.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;

/** Hands the answer on as it came. */
class CoinRankCallback extends ApiCallback<XmlDom> {

    CoinRankCallback(MobileApi.ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onSuccess(XmlDom result, String url) {
        deliver(result);
    }
}
