/*
 * Handles the directory picker's result for a restore from a local file. After closing the picker,
 * unless the value is "CloseEvent", it validates every archive entry against the app's data folder
 * and unpacks the archive there. It then clears the saved credentials, sets RemeberPass and asks
 * whether to restart, through RestoreDialogConfirmListener or RestoreDialogCancelListener.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class RestoreEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    RestoreEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        String importedPath = arg.getValue().toString();
        this.launcher.closeWindow("SelectDir");
        if (!importedPath.equals("CloseEvent")) {
            try {
                File zipFile = new File(importedPath);
                // Validation runs first and throws on any entry that would land outside the data
                // folder, so a rejected archive is never unpacked.
                checkEntries(zipFile, launcher.getApplicationInfo().dataDir + "/");
                ZipUtil.unzip(zipFile, launcher.getApplicationInfo().dataDir + "/");
                Setting.savedAccount = "";
                Setting.savedPassword = "";
                Setting.savedToken = "";
                Setting.putString(this.launcher, "RemeberPass", "true");
                new CustomAlertDialog(this.launcher).setTitle(this.launcher.getString(R.string.Alarm)).setMessage(this.launcher.getString(R.string.RestoreFromFileSuccess)).setIcon(R.drawable.icon_question).setConfirm(this.launcher.getString(R.string.yes), new RestoreDialogConfirmListener(this)).setCancel(this.launcher.getString(R.string.no), new RestoreDialogCancelListener(this)).show();
            } catch (Exception e) {
                // Any failure, including a rejected entry or an unreadable archive, shows
                // BackFileOpenFailure with the chosen path.
                Setting.showToast(this.launcher, String.format(this.launcher.getString(R.string.BackFileOpenFailure), new Object[]{importedPath}));
            }
        }
    }

    /**
     * Each entry's canonical path must equal the base or start with the base plus a separator; for
     * example, with base "/d", the path "/d2/x" fails even though it begins with "/d".
     */
    private static void checkEntries(File zipFile, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(destDir, name).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
            }
        } finally {
            zip.close();
        }
    }
}
