/*
 * Shows a picker for the mobile effect image, and does so as soon as it is constructed. A
 * transparent web panel loads the server's effect icon page, and EffectOperateListener writes each
 * clicked path into effectPath. EffectConfirmClickListener then reads that path and either saves
 * "noeffect" or calls downloadEffect. When the download finishes, EffectDownloadListener copies
 * the file into place and applies it. The listeners reach this object through its package-private
 * context and effectPath fields, which are the only state they share.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

public class EffectSelectDialog {
    Context context;
    /**
     * Null until the first "cmd:effects:" command arrives; set back to empty after a download
     * starts.
     */
    String effectPath;

    public EffectSelectDialog(Context context) {
        this.context = context;
        this.showEffectDialog();
    }

    private void showEffectDialog() {
        String url = Setting.getServerUrl(this.context, "/Tools/GetEffectIcon.aspx");
        WebPanel webPanel = new WebPanel(this.context,
                new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 0), url);
        webPanel.bringToFront();
        webPanel.setTag("WebControl");
        webPanel.setCommandCallback(new EffectOperateListener(this, new EventPool()));
        // Colour 0 is fully transparent; both the panel and its inner WebView are cleared so the
        // dialog's own background shows behind the page.
        webPanel.setBackgroundColor(0);
        webPanel.webView.setBackgroundColor(0);
        CustomAlertDialog dialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_alert)
                .setTitle(this.context.getString(R.string.ex_mobileeffect_select))
                .setMessage("").setConfirm(this.context.getString(R.string.confirm),
                        new EffectConfirmClickListener(this))
                .setCancel(this.context.getString(R.string.cancel),
                        new EffectCancelClickListener(this));
        dialog.setView(webPanel);
        // Confirm must not close the dialog by itself, because the confirm listener keeps it open
        // when nothing is picked and cancels it in the other cases.
        dialog.setDismissOnConfirm(false);
        dialog.setCancelable(true);
        dialog.setHeight(Setting.adjustedSize(490, false));
        dialog.show();
    }

    /**
     * The downloader gets the picked URL and a progress title; its listener handles the finished
     * file.
     */
    final void downloadEffect(String url) {
        (new FileDownloader(this.context, url,
                this.context.getString(R.string.ex_mobileeffect_download))).setListener(new EffectDownloadListener(this, new EventPool()));
    }
}
