/*
 * Stores the raw answer under getCustomAdLists, applies it through CircleXmlParser.applyAdConfig
 * and delivers the same text.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.ixrinix.ConfigPrefs;

/** Ad configuration: kept for the next start, applied, then handed on as text. */
class CustomAdCallback extends ApiCallback<String> {
    final Context context;

    CustomAdCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(String xml, String url) {
        // A null answer fails before anything is stored or applied.
        if (xml == null) {
            fail(null);
            return;
        }
        ConfigPrefs.saveString(context, "getCustomAdLists", xml);
        CircleXmlParser.applyAdConfig(context, xml);
        deliver(xml);
    }
}
