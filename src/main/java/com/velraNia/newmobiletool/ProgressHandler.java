/*
 * On any message, it dismisses the progress dialog and tries to open the app named in
 * Setting.clockFont. If that fails, it falls back to letting the user choose a video app. The
 * message content is ignored.
 */
package com.velraNia.newmobiletool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velraNia.Setting;

final class ProgressHandler extends Handler {
    final ProgressDialog progressDialog;
    final Context context;

    ProgressHandler(ProgressDialog progressDialog, Context context) {
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        progressDialog.dismiss();
        boolean opened = JsonParser.openApp(context, Setting.clockFont, false);
        if (!opened) {
            JsonParser.chooseVideoApp(context);
        }
    }
}
