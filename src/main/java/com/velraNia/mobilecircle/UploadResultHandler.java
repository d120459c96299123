/*
 * Receives the result of a publish upload. Progress is forwarded to the dialog through
 * PublishView's handler. A reply or a failure dismisses the dialog and sets count back to 0. A
 * successful reply closes the view, deducts the bean cost from the user's MoBi and refreshes a
 * launcher page. For types 2 and 3 it may also delete the temporary files.
 */
package com.velraNia.mobilecircle;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;
import java.util.List;

class UploadResultHandler implements MobileApi.UploadCallback {
    final List tempFiles;
    final PublishView publishView;
    final int type;
    final UserInfo user;

    UploadResultHandler(PublishView publishView, UserInfo userInfo, int type, List tempFiles) {
        this.publishView = publishView;
        this.user = userInfo;
        this.type = type;
        this.tempFiles = tempFiles;
    }

    /**
     * A failure only dismisses the dialog and clears the busy flag; the user's attachments and
     * text stay in place.
     */
    @Override
    public void onFailure(String error) {
        this.publishView.count = 0;
        if (this.publishView.progressDialog != null) {
            this.publishView.progressDialog.dismiss();
            this.publishView.progressDialog = null;
        }
    }

    @Override
    public void onObjectResult(Object result) {
        if (this.publishView.progressDialog != null) {
            this.publishView.progressDialog.dismiss();
            this.publishView.progressDialog = null;
        }
        // The reply is a comma-separated string whose first field is the status; for example,
        // "1,abc" counts as success and "0,..." does not.
        String[] resultArray = ((String) result).split(",");
        if (1 == StringUtils2.toInt(resultArray[0])) {
            this.publishView.close();
            // The deduction changes only this UserInfo object; nothing here saves it.
            this.user.MoBi = this.user.MoBi - this.publishView.beans;
            if (Launcher.getLauncher(this.publishView.context) != null) {
                Launcher.getLauncher(this.publishView.context).refreshPage(3);
            }
        }
        try {
            // Temporary files are only deleted for types 2 and 3, after a successful reply.
            if ((this.type == 2 || this.type == 3) && 1 == StringUtils2.toInt(resultArray[0])) {
                // A recorded video is kept on disk
                if (this.publishView.isVideoRecorded && this.type == 3) {
                    // The busy flag is cleared before this early return.
                    this.publishView.count = 0;
                    return;
                }
                if (this.tempFiles != null) {
                    // Each entry is cast to String and deleted; errors are caught by the
                    // surrounding try.
                    for (int i = 0; i < this.tempFiles.size(); i++) {
                        new File((String) this.tempFiles.get(i)).delete();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached after the delete loop and after any exception, so the busy flag is always
        // cleared on this path.
        this.publishView.count = 0;
    }

    @Override
    public void onProgress(double result) {
        // Progress may arrive off the main thread, so the dialog update is posted to the handler.
        this.publishView.handler.post(new UploadProgressRunnable2(this, result));
    }

    @Override
    public void onResult(String method) {
    }
}
