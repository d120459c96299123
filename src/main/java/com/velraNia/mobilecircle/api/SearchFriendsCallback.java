/*
 * Turns a friend search XML reply into a user list through CircleXmlParser, which also gets the
 * stored Context.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;

/** Parses found users. */
class SearchFriendsCallback extends ApiCallback<XmlDom> {
    final Context context;

    SearchFriendsCallback(MobileApi.ResultCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // There is no null check here, so a null dom goes to the parser as it is.
        deliver(CircleXmlParser.parseSimpleUserInfoList(context, dom));
    }
}
