/*
 * Finds the recorder app by its Chinese and English names, stores the result in
 * Setting.weatherCode and in the saved config under "Recorder", then messages the handler. The
 * field is written before the message is sent, so the handler reads the new value.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.os.Handler;

import com.velraNia.Setting;
import com.miraria.mobiletool.SystemInfo;

final class RecorderNameTask implements Runnable {
    final Context context;
    final Handler handler;

    RecorderNameTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Setting.weatherCode = SystemInfo.findAppComponent(context, "Recorder",
                new String[]{"录音机", "錄音機", "Recorder"});
        Setting.saveConfig(context, "Recorder", Setting.weatherCode);
        handler.sendEmptyMessage(0);
    }
}
