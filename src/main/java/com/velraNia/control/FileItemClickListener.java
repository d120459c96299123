/*
 * Opens a search result when its row is tapped. The string form of the row's item is taken as the
 * file path and passed, with the stored context, to JsonParser.openFile.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    // Reference to the parent FileSearchView
    final FileSearchView owner;

    // Context for event handling
    final Context context;

    FileItemClickListener(FileSearchView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String filePath = parent.getItemAtPosition(position).toString();

        JsonParser.openFile(context, filePath);
    }
}
