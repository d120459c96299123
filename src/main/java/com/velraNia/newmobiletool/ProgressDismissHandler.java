/*
 * On any message, closes the progress dialog and then tries to start the component stored in
 * Setting.weatherTemp. If that start reports false, the user chooses a camera app through
 * JsonParser instead.
 */
package com.velraNia.newmobiletool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velraNia.Setting;

final class ProgressDismissHandler extends Handler {
    final ProgressDialog dialog;
    final Context context;

    ProgressDismissHandler(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.dismiss();
        if (JsonParser.startComponent(context, Setting.weatherTemp, false)) {
            return;
        }
        JsonParser.chooseCameraApp(context);
    }
}
