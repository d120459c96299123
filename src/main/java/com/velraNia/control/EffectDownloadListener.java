/*
 * Finishes an effect download. It reads the event data as the downloaded file's local path, copies
 * that file to mouse-independent "mobile_effect.png" under Setting.dataPath, saves the copy's path
 * as "MobileEffectPath" and asks the launcher to apply it.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

final class EffectDownloadListener extends EventPool.EventListener {

    final EffectSelectDialog owner;

    EffectDownloadListener(EffectSelectDialog owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String path = event.getData().toString();
        FileUtils2 utils2 = new FileUtils2();

        try {
            // The fixed target name means each new effect overwrites the last one. If the copy
            // throws, the catch skips both the save and the apply.
            File file = new File(Setting.dataPath + "mobile_effect.png");
            utils2.copyFile(new File(path), file);
            Setting.saveSetting(this.owner.context, "MobileEffectPath", file.getAbsolutePath());
            Launcher.getInstance(this.owner.context).applyMobileEffect();
        } catch (Exception ignored) {
        }

    }
}
