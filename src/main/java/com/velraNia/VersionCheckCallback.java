/*
 * Handles the server's XML reply to a version check. The CopyData text is stored as
 * Setting.userAgent and, when non-empty, placed on the clipboard; TrialCount is stored only once,
 * guarded by the has_themeModou flag. The three flags then choose between offering an update
 * dialog, deleting any old file and downloading directly, or only reporting that no update exists,
 * and showNoUpdate also decides whether failures are toasted.
 */
package com.velraNia;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.download.DownloadHelper;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;

final class VersionCheckCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final Context context;
    final boolean showCurrent;
    final boolean showLatest;
    final boolean showNoUpdate;

    VersionCheckCallback(Context context, boolean showCurrent, boolean showLatest, boolean showNoUpdate) {
        this.context = context;
        this.showCurrent = showCurrent;
        this.showLatest = showLatest;
        this.showNoUpdate = showNoUpdate;
    }

    @Override
    public void onSuccess(XmlDom object, String url) {
        handleResult(object);
    }

    private void handleResult(XmlDom object) {
        try {
            String newVersionCode = object.text("VersionCode");
            String newVersion = object.text("Version");
            Setting.userAgent = object.text("CopyData");
            if (!TextUtils.isEmpty(Setting.userAgent)) {
                ClipboardManager cmb = (ClipboardManager) this.context.getSystemService("clipboard");
                cmb.setText(Setting.userAgent);
            }
            String versionMemo = object.text("VersionMemo");
            String downloadId = "UpdateVersion_" + newVersion;
            String download_url = object.text("Url");
            // The flag is saved right after the value, so later replies never overwrite the stored
            // count.
            if (TextUtils.isEmpty(com.miraria.mobiletool.Setting.getString(this.context, "has_themeModou", ""))) {
                Setting.themeOpacity = StringUtils2.toInt(object.text("TrialCount"));
                com.miraria.mobiletool.Setting.saveInt(this.context, "themeModou", Setting.themeOpacity);
                com.miraria.mobiletool.Setting.saveString(this.context, "has_themeModou", "true");
            }
            // Without a URL or either version code there is nothing to compare or fetch, so the
            // reply ends silently.
            if (TextUtils.isEmpty(download_url)) {
                return;
            }
            if (TextUtils.isEmpty(newVersionCode) || TextUtils.isEmpty(com.miraria.mobiletool.Setting.versionCode)) {
                return;
            }
            // The local code is turned into a string with "" + so equals can compare it with the
            // server's text.
            if (!newVersionCode.equals("" + com.miraria.mobiletool.Setting.versionCode)) {
                // Codes differ: auto-update allowed with showCurrent false gives the dialog;
                // otherwise showLatest false also gives it; showLatest true with auto-update off
                // or showCurrent set downloads directly.
                if (Setting.canAutoUpdate(this.context) && !this.showCurrent) {
                    Setting.showUpdateDialog(this.context, download_url, downloadId, versionMemo);
                } else if (!this.showLatest) {
                    Setting.showUpdateDialog(this.context, download_url, downloadId, versionMemo);
                } else {
                    // Any file at the target path is deleted first, so the download starts fresh
                    // instead of reusing an old copy.
                    String savePath = DownloadHelper.buildSavePath(this.context, download_url, downloadId);
                    if (savePath != null) {
                        File file = new File(savePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    Setting.downloadUpdate(this.context, download_url, downloadId);
                }
            } else if (!this.showLatest) {
                // Codes match: with showCurrent set, a differing version name still offers the
                // dialog; otherwise showNoUpdate shows the no-update toast.
                if (this.showCurrent && newVersion != null && !newVersion.equals(com.miraria.mobiletool.Setting.versionName)) {
                    Setting.showUpdateDialog(this.context, download_url, downloadId, versionMemo);
                } else if (this.showNoUpdate) {
                    ToastUtils.showShortRes(R.string.get_version_noupdate);
                }
            } else {
                // Codes match but showLatest is set, so the current build is downloaded again
                // after removing any old copy.
                String savePath = DownloadHelper.buildSavePath(this.context, download_url, downloadId);
                if (savePath != null) {
                    File file = new File(savePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                Setting.downloadUpdate(this.context, download_url, downloadId);
            }
        } catch (Exception e) {
            // Any exception thrown while reading or acting on the reply ends processing; a toast
            // appears only when showNoUpdate is set.
            if (this.showNoUpdate) {
                ToastUtils.showShortRes(R.string.get_version_fail);
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum e, String error, String url) {
        if (this.showNoUpdate) {
            ToastUtils.showShortRes(R.string.get_version_fail);
        }
    }

    @Override
    public void onComplete(String text) {
    }

    @Override
    public void onStart(String text) {
    }
}
