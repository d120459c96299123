/*
 * Shows a dialog hosting the server's icon search page and installs the chosen icon as a custom
 * icon for an app or activity. The constructor opens the dialog immediately, and
 * IconSearchEventListener stores each page command in selectedIcon. On confirm,
 * IconPickConfirmListener either deletes the custom icon file or calls downloadIcon. saveIcon
 * writes a downloaded image to getIconPath and asks the launcher to refresh the icon.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.AbsoluteLayout;

import com.velraNia.control.WebPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.io.File;

public class IconSearchDialog {

    Context context;

    /**
     * Passed to Launcher.refreshAppIcon whenever the icon changes.
     */
    boolean refreshOnSave;

    String pkgName, clsName;

    /**
     * Latest value sent by the web page; empty or null means nothing has been chosen yet.
     */
    String selectedIcon;

    public IconSearchDialog(Context context, String pkgName, String clsName, boolean refreshOnSave) {
        this.context = context;

        this.pkgName = pkgName;

        this.clsName = clsName;

        this.refreshOnSave = refreshOnSave;

        showSearchDialog();
    }

    private void showSearchDialog() {
        // The page height is three quarters of the screen minus dpToPx(140); for example,
        // screenHeight 1920 gives 1440 minus that offset.
        AbsoluteLayout.LayoutParams pageLayoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                com.miraria.mobiletool.Setting.screenHeight * 3 / 4 - com.miraria.mobiletool.Setting.dpToPx(140), 0, 0);

        final WebPanel webPage = new WebPanel(context, pageLayoutParams,
                com.miraria.mobiletool.Setting.getServerUrl(context, "Tools/SearchPngIcon.aspx"));

        webPage.bringToFront();
        webPage.setTag("WebControl");
        webPage.setCommandCallback(new IconSearchEventListener(this, new EventPool()));
        // Both the panel and its web view are transparent so the dialog background shows through.
        webPage.setBackgroundColor(Color.TRANSPARENT);
        webPage.webView.setBackgroundColor(Color.TRANSPARENT);

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(
                        context.getString(R.string.MenuUpdateAppIconOnline))
                .setMessage("")
                .setConfirm(
                        context.getString(R.string.confirm),
                        new IconPickConfirmListener(this))
                .setCancel(context.getString(R.string.cancel),
                        new IconPickCancelListener(this));

        customAlertDialog.setView(webPage);

        // Keeps the dialog open after Confirm so IconPickConfirmListener can reject an empty
        // selection; otherwise that listener closes the dialog itself.
        customAlertDialog.setDismissOnConfirm(false);
        customAlertDialog.setCancelable(true);
        customAlertDialog.setHeight(com.miraria.mobiletool.Setting.screenHeight * 3 / 4);
        customAlertDialog.show();
    }

    /**
     * Decodes the downloaded file scaled to cellSize, writes it to the icon path, deletes the
     * download and refreshes the launcher icon. Any failure is silently ignored.
     */
    final void saveIcon(String filename) {
        try {
            File file = new File(filename);

            Bitmap iconBitmap = loadBitmap(filename);

            com.miraria.mobiletool.Setting.saveBitmap(iconBitmap, getIconPath());

            file.delete();

            Launcher.getLauncher(context).refreshAppIcon(pkgName, clsName, refreshOnSave);
        } catch (Exception ignored) {
        }
    }

    final void downloadIcon(String uri) {
        // Drops the first four characters of the selection, so the selection must be at least four
        // characters long or substring throws.
        final String url = uri.substring(4);

        final FileDownloader fileDownloader = new FileDownloader(context, url,
                context.getString(R.string.ex_mobileeffect_download));

        fileDownloader.setListener(new OperationEventForwarder(this, new EventPool()));
    }

    /**
     * An empty clsName selects the app-wide icon path; otherwise the per-activity path is used.
     */
    public String getIconPath() {
        String ret = "";

        if (clsName.equals("")) {
            ret = com.miraria.mobiletool.Setting.getAppIconPath(pkgName);
        } else {
            ret = com.miraria.mobiletool.Setting.getActivityIconPath(pkgName, clsName);
        }

        return ret;
    }

    /**
     * Returns null when the file is missing or decoding throws.
     */
    public static Bitmap loadBitmap(String filename) {
        Bitmap ret = null;

        File file = new File(filename);
        if (file.exists()) {
            try {
                ret = com.miraria.mobiletool.Setting.decodeBitmap(filename,
                        com.miraria.mobiletool.Setting.cellSize,
                        com.miraria.mobiletool.Setting.cellSize);
            } catch (Exception e) {
                ret = null;
            }
        }

        return ret;
    }
}
