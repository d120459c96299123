/*
 * Handles a tap in a directory list by reading the tapped row's item and passing its name to the
 * owning SelectDir's changeDir.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDir dir;
    DirItemClickListener(SelectDir selectDir) {
        dir = selectDir;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires that the list's adapter holds SelectDir.FileItem objects.
        SelectDir.FileItem item = (SelectDir.FileItem) adapterView
                .getItemAtPosition(position);
        dir.changeDir(item.getName());
    }
}
