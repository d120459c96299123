/*
 * Turns the style choice held in pendingBgData into a background download; with no choice it shows
 * a toast and keeps the dialog open.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;

// Confirm click listener for style dialog
class NotesSelectConfirmListener implements DialogInterface.OnClickListener {
    final SidebarNotesView outer;

    NotesSelectConfirmListener(SidebarNotesView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (outer.pendingBgData.equals("")) {
            Setting.showToast(outer.context,
                    outer.context
                            .getString(R.string.ex_sidebarnotes_select1));
            return;
        }
        // The data is read as url|pair:pair, so a|k_v:k2_v2 yields url a and items k_v and k2_v2;
        // data without a bar throws at array[1].
        String[] array = outer.pendingBgData.split("\\|");
        String url = array[0];
        String[] items = array[1].split(":");
        outer.downloadNotesBackground(url, items);
        outer.pendingBgData = "";
        dialog.cancel();
    }
}
