/*
 * Download callback used by NewsPopup.shareNews. When AQuery finishes fetching the news image, it
 * attaches the saved file to the prepared share dialog and shows the dialog.
 */
package com.velraNia.control;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ixrinix.onekeyshare.OneKeyShare;

import java.io.File;

final class ShareImageCallback extends AjaxCallback<File> {
    ShareImageCallback(final OneKeyShare shareBuilder, final String dir, final String fileName, final Context context) {
        super();
        this.shareBuilder = shareBuilder;
        this.dir = dir;
        this.fileName = fileName;
        this.context = context;
    }

    final OneKeyShare shareBuilder;
    final String dir;
    final String fileName;
    final Context context;

    @Override
    public void callback(String url, File file, AjaxStatus status) {
        // AQuery calls this hook when the download ends; it just forwards to onDownloaded.
        this.onDownloaded(url, file, status);
    }

    public void onDownloaded(String url, File file, AjaxStatus status) {
        OneKeyShare oks = this.shareBuilder;
        // The path is rebuilt from the stored directory and file name, which is the same file the
        // download was told to write.
        oks.setImagePath(this.dir + this.fileName);

        oks.show(this.context);
    }
}
