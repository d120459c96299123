/*
 * Confirm handler of the rename dialog: it trims the typed name, rejects an empty one with a
 * toast, then stores the new name and updates the selected view's label.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;

class ShortcutRenameListener implements DialogInterface.OnClickListener {
    final EditText input;
    final Launcher launcher;
    final ShortcutInfo item;

    ShortcutRenameListener(Launcher launcher, EditText editText, ShortcutInfo shortcutInfo) {
        this.launcher = launcher;
        this.input = editText;
        this.item = shortcutInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String strNewName = this.input.getText().toString().trim();
        // Because the text is trimmed, input of only spaces also counts as empty; returning keeps
        // the dialog open.
        if (strNewName.equals("")) {
            Setting.showToast(this.launcher, this.launcher.getString(R.string.InputNewShortcutErr));
            return;
        }
        this.launcher.updateAppName(this.item, strNewName);
        ((com.miraria.control.ImageLabelView) this.launcher.selectedView).getLabel().setText(strNewName);
        dialog.cancel();
    }
}
