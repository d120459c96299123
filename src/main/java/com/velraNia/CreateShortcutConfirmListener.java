/*
 * Confirm handler for the shortcut dialog. It checks the typed title, builds an icon from the page
 * bitmap, and asks the Launcher to create a shortcut to the current URL. Success or failure is
 * reported by toast.
 */
package com.velraNia;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import com.velraNia.launcher.Launcher;

/**
 * Saves the current page as a desktop shortcut under the title typed by the user.
 */
class CreateShortcutConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    private final EditText input;

    CreateShortcutConfirmListener(WindowsIE windowsIE, EditText input) {
        this.windowsIE = windowsIE;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = this.windowsIE.context13;
        String title = this.input.getText().toString().trim();
        // A blank title is refused and the dialog stays open.
        if (title.equals("")) {
            Setting.showToast(context, context.getString(R.string.IEShortcutFailure));
            return;
        }
        // Without a page bitmap the shortcut is requested with a null icon.
        BitmapDrawable icon = this.windowsIE.pageBitmap != null ? new BitmapDrawable(context.getResources(), this.windowsIE.pageBitmap) : null;
        // A missing Launcher counts as failure, the same as createShortcut returning false.
        if (Launcher.getLauncher(context) != null && Launcher.getLauncher(context).createShortcut(title, this.windowsIE.getUrl(), icon)) {
            Setting.showToast(context, context.getString(R.string.CreateShutCutSuccess));
        } else {
            Setting.showToast(context, context.getString(R.string.MenuCreateShutCutFailure));
        }
        // The dialog closes after both success and failure; only a blank title keeps it open.
        dialog.cancel();
    }
}
