/*
 * Looks up the camera app by its names, uses AppShortcuts.getComponentName(context, 1) when the
 * lookup returns "Error", then saves the result under "TakePhoto" and in Setting.weatherTemp
 * before messaging the handler.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.os.Handler;

import com.velraNia.Setting;
import com.miraria.control.AppShortcuts;
import com.miraria.mobiletool.SystemInfo;

final class TakePhotoTask implements Runnable {
    final Context context;
    final Handler handler;

    TakePhotoTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Setting.weatherTemp = SystemInfo.findAppComponent(context, "TakePhoto",
                new String[]{"相机", "相機", "Camera"});
        if (Setting.weatherTemp.equals("Error")) {
            Setting.weatherTemp = AppShortcuts.getComponentName(context, 1);
        }
        // The value is saved and set before the handler is messaged, so a handler woken by the
        // message sees it.
        Setting.saveConfig(context, "TakePhoto", Setting.weatherTemp);
        handler.sendEmptyMessage(0);
    }
}
