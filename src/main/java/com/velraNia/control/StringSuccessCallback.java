/*
 * Receives a raw string response and parses it as XML itself. It then reports success or failure
 * to a MobileApi.ResultCallback according to the value of the success element. The other events
 * forward the URL.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

final class StringSuccessCallback implements NetworkUtils.RequestCallback<String> {

    final MobileApi.ResultCallback callback;

    StringSuccessCallback(MobileApi.ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(String url) {
        if (callback != null)
            callback.onResult(url);
    }

    @Override
    public void onMessage(String url) {
        if (callback != null)
            callback.onMessage(url);
    }

    @Override
    public void onSuccess(String result, String msg) {
        if (result != null && callback != null) {
            try {
                // Parsing happens here because the request type is String. Any exception,
                // including a parse error, is printed, and neither success nor failure is
                // reported.
                XmlDom xmlResult = new XmlDom(result);
                String success = xmlResult.text("success");
                int i = StringUtils2.toInt(success);
                // Example: success text 1 delivers the integer 1; text 0 or any other value calls
                // onFailure with the msg argument instead of the URL.
                if (i == 1) { // 1为成功
                    callback.onObjectResult(i);
                } else {
                    callback.onFailure(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String descript, String url) {
        if (callback != null) {
            callback.onFailure(url);
        }
    }

}
