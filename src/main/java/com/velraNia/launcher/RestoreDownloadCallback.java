/*
 * Download listener for a backup archive. On success, it checks that every zip entry stays inside
 * the app's data folder, unpacks the archive there, clears the saved account, password and token,
 * sets RemeberPass to "true" and asks whether to restart. The confirm button goes to
 * RestoreConfirmListener, which deletes the archive and restarts; cancel goes to
 * RestoreCancelListener. The failure and status callbacks do nothing.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.download.DownloadTask;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class RestoreDownloadCallback implements DownloadTask.DownloadListener2 {
    final DownloadCallback parent;

    RestoreDownloadCallback(DownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String url, String savePath) {
        File importedPath = new File(savePath);
        try {
            // The check reads every entry name before unzip starts, so one bad entry stops the
            // restore before any file is extracted.
            checkEntries(importedPath, parent.launcher.getApplicationInfo().dataDir + "/");
            ZipUtil.unzip(importedPath, parent.launcher.getApplicationInfo().dataDir + "/");
            Setting.savedAccount = "";
            Setting.savedPassword = "";
            Setting.savedToken = "";
            Setting.putString(this.parent.launcher, "RemeberPass", "true");
            new CustomAlertDialog(this.parent.launcher).setTitle(this.parent.launcher.getString(R.string.Alarm)).setMessage(this.parent.launcher.getString(R.string.RestoreFromFileSuccess)).setIcon(R.drawable.icon_question).setConfirm(this.parent.launcher.getString(R.string.yes), new RestoreConfirmListener(this, importedPath)).setCancel(this.parent.launcher.getString(R.string.no), new RestoreCancelListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the check, the unzip or the dialog, ends here in a toast that
            // names the saved path.
            Setting.showToast(this.parent.launcher, String.format(this.parent.launcher.getString(R.string.BackFileOpenFailure), new Object[]{savePath}));
        }
    }

    /**
     * Throws if any entry would resolve outside destDir. Canonical paths collapse "..", so "../x"
     * under the app's data folder resolves outside the base and is rejected.
     */
    private static void checkEntries(File zipFile, String destDir) throws IOException {
        // The base is canonical so it compares in the same form as each canonical entry path; for
        // example, destDir "/d/" gives base "/d".
        String base = new File(destDir).getCanonicalPath();
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // An entry such as "./" resolves to "/d" itself and passes the equals test;
                // "a/b.txt" gives "/d/a/b.txt" and passes the prefix test.
                String path = new File(destDir, name).getCanonicalPath();
                // The separator suffix stops a sibling folder sharing the name prefix from passing a
                // bare prefix test.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
            }
        } finally {
            // Closing in finally releases the zip file even when an entry is rejected.
            zip.close();
        }
    }

    @Override
    public void onFailure(String strUrl, String savePath, String errInfo) {
    }

    @Override
    public void onStatusChanged(String strUrl, String savePath, String strStatus, int intStatus) {
    }
}
