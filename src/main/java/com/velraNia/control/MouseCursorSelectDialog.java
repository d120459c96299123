/*
 * Shows a picker for the mouse cursor image, and does so as soon as it is constructed. A
 * transparent web panel loads the server's cursor icon page, and MouseCursorOperateListener writes
 * each clicked path into mousePath. MouseConfirmClickListener then reads that path and either
 * saves "nomouse" or calls downloadMouseCursor. When the download finishes,
 * MouseCursorDownloadListener copies the file into place and applies it. The package-private
 * context and mousePath fields are the state these listeners share.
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

public class MouseCursorSelectDialog {
    Context context;
    /**
     * Null until the first "cmd:mouse:" command arrives; set back to empty after a download
     * starts.
     */
    String mousePath;

    public MouseCursorSelectDialog(Context context) {
        this.context = context;
        this.showMouseCursorDialog();
    }

    private void showMouseCursorDialog() {
        String url = Setting.getServerUrl(this.context, "/Tools/GetMouseIcon.aspx");
        WebPanel webPanel = new WebPanel(this.context,
                new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        Setting.screenHeight * 3 / 4 - Setting.scaledSize(190), 0, 0), url);
        webPanel.bringToFront();
        webPanel.setTag("WebControl");
        webPanel.setCommandCallback(new MouseCursorOperateListener(this, new EventPool()));
        webPanel.setBackgroundColor(0);
        // Colour 0 is fully transparent, so the dialog background shows behind the page.
        webPanel.webView.setBackgroundColor(0);

        CustomAlertDialog dialog = (new CustomAlertDialog(this.context)).setIcon(R.drawable.icon_alert)
                .setTitle(this.context.getString(R.string.ex_mouse_select))
                .setMessage("").setConfirm(this.context.getString(R.string.confirm),
                        new MouseConfirmClickListener(this))
                .setCancel(this.context.getString(R.string.cancel),
                        new MouseCancelClickListener(this));
        dialog.setView(webPanel);
        // Confirm must not close the dialog by itself; the confirm listener cancels it only after
        // a valid pick.
        dialog.setDismissOnConfirm(false);
        dialog.setCancelable(true);
        dialog.setHeight(Setting.screenHeight * 3 / 4);
        dialog.show();
    }

    /**
     * Starts the download of the picked cursor; its listener copies and applies the file once the
     * download reports.
     */
    final void downloadMouseCursor(String url) {
        (new FileDownloader(this.context, url,
                this.context.getString(R.string.ex_mouse_download))).setListener(new MouseCursorDownloadListener(this, new EventPool()));
    }
}
