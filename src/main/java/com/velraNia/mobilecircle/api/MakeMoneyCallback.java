/*
 * Saves the answer's serialized XML under GetMakeMoneyInfos and delivers the dom itself, unparsed.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.ixrinix.ConfigPrefs;

/** The make-money page data, kept for the next start (fetchMakeMoneyInfo shows it first). */
class MakeMoneyCallback extends ApiCallback<XmlDom> {
    final Context context;

    MakeMoneyCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // A null answer fails and leaves the last saved copy in place.
        if (dom == null) {
            fail(null);
            return;
        }
        ConfigPrefs.saveString(context, "GetMakeMoneyInfos", dom.toString());
        deliver(dom);
    }
}
