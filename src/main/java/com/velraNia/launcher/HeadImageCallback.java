/*
 * Network callback for a head image request. On success it reads FilePath from the XML reply and
 * removes any cached copy of that image. It then stores the path in the user info and rebuilds the
 * start menu, notifies the mobile circle with 2, and refreshes the side bar.
 */
package com.velraNia.launcher;

import android.text.TextUtils;

import com.androidquery.AQuery;
import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.miraria.mobiletool.NetworkUtils;

import java.io.File;

class HeadImageCallback implements NetworkUtils.Callback2<String> {
    final File file;
    final Launcher launcher;

    HeadImageCallback(Launcher launcher, File file) {
        this.launcher = launcher;
        this.file = file;
    }

    public void onError(NetworkUtils.NetworkFialEnum type, String msg, String code) {
    }

    public void onSuccess(String result, String msg) {
        try {
            String imgPath = new XmlDom(result).text("FilePath").trim();
            // An empty or missing FilePath skips the update but still reaches the file cleanup
            // below.
            if (!TextUtils.isEmpty(imgPath)) {
                AQuery aq = new AQuery(this.launcher);
                // Deleting the cached file keeps a stale copy stored under the same path from
                // being shown.
                File old = aq.getCachedFile(imgPath);
                if (old != null && old.exists()) {
                    old.delete();
                }
                Setting.getUserInfo(this.launcher).setHeadIMG(imgPath);
                this.launcher.createStartMenu();
                this.launcher.notifyMobileCircle(2);
                this.launcher.refreshSideBarStatus();
            }
        } catch (Exception e) {
        }
        // This runs after the try block, so the local file is removed even when parsing fails. On
        // error the file is kept.
        if (this.file.exists()) {
            this.file.delete();
        }
    }

    public void onStart(String code) {
    }

    public void onFinish(String code) {
    }
}
