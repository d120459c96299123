/*
 * Item-click handler for a list shown in a custom alert dialog: a tap closes the dialog and hands
 * the value stored at the tapped position to an optional callback.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.NoSortHashtable;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomAlertDialog dialog;
    final NoSortHashtable list;
    final ResultCallback2 listener;

    ListItemClickListener(CustomAlertDialog customAlertDialog, ResultCallback2 listener, NoSortHashtable noSortHashtable) {
        this.dialog = customAlertDialog;
        this.listener = listener;
        this.list = noSortHashtable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        if (this.listener != null) {
            // The position indexes the table directly, so its order must match the adapter's; with
            // a null callback the tap only dismisses.
            this.listener.onResult(this.list.valueAt(position));
        }
    }
}
