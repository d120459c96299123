/*
 * Forwards a click to JsonParser.openAddRoomsWindow, using the context given at construction.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velraNia.newmobiletool.JsonParser;

class ChatTopicClickListener implements OnClickListener {
    final ChatPanel page;

    final Context context;

    ChatTopicClickListener(ChatPanel chatPanel, Context context) {
        this.page = chatPanel;
        this.context = context;
    }

    public void onClick(View v) {
        JsonParser.openAddRoomsWindow(this.context);
    }
}
