/*
 * Follows an upload made through the xUtils http layer rather than NetworkUtils, so it reports to
 * a MobileApi.UploadCallback directly instead of going through ApiCallback.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/** Upload of a new post: reports progress, then the checked success flag as text. */
class PublishCallback extends RequestCallBack<String> {
    final MobileApi.UploadCallback callback;
    final String fingerPrint;
    final Context context;

    PublishCallback(MobileApi.UploadCallback callback, String fingerPrint, Context context) {
        this.callback = callback;
        this.fingerPrint = fingerPrint;
        this.context = context;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Progress is skipped when the total is zero or unknown, which would divide by zero; 512
        // of 2048 bytes gives 0.25.
        if (callback != null && total > 0) callback.onProgress((double) current / total);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // ApiCallback.xml gives null for unreadable text, and that null goes on to the parser.
        int success = CircleXmlParser.parseFingerPrintResult(ApiCallback.xml(responseInfo.result), fingerPrint);
        // The flag is sent as text whatever its value, so the receiver compares it with "1"
        // itself.
        if (callback != null) callback.onObjectResult(String.valueOf(success));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (callback != null) callback.onFailure(msg);
    }
}
