/*
 * A Handler on the creating thread's looper that takes pages of items for AboutMeListView in
 * messages whose what is 1855. It merges each page into items, gives the list to the adapter, ends
 * the list view's loading state and moves page forward, so each message counts as one page.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class PageLoadHandler extends Handler {
    final AboutMeListView owner;

    PageLoadHandler(AboutMeListView owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1855) {
            // the first page replaces the list, later pages are appended
            if (this.owner.page == 0) {
                this.owner.items.clear();
            }

            this.owner.items.addAll((ArrayList) msg.obj);
            this.owner.adapter.setItems(this.owner.items);
            this.owner.listView.finishLoading();
            ++this.owner.page;
        }

    }
}
