/*
 * Background step that finds a camcorder app by the "TakeVideo" key and three camcorder labels.
 * When the lookup returns "Error", it falls back to the first AppShortcuts component. The result
 * is saved in Setting.clockFont and under "TakeVideo", then message 0 is sent so the handler can
 * open it.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.os.Handler;

import com.velraNia.Setting;
import com.miraria.control.AppShortcuts;
import com.miraria.mobiletool.SystemInfo;

final class TakeVideoTask implements Runnable {
    final Context context;
    final Handler handler;

    TakeVideoTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        String[] camcorderLabels = new String[]{"摄像机", "攝錄影機",
                "Camcorder"};
        Setting.clockFont = SystemInfo.findApp(context, "TakeVideo", camcorderLabels);
        if (Setting.clockFont.equals("Error"))
            Setting.clockFont = AppShortcuts.getComponentName(
                    context, 1);
        Setting.putString(context, "TakeVideo",
                Setting.clockFont);
        handler.sendEmptyMessage(0);
    }
}
