/*
 * Handler that moves search status from the owner onto its views. Each message copies the owner's
 * statusText into titleView, reading the owner's fields when the message is handled rather than
 * from the message itself.
 */
package com.velraNia.control;

import android.os.Handler;
import android.os.Message;

class SearchStatusHandler extends Handler {
    SearchStatusHandler(FileSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.titleView.setText(owner.statusText);
        // A what of 1 also rebuilds the grid from results. Other values only refresh the title
        // text.
        if (msg.what == 1)
            owner.resultGrid.setAdapter(owner.new FileListAdapter(owner.context, owner.results));
    }

    final FileSearchView owner;
}
