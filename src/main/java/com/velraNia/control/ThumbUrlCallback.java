/*
 * Reads an image address out of a raw XML string response and passes it to a ResultCallback2,
 * preferring the Thumb element over the Url element. Result, message and error events are ignored.
 */
package com.velraNia.control;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.NetworkUtils;

import org.xml.sax.SAXException;

final class ThumbUrlCallback implements
        NetworkUtils.RequestCallback<String> {

    final ResultCallback2 callback;

    ThumbUrlCallback(ResultCallback2 cbk) {
        super();
        callback = cbk;
    }

    @Override
    public void onResult(String url) {


    }

    @Override
    public void onMessage(String url) {


    }

    @Override
    public void onSuccess(String xmlTree, String requestUrl) {

        if (xmlTree != null) {
            // A parse failure is printed and the listener is not called.
            try {
                XmlDom xmlInfo = new XmlDom(xmlTree);
                String url = xmlInfo.text("Url");
                String thumb = xmlInfo.text("Thumb");
                // A null or empty Thumb leaves the Url value in place. With Thumb empty, the Url
                // text is sent; with both present, Thumb wins.
                if(!TextUtils.isEmpty(thumb)){
                    url = thumb;
                }

                if (callback != null) {
                    callback.onResult(url);
                }

            } catch (SAXException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String descript, String url) {

    }
}
