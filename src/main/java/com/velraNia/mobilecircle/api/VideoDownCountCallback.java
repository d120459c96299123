/*
 * All three callbacks of the video download counter request are empty, so the start, the finish
 * and any reply from the server are ignored.
 */
package com.velraNia.mobilecircle.api;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

/** Download counter ping; nothing waits for its answer. */
class VideoDownCountCallback implements NetworkUtils.RequestCallback<XmlDom> {

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
    }
}
