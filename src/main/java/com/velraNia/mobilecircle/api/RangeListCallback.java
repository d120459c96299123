/*
 * Parses the answer text as XML and replaces the shared range list with the result.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;

/** The visibility ranges a post can have; kept in Setting.rangeList for the publish page. */
class RangeListCallback extends ApiCallback<String> {
    final Context context;

    RangeListCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(String result, String url) {
        XmlDom dom = xml(result);
        // Unreadable text fails and leaves the previous Setting.rangeList in place.
        if (dom == null) {
            fail(null);
            return;
        }
        Setting.rangeList = CircleXmlParser.parseRangeList(context, dom);
        // The same list object that was stored is the one delivered.
        deliver(Setting.rangeList);
    }
}
