/*
 * Opens the owning FileSearchView's menu for the long-pressed item, passing the adapter item's
 * string form, and returns true so the long press is consumed.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

class FileItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    FileItemLongClickListener(FileSearchView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.showMenu(parent.getItemAtPosition(position).toString());
        return true;
    }

    final FileSearchView owner;
}
