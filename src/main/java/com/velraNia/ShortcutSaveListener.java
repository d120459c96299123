/*
 * Creates a launcher shortcut for the current page from a typed title, using the page favicon as
 * the icon when one exists and no drawable otherwise.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import com.velraNia.launcher.Launcher;

class ShortcutSaveListener implements DialogInterface.OnClickListener {
    final EditText input;
    final MapNavigator navigator;

    ShortcutSaveListener(MapNavigator mapNavigator, EditText editText) {
        this.navigator = mapNavigator;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = this.input.getText().toString().trim();
        // A blank title shows the failure toast and returns before the dialog is cancelled.
        if (title.equals("")) {
            Setting.showToast(this.navigator.context9, this.navigator.context9.getString(R.string.IEShortcutFailure));
            return;
        }
        try {
            Bitmap favicon = this.navigator.webView.getFavicon();
            BitmapDrawable drawable = favicon != null ? new BitmapDrawable(favicon) : null;
            this.navigator.currentUrl = this.navigator.currentUrl.replace("http://", "map://");
            if (Launcher.getLauncher(this.navigator.context9) != null && Launcher.getLauncher(this.navigator.context9).createShortcut(title, this.navigator.currentUrl, drawable)) {
                Setting.showToast(this.navigator.context9, this.navigator.context9.getString(R.string.CreateShutCutSuccess));
                // On success the navigator window closes as well.
                this.navigator.closeWindow();
            } else {
                Setting.showToast(this.navigator.context9, this.navigator.context9.getString(R.string.MenuCreateShutCutFailure));
            }
        } catch (Exception e) {
        }
        dialog.cancel();
    }
}
