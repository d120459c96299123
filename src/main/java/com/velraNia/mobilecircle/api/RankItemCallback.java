/*
 * Parses a ranked user list of the given type, first saving the answer's serialized XML when
 * caching was asked for.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.ixrinix.ConfigPrefs;

/** Parses the answer and, for a cached request, keeps it for the next start. */
class RankItemCallback extends ApiCallback<XmlDom> {
    final boolean requestCache;
    final Context context;
    final int type;

    RankItemCallback(MobileApi.ResultCallback callback, boolean requestCache, Context context, int type) {
        super(callback);
        this.requestCache = requestCache;
        this.context = context;
        this.type = type;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // A missing answer fails before anything is saved.
        if (dom == null) {
            fail(null);
            return;
        }
        if (requestCache) {
            // This one key serves every type, so a cached answer of one type replaces the cached
            // answer of another.
            ConfigPrefs.saveString(context, "getRankItemList", dom.toString());
        }
        deliver(CircleXmlParser.parseUserList(context, dom, type));
    }
}
