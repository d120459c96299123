/*
 * Positive-button handler for an app rename dialog. It holds the input field, the title shown when
 * the dialog opened, and the package info and key that pick which app's custom title is written.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.mobiletool.SystemInfo;

// Confirms an app rename: an empty name keeps the dialog open, a new name becomes the app's title.
class RenameDialogConfirmListener implements DialogInterface.OnClickListener {
    final AppMenuView menuView;
    final EditText editText;
    final String initialTitle;
    final SystemInfo.PInfo info;
    final String key;

    RenameDialogConfirmListener(AppMenuView menuView, EditText editText, String initialTitle, SystemInfo.PInfo info, String key) {
        this.menuView = menuView;
        this.editText = editText;
        this.initialTitle = initialTitle;
        this.info = info;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding whitespace is dropped, so a name of only spaces counts as empty, and " Mail
        // " is saved as "Mail".
        String title = editText.getText().toString().trim();
        if (title.length() == 0) {
            Setting.showToast(menuView.context, menuView.context.getString(R.string.RenameAppTips));
            return;
        }
        dialog.dismiss();
        // An unchanged title closes the dialog without writing or restyling anything.
        // onStylesChanged runs only after the new title is stored, so the redraw sees it.
        if (!title.equals(initialTitle)) {
            menuView.updateCustomAppTitle(info, key, title);
            menuView.onStylesChanged();
        }
    }
}
