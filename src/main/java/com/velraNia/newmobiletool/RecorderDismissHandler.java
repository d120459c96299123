/*
 * On any message, closes the progress dialog and launches the recorder through JsonParser with the
 * component stored in Setting.weatherCode; RecorderNameTask fills that field before it messages
 * its handler.
 */
package com.velraNia.newmobiletool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velraNia.Setting;

final class RecorderDismissHandler extends Handler {
    final ProgressDialog dialog;
    final Context context;

    RecorderDismissHandler(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.dismiss();
        JsonParser.launchRecorder(context, Setting.weatherCode);
    }
}
