/*
 * Follows an xUtils upload of a backup file and reports to an UploadCallback: progress as a
 * fraction, then the success flag or the failure message. The file is deleted on failure as well
 * as success, so a retry needs a new file. Every callback call is guarded, so a null callback is
 * allowed.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;

/** Upload of the desktop backup zip, which is deleted once sent. */
class UploadConfigureCallback extends RequestCallBack<String> {
    final MobileApi.UploadCallback callback;
    final Context context;
    final File file;

    UploadConfigureCallback(MobileApi.UploadCallback callback, Context context, File file) {
        this.callback = callback;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The total > 0 check avoids dividing by zero; for example, 2048 of 8192 bytes reports
        // 0.25.
        if (callback != null && total > 0) callback.onProgress((double) current / total);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The file is deleted before parsing, so it is gone even when the reply cannot be read.
        file.delete();
        XmlDom dom = ApiCallback.xml(responseInfo.result);
        // A reply that does not parse reports 0 instead of calling onFailure.
        if (callback != null) callback.onObjectResult(dom == null ? 0 : StringUtils2.toInt(dom.text("success")));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        file.delete();
        if (callback != null) callback.onFailure(msg);
    }
}
