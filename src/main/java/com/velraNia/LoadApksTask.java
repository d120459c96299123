/*
 * Fills the APK view in two stages. When the APK view is open, a cached list stored under
 * key_listApks is shown first. A full scan from the storage root then fills apkItems once, posts
 * it and saves it back to the cache. Later runs reuse apkItems instead of scanning again. All
 * results go to delayHandler as message 11024.
 */
package com.velraNia;

import android.os.Message;

import com.velraNia.mobilecircle.SearchCache;
import com.ixrinix.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载APK列表
 */
class LoadApksTask implements Runnable {
    final MyComputer computer;

    LoadApksTask(MyComputer computer) { this.computer = computer; }

    @Override
    public void run() {
        List<IconifiedText> cachedApks = null;

        try {
            if (computer.curDir == MyComputer.CurDir.Apk) {
                cachedApks = SearchCache.loadIconList(computer.context11, "key_listApks");

                // Only a non-empty cache is shown; a missing or empty cache waits for the scan.
                if (cachedApks != null && cachedApks.size() > 0) {
                    Message message = computer.delayHandler.obtainMessage();
                    message.what = 11024;
                    message.obj = cachedApks;
                    computer.delayHandler.sendMessage(message);
                }
            }

            // A null apkItems means no scan has run yet; the list is assigned before collectApks
            // is called.
            if (computer.apkItems == null) {
                computer.apkItems = new ArrayList<>();
                computer.collectApks(new File(Setting.getRootPath(computer.context11)));

                if (computer.apkItems != null) {
                    if (computer.curDir == MyComputer.CurDir.Apk) {
                        Message message = computer.delayHandler.obtainMessage();
                        message.what = 11024;
                        message.obj = computer.apkItems;
                        computer.delayHandler.sendMessage(message);
                    }
                    SearchCache.saveIconList(computer.context11, "key_listApks", computer.apkItems);
                }
            } else {
                // apkItems already exists, so it is posted only when no cached list was shown,
                // which avoids a second update of the same view.
                if (computer.curDir == MyComputer.CurDir.Apk
                        && (cachedApks == null || cachedApks.size() == 0)) {
                    Message message = computer.delayHandler.obtainMessage();
                    message.what = 11024;
                    message.obj = computer.apkItems;
                    computer.delayHandler.sendMessage(message);
                }
            }
        } catch (Exception ex) { }
    }
}
